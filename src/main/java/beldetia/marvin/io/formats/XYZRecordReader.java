package beldetia.marvin.io.formats;

import beldetia.marvin.io.MRecord;
import beldetia.marvin.io.MRecordParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads XYZ files. A record is a line with the atom count, a comment line, which is the molecule
 * name, and that many atom lines.
 */
public class XYZRecordReader extends AbstractMRecordReader {

    /**
     * Creates a reader of the stream.
     *
     * @param is the input stream
     * @param opts the options, can be null
     * @throws IOException if the stream cannot be read or its format cannot be recognized
     */
    public XYZRecordReader(InputStream is, String opts) throws IOException {
        super(is, opts);
    }

    /**
     * Reads the next record.
     *
     * @throws MRecordParseException if the count line holds no number or the input ends before
     * the atom lines
     */
    @Override
    public MRecord nextRecord() throws MRecordParseException, IOException {
        skipLines(String::isBlank);
        long start = getFilePointer();
        int startLine = getLineCount();
        String countLine = readLine();
        if (countLine == null) {
            return null;
        }
        int atomCount;
        try {
            atomCount = Integer.parseInt(countLine.trim());
        } catch (NumberFormatException e) {
            throw new MRecordParseException(getPosition(), "Not an atom count: " + countLine, e);
        }
        StringBuilder text = new StringBuilder(countLine).append('\n');
        String name = null;
        // the comment line, then the atom lines
        for (int i = 0; i <= atomCount; i++) {
            String line = readLine();
            if (line == null) {
                throw new MRecordParseException(getPosition(),
                        "The input ends before the " + atomCount + " atom lines.");
            }
            if (i == 0) {
                name = line;
            }
            text.append(line).append('\n');
        }
        return createRecord(start, startLine, text.toString(), null, name);
    }
}
