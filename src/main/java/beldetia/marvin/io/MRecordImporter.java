package beldetia.marvin.io;

import beldetia.formats.MFileFormatUtil;
import beldetia.formats.MolFormatException;
import beldetia.formats.MolInputStream;

import com.beldetia.common.annotations.PublicAPI;

import java.io.IOException;

/**
 * Reads the records of a molecule input stream through the record reader of its format.
 *
 * @see MRecordReader
 */
@PublicAPI
public class MRecordImporter {

    private final MRecordReader recordReader;

    /**
     * Creates an importer of the stream.
     *
     * @param mis the input stream
     * @param opts the format and options, or null to read the stream in its recognized format
     * @throws MolFormatException if the format has no record reader
     * @throws IOException if the reader cannot read the stream
     */
    public MRecordImporter(MolInputStream mis, String opts) throws IOException {
        recordReader = MFileFormatUtil.createRecordReader(mis, opts);
        if (recordReader == null) {
            throw new MolFormatException("No record reader for the format "
                    + ((opts != null) ? opts : mis.getFormat()) + ".");
        }
    }

    /**
     * Returns the record reader of the stream.
     */
    public MRecordReader getRecordReader() {
        return recordReader;
    }
}
