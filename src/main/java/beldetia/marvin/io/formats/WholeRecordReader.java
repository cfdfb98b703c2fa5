package beldetia.marvin.io.formats;

import beldetia.marvin.io.MRecord;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the text formats that hold one record, such as CML, MRV, CDXML or Gaussian files: the
 * whole input is the record.
 */
public class WholeRecordReader extends AbstractMRecordReader {

    /**
     * Creates a reader of the stream.
     *
     * @param is the input stream
     * @param opts the options, can be null
     * @throws IOException if the stream cannot be read or its format cannot be recognized
     */
    public WholeRecordReader(InputStream is, String opts) throws IOException {
        super(is, opts);
    }

    @Override
    public MRecord nextRecord() throws IOException {
        long start = getFilePointer();
        int startLine = getLineCount();
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = readLine()) != null) {
            text.append(line).append('\n');
        }
        return (getLineCount() == startLine) ? null
                : createRecord(start, startLine, text.toString(), null, null);
    }
}
