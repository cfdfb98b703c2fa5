package beldetia.marvin.io.formats;

import beldetia.marvin.io.MRecord;
import beldetia.struc.MPropertyContainer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the records of the MDL formats: molfiles, SD files, rxn files and rgfiles. A record ends
 * at a "$$$$" line or at the end of the input, so an rxn file or rgfile is one record. A data
 * field is a line starting with '&gt;' that names the field in &lt;...&gt;, then its value lines
 * up to a blank line. The molecule name is the first line of the record.
 */
public class MDLRecordReader extends AbstractMRecordReader {

    /**
     * Creates a reader of the stream.
     *
     * @param is the input stream
     * @param opts the options, can be null
     * @throws IOException if the stream cannot be read or its format cannot be recognized
     */
    public MDLRecordReader(InputStream is, String opts) throws IOException {
        super(is, opts);
    }

    @Override
    public MRecord nextRecord() throws IOException {
        return readRecord(true);
    }

    /**
     * Reads the next record without its data fields.
     */
    @Override
    public MRecord skipRecord() throws IOException {
        return readRecord(false);
    }

    private MRecord readRecord(boolean withFields) throws IOException {
        long start = getFilePointer();
        int startLine = getLineCount();
        MPropertyContainer props = withFields ? new MPropertyContainer() : null;
        StringBuilder text = new StringBuilder();
        String name = null;
        String key = null;
        StringBuilder value = new StringBuilder();
        String line;
        while ((line = readLine()) != null) {
            text.append(line).append('\n');
            if (name == null) {
                name = line;
            }
            if (line.equals("$$$$")) {
                break;
            }
            if (key != null) {
                if (line.isEmpty()) {
                    props.setString(key, value.toString());
                    key = null;
                } else {
                    value.append((value.length() > 0) ? "\n" : "").append(line);
                }
            } else if (withFields && line.startsWith(">")) {
                int open = line.indexOf('<');
                int close = line.indexOf('>', open + 1);
                if (open > 0 && close > open) {
                    key = line.substring(open + 1, close);
                    value.setLength(0);
                }
            }
        }
        if (key != null) {
            props.setString(key, value.toString());
        }
        // nothing but blank lines before the end of the input
        if (line == null && text.toString().isBlank()) {
            return null;
        }
        return createRecord(start, startLine, text.toString(), props, name);
    }
}
