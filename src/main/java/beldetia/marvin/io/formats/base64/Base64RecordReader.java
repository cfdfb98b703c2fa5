/*
 * Reads records from base64-encoded input by decoding the stream and handing it to an inner record
 * reader. The constructor wraps the raw stream in a decoder for the superclass. It then builds the
 * inner reader on the superclass's decoded MolInputStream, using the option part of opts. Record,
 * header, footer, option and stream queries are all answered by that inner reader.
 */
package beldetia.marvin.io.formats.base64;

import beldetia.common.util.Base64InputStream;
import beldetia.formats.MFileFormatUtil;
import beldetia.formats.MolInputStream;
import beldetia.marvin.io.MRecord;
import beldetia.marvin.io.MRecordParseException;
import beldetia.marvin.io.MRecordReader;
import beldetia.marvin.io.formats.AbstractMRecordReader;

import java.io.IOException;
import java.io.InputStream;

public class Base64RecordReader extends AbstractMRecordReader {

    private MRecordReader reader;

    public Base64RecordReader(InputStream istr, String opts) throws IOException {
        // The superclass must be built first, because the inner reader is created on the decoded
        // stream it produces.
        super(new Base64InputStream(istr), getStoredFormatOptions(opts));
        MolInputStream mis = super.getMolInputStream();
        String[] fmtopts = MFileFormatUtil.splitFormatAndOptions(opts);
        opts = fmtopts[1];
        reader = MFileFormatUtil.createRecordReader(mis, opts);
    }

    public MRecordReader getEncapsulatedReader() {
        return reader;
    }

    public String getRecognizedFormat() {
        return "base64";
    }

    public MolInputStream getMolInputStream() {
        return reader.getMolInputStream();
    }

    /**
     * Always false, whatever the inner reader reports.
     */
    public boolean isSeekable() {
        return false;
    }

    public String getOptions() {
        return reader.getOptions();
    }

    /**
     * A null gives null. A colon is appended when missing so the split sees a format name. If that
     * name is "base64", the second part of the split is returned; otherwise, e.g. "mrv", the
     * string comes back as "mrv:".
     */
    private static String getStoredFormatOptions(String opts) {
        if (opts == null) {
            return null;
        }
        if (opts.indexOf(':') == -1) {
            opts += ':';
        }
        String[] fmtopts = MFileFormatUtil.splitFormatAndOptions(opts);
        if (fmtopts[0] != null && fmtopts[0].equals("base64")) {
            opts = fmtopts[1];
        }
        return opts;
    }

    ////////////////////////////////////////////////////
    // all following methods just delegate
    ////////////////////////////////////////////////////

    public String getHeaderAsString() {
        return reader.getHeaderAsString();
    }

    public String getFooterAsString() {
        return reader.getFooterAsString();
    }

    public MRecord nextRecord() throws MRecordParseException, IOException {
        return reader.nextRecord();
    }

    public MRecord skipRecord() throws MRecordParseException, IOException {
        return reader.skipRecord();
    }

}
