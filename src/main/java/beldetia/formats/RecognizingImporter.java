/*
 * Imports molecules through one class that serves both character and byte input, each importer
 * built with a null second argument. Single strings are parsed through MolImporter.
 */
package beldetia.formats;

import beldetia.struc.Molecule;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Recognizes and imports molecules from Reader and InputStream.
 */
public class RecognizingImporter implements ImportOptions, TextImporter<Molecule>, BinaryImporter<Molecule> {

    @Override
    public CloseableIterator<Molecule> createImporter(InputStream is) throws IOException {
        return new CloseableMoleculeIterator(is, null);
    }

    @Override
    public Molecule importFromString(String string) throws IOException {
        return MolImporter.importMol(string);
    }

    @Override
    public CloseableIterator<Molecule> createImporter(Reader reader) throws IOException {
        return new CloseableMoleculeIterator(reader, null);
    }

    /**
     * The class has no Format annotation and no declared fields, so OptionStringifier returns an
     * empty string here.
     */
    @Override
    public String toString() {
        return OptionStringifier.stringify(this);
    }
}
