package beldetia.formats;

import beldetia.marvin.io.formats.DnaImporter;
import beldetia.marvin.io.formats.RnaImporter;
import beldetia.marvin.io.formats.abbrevgroup.AbbrevGroupImporter;
import beldetia.marvin.io.formats.cdx.CdxImporter;
import beldetia.marvin.io.formats.cdxml.CdxmlImporter;
import beldetia.marvin.io.formats.cml.CmlImporter;
import beldetia.marvin.io.formats.cml.MrvImporter;
import beldetia.marvin.io.formats.fasta.FastaImporter;
import beldetia.marvin.io.formats.gaussian.CubeImporter;
import beldetia.marvin.io.formats.gaussian.GoutImporter;
import beldetia.marvin.io.formats.inchi.InchiImporter;
import beldetia.marvin.io.formats.mdl.MdlMolImporter;
import beldetia.marvin.io.formats.mdl.MdlRdfImporter;
import beldetia.marvin.io.formats.mdl.MdlSdfImporter;
import beldetia.marvin.io.formats.pdb.PDBImporter;
import beldetia.marvin.io.formats.peptide.PeptideImporter;
import beldetia.marvin.io.formats.skc.SkcImporter;
import beldetia.marvin.io.formats.smiles.CxsmartsImporter;
import beldetia.marvin.io.formats.smiles.CxsmilesImporter;
import beldetia.marvin.io.formats.smiles.SmartsImporter;
import beldetia.marvin.io.formats.smiles.SmilesImporter;
import beldetia.marvin.io.formats.tripos.Mol2Importer;
import beldetia.marvin.io.formats.tripos.SybylImporter;
import beldetia.marvin.io.formats.xyz.XYZImporter;

/**
 * Factory class for creating various importers.
 */
public class Importers {
    /**
     * Returns a {@code AbbrevGroupImporter} object.
     *
     * @return a {@code AbbrevGroupImporter} object with default options
     */
    public static AbbrevGroupImporter abbrevGroupImporter() {
        // Every factory method returns a new importer, so an importer is never shared between
        // callers.
        return AbbrevGroupImporter.builder().build();
    }

    /**
     * Returns a {@code AbbrevGroupImporter.Builder} object.
     *
     * @return a {@code AbbrevGroupImporter.Builder} object
     */
    public static AbbrevGroupImporter.Builder abbrevGroupImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return AbbrevGroupImporter.builder();
    }

    /**
     * Returns a {@code CdxImporter} object.
     *
     * @return a {@code CdxImporter} object
     */
    public static CdxImporter cdxImporter() {
        // Built with its constructor because this format has no builder here, so it always uses
        // fixed settings.
        return new CdxImporter();
    }

    /**
     * Returns a {@code CdxmlImporter} object.
     *
     * @return a {@code CdxmlImporter} object
     */
    public static CdxmlImporter cdxmlImporter() {
        // Built with its constructor because this format has no builder here, so it always uses
        // fixed settings.
        return new CdxmlImporter();
    }

    /**
     * Returns a {@code CmlImporter} object.
     *
     * @return a {@code CmlImporter} object with default options
     */
    public static CmlImporter cmlImporter() {
        // A new instance on every call, built with default options.
        return CmlImporter.builder().build();
    }

    /**
     * Returns a {@code CmlImporter.Builder} object.
     *
     * @return a {@code CmlImporter.Builder} object
     */
    public static CmlImporter.Builder cmlImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return CmlImporter.builder();
    }

    /**
     * Returns a {@code MrvImporter} object.
     *
     * @return a {@code MrvImporter} object with default options
     */
    public static MrvImporter mrvImporter() {
        // A new instance on every call, built with default options.
        return MrvImporter.builder().build();
    }

    /**
     * Returns a {@code MrvImporter.Builder} object.
     *
     * @return a {@code MrvImporter.Builder} object
     */
    public static MrvImporter.Builder mrvImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return MrvImporter.builder();
    }

    /**
     * Returns a {@code DnaImporter} object.
     *
     * @return a {@code DnaImporter} object
     */
    public static DnaImporter dnaImporter() {
        // Built with its constructor, so it cannot be configured through this class.
        return new DnaImporter();
    }

    /**
     * Returns a {@code RnaImporter} object.
     *
     * @return a {@code RnaImporter} object
     */
    public static RnaImporter rnaImporter() {
        // Built with its constructor, so it cannot be configured through this class.
        return new RnaImporter();
    }

    /**
     * Returns a {@code FastaImporter} object.
     *
     * @return a {@code FastaImporter} object with default options
     */
    public static FastaImporter fastaImporter() {
        // A new instance on every call, built with default options.
        return FastaImporter.builder().build();
    }

    /**
     * Returns a {@code FastaImporter.Builder} object.
     *
     * @return a {@code FastaImporter.Builder} object
     */
    public static FastaImporter.Builder fastaImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return FastaImporter.builder();
    }

    /**
     * Returns a {@code GoutImporter} object.
     * <p>
     * Note that this is a non-configurable importer.
     *
     * @return a {@code GoutImporter} object
     */
    public static GoutImporter goutImporter() {
        // Built with its constructor; there is no matching builder method.
        return new GoutImporter();
    }

    /**
     * Returns a {@code InchiImporter} object with default options.
     *
     * @return a {@code InchiImporter} object with default options
     */
    public static InchiImporter inchiImporter() {
        // A new instance on every call, built with default options.
        return InchiImporter.builder().build();
    }

    /**
     * Returns a {@code InchiImporter.Builder} object.
     *
     * @return a {@code InchiImporter.Builder} object
     */
    public static InchiImporter.Builder inchiImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return InchiImporter.builder();
    }

    /**
     * Returns a {@code MdlMolImporter} object with default options.
     *
     * @return a {@code MdlMolImporter} object with default options
     */
    public static MdlMolImporter mdlMolImporter() {
        // A new instance on every call, built with default options.
        return MdlMolImporter.builder().build();
    }

    /**
     * Returns a {@code MdlMolImporter.Builder} object.
     *
     * @return a {@code MdlMolImporter.Builder} object
     */
    public static MdlMolImporter.Builder mdlMolImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return MdlMolImporter.builder();
    }

    /**
     * Returns a {@code MdlRdfImporter} object with default options.
     *
     * @return a {@code MdlRdfImporter} object with default options
     */
    public static MdlRdfImporter mdlRdfImporter() {
        // A new instance on every call, built with default options.
        return MdlRdfImporter.builder().build();
    }

    /**
     * Returns a {@code MdlRdfImporter.Builder} object.
     *
     * @return a {@code MdlRdfImporter.Builder} object
     */
    public static MdlRdfImporter.Builder mdlRdfImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return MdlRdfImporter.builder();
    }

    /**
     * Returns a {@code MdlSdfImporter} object with default options.
     *
     * @return a {@code MdlSdfImporter} object with default options
     */
    public static MdlSdfImporter mdlSdfImporter() {
        // A new instance on every call, built with default options.
        return MdlSdfImporter.builder().build();
    }

    /**
     * Returns a {@code MdlSdfImporter.Builder} object.
     *
     * @return a {@code MdlSdfImporter.Builder} object
     */
    public static MdlSdfImporter.Builder mdlSdfImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return MdlSdfImporter.builder();
    }

    /**
     * Returns a {@code Mol2Importer} object.
     *
     * @return a {@code Mol2Importer} object
     */
    public static Mol2Importer mol2Importer() {
        // Built with its constructor, so it cannot be configured through this class.
        return new Mol2Importer();
    }

    /**
     * Returns a {@code PDBImporter} object with default options.
     *
     * @return a {@code PDBImporter} object with default options
     */
    public static PDBImporter pdbImporter() {
        // A new instance on every call, built with default options.
        return PDBImporter.builder().build();
    }

    /**
     * Returns a {@code PDBImporter.Builder} object.
     *
     * @return a {@code PDBImporter.Builder} object
     */
    public static PDBImporter.Builder pdbImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return PDBImporter.builder();
    }

    /**
     * Returns a {@code PeptideImporter} object with default options.
     *
     * @return a {@code PeptideImporter} object with default options
     */
    public static PeptideImporter peptideImporter() {
        // A new instance on every call, built with default options.
        return PeptideImporter.builder().build();
    }

    /**
     * Returns a {@code PeptideImporter.Builder} object.
     *
     * @return a {@code PeptideImporter.Builder} object
     */
    public static PeptideImporter.Builder peptideImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return PeptideImporter.builder();
    }

    /**
     * Returns a {@code RecognizingImporter} object.
     * <p>
     * Note that this is a non-configurable importer.
     *
     * @return a {@code RecognizingImporter} object
     */
    public static RecognizingImporter recognizingImporter() {
        // Used when the input format is not known beforehand, as in the feature analysis.
        return new RecognizingImporter();
    }

    /**
     * Returns a {@code SkcImporter} object.
     * <p>
     * Note that this is a non-configurable importer.
     *
     * @return a {@code SkcImporter} object
     */
    public static SkcImporter skcImporter() {
        // Built with its constructor; there is no matching builder method.
        return new SkcImporter();
    }

    /**
     * Returns a {@code SmilesImporter} object with default options.
     *
     * @return a {@code SmilesImporter} object with default options
     */
    public static SmilesImporter smilesImporter() {
        // A new instance on every call, built with default options.
        return SmilesImporter.builder().build();
    }

    /**
     * Returns a {@code SmilesImporter.Builder} object.
     *
     * @return a {@code SmilesImporter.Builder} object
     */
    public static SmilesImporter.Builder smilesImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return SmilesImporter.builder();
    }

    /**
     * Returns a {@code SmartsImporter} object with default options.
     *
     * @return a {@code SmartsImporter} object with default options
     */
    public static SmartsImporter smartsImporter() {
        // A new instance on every call, built with default options.
        return SmartsImporter.builder().build();
    }

    /**
     * Returns a {@code SmartsImporter.Builder} object.
     *
     * @return a {@code SmartsImporter.Builder} object
     */
    public static SmartsImporter.Builder smartsImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return SmartsImporter.builder();
    }

    /**
     * Returns a {@code CxsmilesImporter} object with default options.
     *
     * @return a {@code CxsmilesImporter} object with default options
     */
    public static CxsmilesImporter cxsmilesImporter() {
        // A new instance on every call, built with default options.
        return CxsmilesImporter.builder().build();
    }

    /**
     * Returns a {@code CxsmilesImporter.Builder} object.
     *
     * @return a {@code CxsmilesImporter.Builder} object
     */
    public static CxsmilesImporter.Builder cxsmilesImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return CxsmilesImporter.builder();
    }

    /**
     * Returns a {@code CxsmartsImporter} object with default options.
     *
     * @return a {@code CxsmartsImporter} object with default options
     */
    public static CxsmartsImporter cxsmartsImporter() {
        // A new instance on every call, built with default options.
        return CxsmartsImporter.builder().build();
    }

    /**
     * Returns a {@code CxsmartsImporter.Builder} object.
     *
     * @return a {@code CxsmartsImporter.Builder} object
     */
    public static CxsmartsImporter.Builder cxsmartsImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return CxsmartsImporter.builder();
    }

    /**
     * Returns a {@code SybylImporter} object.
     *
     * @return a {@code SybylImporter} object
     */
    public static SybylImporter sybylImporter() {
        // Built with its constructor, so it cannot be configured through this class.
        return new SybylImporter();
    }

    /**
     * Returns a {@code XYZImporter} object with default options.
     *
     * @return a {@code XYZImporter} with default options
     */
    public static XYZImporter xyzImporter() {
        // A new instance on every call, built with default options.
        return XYZImporter.builder().build();
    }

    /**
     * Returns a {@code XYZImporter.Builder} object.
     *
     * @return a {@code XYZImporter.Builder} object
     */
    public static XYZImporter.Builder xyzImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return XYZImporter.builder();
    }

    /**
     * Returns a {@code CubeImporter} object with default options.
     *
     * @return a {@code CubeImporter} with default options
     */
    public static CubeImporter cubeImporter() {
        // A new instance on every call, built with default options.
        return CubeImporter.builder().build();
    }

    /**
     * Returns a {@code CubeImporter.Builder} object.
     *
     * @return a {@code CubeImporter.Builder} object
     */
    public static CubeImporter.Builder cubeImporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the importer it builds.
        return CubeImporter.builder();
    }

}
