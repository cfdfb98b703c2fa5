/*
 * Hands out molecules one record at a time by wrapping the stream in a MolInputStream read by an
 * MRecordImporter. next reads a record into a fresh molecule and skip moves past one. Both rethrow
 * MRecordParseException as IOException, with the parse error as its cause.
 */
package beldetia.calculations.clean;

import beldetia.formats.MolFormatException;
import beldetia.formats.MolInputStream;
import beldetia.marvin.io.MRecordImporter;
import beldetia.marvin.io.MRecordParseException;
import beldetia.struc.Molecule;

import java.io.IOException;
import java.io.InputStream;

public class UserTemplateIterator implements MoleculeIterator {

    private MolInputStream inputStream;
    private MRecordImporter importer;

    public UserTemplateIterator(InputStream is) throws IOException {
        this.inputStream = new MolInputStream(is);
        this.importer = new MRecordImporter(inputStream, null);
    }

    @Override
    public Molecule next() throws MolFormatException, IOException {
        Molecule m = importer.createMol();
        try {
            return importer.readMol(m);
        } catch (MRecordParseException e) {
            throw new IOException(e);
        }
    }

    @Override
    public boolean skip() throws MolFormatException, IOException {
        try {
            // A null from skipRecord is taken as no record left and turned into false.
            return (importer.skipRecord() != null);
        } catch (MRecordParseException e) {
            throw new IOException(e);
        }
    }
}
