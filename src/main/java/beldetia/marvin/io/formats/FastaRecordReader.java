package beldetia.marvin.io.formats;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads FASTA files: a record starts at each line starting with '&gt;', and the rest of that
 * line is the name.
 */
public class FastaRecordReader extends MarkedRecordReader {

    /**
     * Creates a reader of the stream.
     *
     * @param is the input stream
     * @param opts the options, can be null
     * @throws IOException if the stream cannot be read or its format cannot be recognized
     */
    public FastaRecordReader(InputStream is, String opts) throws IOException {
        super(is, opts);
    }

    @Override
    protected boolean isRecordStart(String line) {
        return line.startsWith(">");
    }

    @Override
    protected String getName(String[] lines) {
        return lines[0].substring(1).trim();
    }
}
