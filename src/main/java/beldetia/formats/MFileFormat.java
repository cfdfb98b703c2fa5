package beldetia.formats;

import beldetia.formats.recognizer.Recognizer;
import beldetia.marvin.io.MRecordReader;

import com.beldetia.common.annotations.PublicAPI;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

/**
 * A molecule file format of the registry: its names, usual file extensions, flags, recognition
 * priority, recognizer and record reader.
 */
@PublicAPI
public class MFileFormat {

    /**
     * Flag of the formats that have a recognizer.
     */
    static final long RECOGNIZABLE = 4L;

    /**
     * Flags of the recognizable formats whose records fit on one line.
     */
    private static final long ONE_LINE = RECOGNIZABLE | 0x10000L | 0x2L;

    private static final String RECOGNIZERS = "beldetia.formats.recognizer.";
    private static final String READERS = "beldetia.marvin.io.formats.";

    /**
     * The InChI format.
     */
    public static final MFileFormat INCHI = new MFileFormat("inchi", 0, "inchi", ONE_LINE,
            "InchiRecognizer", "LineRecordReader");

    /**
     * The formats in registry order. The priority is the recognition level: the recognizers that
     * are sure from a header come first, then the MDL family, then xyz, cube and sybyl, and the
     * SMILES family, abbrevgroup and base64 last. Among the formats that recognition leaves
     * possible, the one of the lowest priority wins.
     */
    static final MFileFormat[] FORMATS = {
        new MFileFormat("mol mol:V3", 2, "mol mdl", RECOGNIZABLE, "MDLRecognizer", "MDLRecordReader"),
        new MFileFormat("sdf sdf:V3", 3, "sdf sd", RECOGNIZABLE, "MDLRecognizer", "MDLRecordReader"),
        new MFileFormat("rxn rxn:V3", 2, "rxn", RECOGNIZABLE, "MDLRecognizer", "MDLRecordReader"),
        new MFileFormat("rgf", 2, "rgf", RECOGNIZABLE, "MDLRecognizer", "MDLRecordReader"),
        new MFileFormat("csmol csmdl", 4, "", RECOGNIZABLE, "MDLRecognizer", "MDLRecordReader"),
        new MFileFormat("cssdf", 5, "", RECOGNIZABLE, "MDLRecognizer", "MDLRecordReader"),
        new MFileFormat("csrxn", 3, "", RECOGNIZABLE, "MDLRecognizer", "MDLRecordReader"),
        new MFileFormat("csrgf", 3, "", RECOGNIZABLE, "MDLRecognizer", "MDLRecordReader"),
        new MFileFormat("smiles", 7, "smi smiles", ONE_LINE, "SMILESRecognizer", "LineRecordReader"),
        new MFileFormat("cxsmiles", 9, "cxsmi cxsmiles", ONE_LINE, "SMILESRecognizer", "LineRecordReader"),
        new MFileFormat("smarts", 8, "sma smarts", ONE_LINE, "SMILESRecognizer", "LineRecordReader"),
        new MFileFormat("cxsmarts", 9, "cxsmarts", ONE_LINE, "SMILESRecognizer", "LineRecordReader"),
        new MFileFormat("cml", 0, "cml", RECOGNIZABLE, "CMLRecognizer", "WholeRecordReader"),
        new MFileFormat("mrv", 1, "mrv", RECOGNIZABLE, "CMLRecognizer", "WholeRecordReader"),
        new MFileFormat("svg", 1, "svg", RECOGNIZABLE, "CMLRecognizer", "WholeRecordReader"),
        INCHI,
        new MFileFormat("abbrevgroup", 9, "abbrevgroup", ONE_LINE, "AbbrevGroupRecognizer", "LineRecordReader"),
        new MFileFormat("base64", 9, "b64 base64", RECOGNIZABLE, "Base64Recognizer", "base64.Base64RecordReader"),
        new MFileFormat("cdxml", 0, "cdxml", RECOGNIZABLE, "CDXMLRecognizer", "WholeRecordReader"),
        new MFileFormat("cdx", 0, "cdx", RECOGNIZABLE, "CDXRecognizer", "BinaryRecordReader"),
        new MFileFormat("skc", 0, "skc", RECOGNIZABLE, "SKCRecognizer", "BinaryRecordReader"),
        new MFileFormat("cube", 6, "cube cub", RECOGNIZABLE, "CubeRecognizer", "WholeRecordReader"),
        new MFileFormat("xyz", 6, "xyz", RECOGNIZABLE, "XYZRecognizer", "XYZRecordReader"),
        new MFileFormat("fasta", 0, "fasta fas fa", RECOGNIZABLE, "FastaRecognizer", "FastaRecordReader"),
        new MFileFormat("gout", 0, "out log", RECOGNIZABLE, "GoutRecognizer", "WholeRecordReader"),
        new MFileFormat("mol2", 0, "mol2", RECOGNIZABLE, "Mol2Recognizer", "Mol2RecordReader"),
        new MFileFormat("sybyl", 6, "syb", RECOGNIZABLE, "SybylRecognizer", "WholeRecordReader"),
    };

    private final String[] names;
    private final int priority;
    private final String[] extensions;
    private final long flags;
    private final String recognizerClassName;
    private final String recordReaderClassName;

    /**
     * @param names the names, separated by spaces
     * @param priority the priority of each name
     * @param extensions the usual file extensions without the dot, separated by spaces
     * @param flags the flags
     * @param recognizer simple name of the recognizer class
     * @param reader name of the record reader class under beldetia.marvin.io.formats
     */
    private MFileFormat(String names, int priority, String extensions, long flags,
                        String recognizer, String reader) {
        this.names = names.split(" ");
        this.priority = priority;
        this.extensions = extensions.isEmpty() ? new String[0] : extensions.split(" ");
        this.flags = flags;
        this.recognizerClassName = RECOGNIZERS + recognizer;
        this.recordReaderClassName = READERS + reader;
    }

    /**
     * Returns the first name of the format.
     */
    public String getName() {
        return names[0];
    }

    /**
     * Returns the names of the format.
     */
    public String[] getNames() {
        return names.clone();
    }

    /**
     * Returns the usual file extensions of the format, without the dot.
     */
    String[] getExtensions() {
        return extensions;
    }

    /**
     * Returns the recognition priority of a name of the format; a lower value comes first.
     *
     * @param name a name of the format, or null for the lowest priority of its names
     * @return the priority
     */
    public int getPriority(String name) {
        return priority;
    }

    /**
     * Returns the priority of a format name.
     *
     * @param name the format name
     * @return the priority, or Integer.MAX_VALUE if no format has that name
     */
    public static int getSubFormatPriority(String name) {
        MFileFormat format = MFileFormatUtil.getFormat(name);
        return (format == null) ? Integer.MAX_VALUE : format.getPriority(name);
    }

    /**
     * Creates a new recognizer of the format.
     *
     * @return the recognizer
     * @throws MolFormatException if the recognizer cannot be created
     */
    public Recognizer createRecognizer() throws MolFormatException {
        try {
            return (Recognizer) Class.forName(recognizerClassName).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new MolFormatException("Cannot create the recognizer of " + getName(), e);
        }
    }

    /**
     * Creates a new recognizer of the format for one of its names.
     *
     * @param name a name of the format
     * @return the recognizer
     * @throws MolFormatException if the recognizer cannot be created
     */
    public Recognizer createRecognizer(String name) throws MolFormatException {
        return createRecognizer();
    }

    /**
     * Creates a record reader of the format with its (InputStream, String) constructor.
     *
     * @param is the input stream
     * @param opts the format and options, can be null
     * @return the reader
     * @throws IOException if the reader cannot be created or cannot read the stream
     */
    MRecordReader createRecordReader(InputStream is, String opts) throws IOException {
        try {
            return (MRecordReader) Class.forName(recordReaderClassName)
                    .getConstructor(InputStream.class, String.class).newInstance(is, opts);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new MolFormatException("Cannot create the record reader of " + getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new MolFormatException("Cannot create the record reader of " + getName(), e);
        }
    }

    /**
     * Tells whether the format has the given name and its flags agree with the given ones under
     * the mask.
     *
     * @param name a format name, or null for any
     * @param flags the flags to compare
     * @param mask the flag bits to compare
     * @return true if the format matches
     */
    public boolean matches(String name, long flags, long mask) {
        if ((this.flags & mask) != (flags & mask)) {
            return false;
        }
        if (name == null) {
            return true;
        }
        for (String n : names) {
            if (n.equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return getName();
    }
}
