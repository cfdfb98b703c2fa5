package beldetia.marvin.io.formats;

import beldetia.marvin.io.MRecord;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the one-line formats (SMILES, SMARTS and their CX forms, abbreviated groups, InChI): one
 * record per non-empty line, lines starting with '#' skipped. An InChI record takes a directly
 * following "AuxInfo=" line with it. The molecule name is what follows the structure on the line.
 */
public class LineRecordReader extends AbstractMRecordReader {

    /**
     * Creates a reader of the stream.
     *
     * @param is the input stream
     * @param opts the options, can be null
     * @throws IOException if the stream cannot be read or its format cannot be recognized
     */
    public LineRecordReader(InputStream is, String opts) throws IOException {
        super(is, opts);
    }

    @Override
    public MRecord nextRecord() throws IOException {
        skipLines(line -> line.isBlank() || line.startsWith("#"));
        long start = getFilePointer();
        int startLine = getLineCount();
        String line = readLine();
        if (line == null) {
            return null;
        }
        String text = line + "\n";
        if (peekLine() != null && peekLine().startsWith("AuxInfo=")) {
            text += readLine() + "\n";
        }
        return createRecord(start, startLine, text, null, getName(line));
    }

    /**
     * Returns what follows the structure and its CX extension ("|...|") on the line.
     */
    private static String getName(String line) {
        String[] parts = line.trim().split("\\s+", 2);
        String rest = (parts.length > 1) ? parts[1] : "";
        int extensionEnd = rest.startsWith("|") ? rest.indexOf('|', 1) : -1;
        return (extensionEnd > 0) ? rest.substring(extensionEnd + 1).trim() : rest;
    }
}
