package beldetia.formats;

import beldetia.marvin.io.formats.cdx.CdxExporter;
import beldetia.marvin.io.formats.cml.CmlExporter;
import beldetia.marvin.io.formats.cml.MrvExporter;
import beldetia.marvin.io.formats.inchi.InchiExporter;
import beldetia.marvin.io.formats.inchi.InchiKeyExporter;
import beldetia.marvin.io.formats.mdl.MdlExporter;
import beldetia.marvin.io.formats.mdl.MdlV2Exporter;
import beldetia.marvin.io.formats.mdl.MdlV3Exporter;
import beldetia.marvin.io.formats.pdb.PdbExporter;
import beldetia.marvin.io.formats.peptide.PeptideExporter;
import beldetia.marvin.io.formats.skc.SkcExporter;
import beldetia.marvin.io.formats.smiles.CxsmartsExporter;
import beldetia.marvin.io.formats.smiles.CxsmilesExporter;
import beldetia.marvin.io.formats.smiles.SmartsExporter;
import beldetia.marvin.io.formats.smiles.SmilesExporter;

/**
 * Factory class for creating various exporters.
 */
public class Exporters {
    /**
     * Cannot be instantiated.
     */
    private Exporters() {
    }

    /**
     * Returns a {@code SmilesExporter} object.
     *
     * @return a {@code SmilesExporter} object with default export options
     */
    public static SmilesExporter smilesExporter() {
        // Each call builds a new exporter, so callers never share option state.
        return SmilesExporter.builder().build();
    }

    /**
     * Returns a {@code SmilesExporter.Builder} object.
     *
     * @return a {@code SmilesExporter.Builder} object
     */
    public static SmilesExporter.Builder<?> smilesExporterBuilder() {
        // Lets a caller change options before building, where the plain factory method only gives
        // defaults.
        return SmilesExporter.builder();
    }

    /**
     * Returns a {@code SmartsExporter} object.
     *
     * @return a {@code SmartsExporter} object with default export options
     */
    public static SmartsExporter smartsExporter() {
        // A new instance on every call, built with default options.
        return SmartsExporter.builder().build();
    }

    /**
     * Returns a {@code SmartsExporter.Builder} object.
     *
     * @return a {@code SmartsExporter.Builder} object
     */
    public static SmartsExporter.Builder<?> smartsExporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the exporter it builds.
        return SmartsExporter.builder();
    }

    /**
     * Returns a {@code CxsmilesExporter} object.
     *
     * @return a {@code CxsmilesExporter} object with default export options
     */
    public static CxsmilesExporter cxsmilesExporter() {
        // A new instance on every call, built with default options.
        return CxsmilesExporter.builder().build();
    }

    /**
     * Returns a {@code CxsmilesExporter.Builder} object.
     *
     * @return a {@code CxsmilesExporter.Builder} object
     */
    public static CxsmilesExporter.Builder<?> cxsmilesExporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the exporter it builds.
        return CxsmilesExporter.builder();
    }

    /**
     * Returns a {@code CxsmartsExporter} object.
     *
     * @return a {@code CxsmartsExporter} object with default export options
     */
    public static CxsmartsExporter cxsmartsExporter() {
        // A new instance on every call, built with default options.
        return CxsmartsExporter.builder().build();
    }

    /**
     * Returns a {@code CxsmartsExporter.Builder} object.
     *
     * @return a {@code CxsmartsExporter.Builder} object
     */
    public static CxsmartsExporter.Builder<?> cxsmartsExporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the exporter it builds.
        return CxsmartsExporter.builder();
    }

    /**
     * Returns a {@code SkcExporter} object.
     *
     * @return a {@code SkcExporter} object with default export options
     */
    public static SkcExporter skcExporter() {
        // A new instance on every call, built with default options.
        return SkcExporter.builder().build();
    }

    /**
     * Returns a {@code SkcExporter.Builder} object.
     *
     * @return a {@code SkcExporter.Builder} object
     */
    public static SkcExporter.Builder<?> skcExporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the exporter it builds.
        return SkcExporter.builder();
    }

    /**
     * Returns a {@code CdxExporter} object.
     *
     * @return a {@code CdxExporter} object with default export options
     */
    public static CdxExporter cdxExporter() {
        // A new instance on every call, built with default options.
        return CdxExporter.builder().build();
    }

    /**
     * Returns a {@code CdxExporter.Builder} object.
     *
     * @return a {@code CdxExporter.Builder} object
     */
    public static CdxExporter.Builder<?> cdxExporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the exporter it builds.
        return CdxExporter.builder();
    }

    /**
     * Returns a {@code InchiExporter} object.
     *
     * @return a {@code InchiExporter} object with default export options
     */
    public static InchiExporter inchiExporter() {
        // A new instance on every call, built with default options.
        return InchiExporter.builder().build();
    }

    /**
     * Returns a {@code InchiExporter.Builder} object.
     *
     * @return a {@code InchiExporter.Builder} object
     */
    public static InchiExporter.Builder<?> inchiExporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the exporter it builds.
        return InchiExporter.builder();
    }

    /**
     * Returns a {@code InchiKeyExporter} object.
     *
     * @return a {@code InchiKeyExporter} object with default export options
     */
    public static InchiKeyExporter inchiKeyExporter() {
        // A new instance on every call, built with default options.
        return InchiKeyExporter.builder().build();
    }

    /**
     * Returns a {@code InchiKeyExporter.Builder} object.
     *
     * @return a {@code InchiKeyExporter.Builder} object
     */
    public static InchiKeyExporter.Builder<?> inchiKeyExporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the exporter it builds.
        return InchiKeyExporter.builder();
    }

    /**
     * Returns a {@code MdlExporter} object.
     *
     * @return a {@code MdlExporter} object with default export options
     */
    public static MdlExporter mdlExporter() {
        // A new instance on every call, built with default options.
        return MdlExporter.builder().build();
    }

    /**
     * Returns a {@code MdlExporter.Builder} object.
     *
     * @return a {@code MdlExporter.Builder} object
     */
    public static MdlExporter.Builder<?> mdlExporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the exporter it builds.
        return MdlExporter.builder();
    }

    /**
     * Returns a {@code MdlV2Exporter} object.
     *
     * @return a {@code MdlV2Exporter} object with default export options
     */
    public static MdlV2Exporter mdlV2Exporter() {
        // A new instance on every call, built with default options.
        return MdlV2Exporter.builder().build();
    }

    /**
     * Returns a {@code MdlV2Exporter.Builder} object.
     *
     * @return a {@code MdlV2Exporter.Builder} object
     */
    public static MdlV2Exporter.Builder<?> mdlV2ExporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the exporter it builds.
        return MdlV2Exporter.builder();
    }

    /**
     * Returns a {@code MdlV3Exporter} object.
     *
     * @return a {@code MdlV3Exporter} object with default export options
     */
    public static MdlV3Exporter mdlV3Exporter() {
        // A new instance on every call, built with default options.
        return MdlV3Exporter.builder().build();
    }

    /**
     * Returns a {@code MdlV3Exporter.Builder} object.
     *
     * @return a {@code MdlV3Exporter.Builder} object
     */
    public static MdlV3Exporter.Builder<?> mdlV3ExporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the exporter it builds.
        return MdlV3Exporter.builder();
    }

    /**
     * Returns a {@code CmlExporter} object.
     *
     * @return a {@code CmlExporter} object with default export options
     */
    public static CmlExporter cmlExporter() {
        // A new instance on every call, built with default options.
        return CmlExporter.builder().build();
    }

    /**
     * Returns a {@code CmlExporter.Builder} object.
     *
     * @return a {@code CmlExporter.Builder} object
     */
    public static GeneralExportOptions.Builder<?> cmlExporterBuilder() {
        // Declared as the general options builder type, so only general options are reachable
        // without a cast.
        return CmlExporter.builder();
    }

    /**
     * Returns a {@code MrvExporter} object.
     *
     * @return a {@code MrvExporter} object with default export options
     */
    public static MrvExporter mrvExporter() {
        // A new instance on every call, built with default options.
        return MrvExporter.builder().build();
    }

    /**
     * Returns a {@code MrvExporter.Builder} object.
     *
     * @return a {@code MrvExporter.Builder} object
     */
    public static GeneralExportOptions.Builder<?> mrvExporterBuilder() {
        // Declared as the general options builder type, like the CML builder, so format specific
        // setters need a cast.
        return MrvExporter.builder();
    }

    /**
     * Returns a {@code PdbExporter} object.
     *
     * @return a {@code PdbExporter} object with default export options
     */
    public static PdbExporter pdbExporter() {
        // A new instance on every call, built with default options.
        return PdbExporter.builder().build();
    }

    /**
     * Returns a {@code PdbExporter.Builder} object.
     *
     * @return a {@code PdbExporter.Builder} object
     */
    public static PdbExporter.Builder<?> pdbExporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the exporter it builds.
        return PdbExporter.builder();
    }

    /**
     * Returns a {@code PeptideExporter} object.
     *
     * @return a {@code PeptideExporter} object with default export options
     */
    public static PeptideExporter peptideExporter() {
        // A new instance on every call, built with default options.
        return PeptideExporter.builder().build();
    }

    /**
     * Returns a {@code PeptideExporter.Builder} object.
     *
     * @return a {@code PeptideExporter.Builder} object
     */
    public static PeptideExporter.Builder<?> peptideExporterBuilder() {
        // Returns a fresh builder, so options set on it affect only the exporter it builds.
        return PeptideExporter.builder();
    }

}
