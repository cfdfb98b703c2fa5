package beldetia.marvin.io.formats;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads Tripos mol2 files: a record starts at each "@&lt;TRIPOS&gt;MOLECULE" line, and the line
 * after it is the name.
 */
public class Mol2RecordReader extends MarkedRecordReader {

    private static final String MARKER = "@<TRIPOS>MOLECULE";

    /**
     * Creates a reader of the stream.
     *
     * @param is the input stream
     * @param opts the options, can be null
     * @throws IOException if the stream cannot be read or its format cannot be recognized
     */
    public Mol2RecordReader(InputStream is, String opts) throws IOException {
        super(is, opts);
    }

    @Override
    protected boolean isRecordStart(String line) {
        return line.regionMatches(true, 0, MARKER, 0, MARKER.length());
    }

    @Override
    protected String getName(String[] lines) {
        return (lines.length > 1) ? lines[1].trim() : "";
    }
}
