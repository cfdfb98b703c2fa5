package beldetia.formats;

import beldetia.struc.Molecule;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Writes molecules to the supplied {@link Writer} or {@link OutputStream}
 * using the format specified by the options argument.
 */
public class MoleculeWriter implements CloseableWriter<Molecule> {

    /**
     * All writing and closing is delegated to this exporter; the options string is interpreted by
     * MolExporter.
     */
    private final MolExporter exporter;

    public MoleculeWriter(final Writer writer, final String options) throws IOException {
        exporter = new MolExporter(writer, options);
    }

    public MoleculeWriter(final OutputStream outStream, final String options) throws IOException {
        exporter = new MolExporter(outStream, options);
    }

    @Override
    public void write(Molecule molecule) throws IOException {
        exporter.write(molecule);
    }

    @Override
    public void close() throws IOException {
        exporter.close();
    }
}
