/*
 * Exposes molecule export as a service implementation. Each method passes its arguments unchanged
 * to the static MolExporter method of the same name and returns that result. The method pairs
 * differ only in whether they take a whole document, a single molecule, or an array with an export
 * module.
 */
package beldetia.formats;

import beldetia.core.spi.StructureExporterIface;
import beldetia.marvin.io.MolExportModule;
import beldetia.struc.MDocument;
import beldetia.struc.Molecule;

import java.io.IOException;

public class StructureExporterUtil implements StructureExporterIface {

    @Override
    public Object exportToObject(MDocument document, String fmt) throws IOException {
        return MolExporter.exportToObject(document, fmt);
    }

    @Override
    public String convertToString(MDocument document, String fmt, int flags) throws IOException {
        return MolExporter.convertToString(document, fmt, flags);
    }

    @Override
    public String exportToFormat(MDocument document, String fmt) throws IOException {
        return MolExporter.exportToFormat(document, fmt);
    }

    @Override
    public byte[] exportToBinFormat(MDocument document, String fmt) throws IOException {
        return MolExporter.exportToBinFormat(document, fmt);
    }

    @Override
    public String exportToFormat(Molecule molecule, String fmt) throws IOException {
        return MolExporter.exportToFormat(molecule, fmt);
    }

    @Override
    public byte[] exportToBinFormat(Molecule molecule, String fmt) throws IOException {
        return MolExporter.exportToBinFormat(molecule, fmt);
    }

    @Override
    public Object exportToObject(Molecule molecule, String fmt) throws IOException {
        return MolExporter.exportToObject(molecule, fmt);
    }

    @Override
    public Object exportToObject(Molecule[] mols, String fmt, MolExportModule cv) throws IOException {
        return MolExporter.exportToObject(mols, fmt, cv);
    }
}
