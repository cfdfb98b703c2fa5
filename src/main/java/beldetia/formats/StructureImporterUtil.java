/*
 * Implements the importer service interface by handing MRV text straight to MolImporter.parseMRV.
 */
package beldetia.formats;

import beldetia.core.spi.StructureImporterIface;
import beldetia.struc.MDocument;

import java.io.IOException;

public class StructureImporterUtil implements StructureImporterIface {
    
    @Override
    public MDocument parseMRV(String sval) throws IOException {
        return MolImporter.parseMRV(sval);
    }
}
