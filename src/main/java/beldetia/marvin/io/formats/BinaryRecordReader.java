package beldetia.marvin.io.formats;

import beldetia.marvin.io.MRecord;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the binary formats, CDX and SKC: the whole input is one record, which keeps its bytes.
 */
public class BinaryRecordReader extends AbstractMRecordReader {

    /**
     * Creates a reader of the stream.
     *
     * @param is the input stream
     * @param opts the options, can be null
     * @throws IOException if the stream cannot be read or its format cannot be recognized
     */
    public BinaryRecordReader(InputStream is, String opts) throws IOException {
        super(is, opts);
    }

    @Override
    public MRecord nextRecord() throws IOException {
        long start = getFilePointer();
        byte[] bytes = readRest();
        if (bytes.length == 0) {
            return null;
        }
        // one character per byte
        MRecord record = createRecord(start, getLineCount(),
                new String(bytes, StandardCharsets.ISO_8859_1), null, null);
        record.setMolBytes(bytes);
        return record;
    }
}
