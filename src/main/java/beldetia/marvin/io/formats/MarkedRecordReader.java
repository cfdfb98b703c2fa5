package beldetia.marvin.io.formats;

import beldetia.marvin.io.MRecord;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the formats whose records start at a marker line; the lines before the first marker
 * belong to no record.
 */
public abstract class MarkedRecordReader extends AbstractMRecordReader {

    /**
     * Creates a reader of the stream.
     *
     * @param is the input stream
     * @param opts the options, can be null
     * @throws IOException if the stream cannot be read or its format cannot be recognized
     */
    protected MarkedRecordReader(InputStream is, String opts) throws IOException {
        super(is, opts);
    }

    /**
     * Tells whether a line starts a record.
     */
    protected abstract boolean isRecordStart(String line);

    /**
     * Returns the molecule name of a record.
     *
     * @param lines the lines of the record, the marker line first
     */
    protected abstract String getName(String[] lines);

    @Override
    public MRecord nextRecord() throws IOException {
        skipLines(line -> !isRecordStart(line));
        long start = getFilePointer();
        int startLine = getLineCount();
        String marker = readLine();
        if (marker == null) {
            return null;
        }
        StringBuilder text = new StringBuilder(marker).append('\n');
        while (peekLine() != null && !isRecordStart(peekLine())) {
            text.append(readLine()).append('\n');
        }
        return createRecord(start, startLine, text.toString(), null,
                getName(text.toString().split("\n")));
    }
}
