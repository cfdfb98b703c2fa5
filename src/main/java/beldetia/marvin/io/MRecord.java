package beldetia.marvin.io;

import beldetia.struc.MPropertyContainer;

import com.beldetia.common.annotations.PublicAPI;

/**
 * This class holds the structure including {@link beldetia.struc.PropertyObject
 * data values} which session is imported by {@link MRecordImporter} class.
 * The instances of this class are created by the direct or indirect calls of
 * the method <code>nextRecord</code> of {@link MRecordReader}.
 *
 *
 * @see MRecordImporter
 * @see MRecordReader
 * 
 */
@PublicAPI
public class MRecord {
    /**
     * Flag telling that the molecule data is missing reading the record.
     */
    public static final int
        F_MOL_MISSING   = 0x01;

    // flags descriptors
    private int descriptorFlags;

    // used by deriving records
    protected long fileStartPosition, fileEndPosition;

    /**
     * Set only by the constructors; stays 0 for a record made with the no-argument constructor.
     */
    private int startLineCount;
    private int endLineCount;
    /**
     * The full raw record text as passed in. The molecule-only text, if any, is kept separately in
     * molString.
     */
    private String recordString;
    private String molString;
    private byte[] molBytes;
    private String encoding;
    private String format;
    protected MPropertyContainer properties;
    /**
     * Can be null. When present, the index is a line within this record and the value is the
     * matching line in the whole input.
     */
    private int[] lineNumberMap;
    /**
     * Stays 0 until package code calls setHeaderNewLineCount.
     */
    private int headerNewLineCount;
    private String inputFormat;
    private String moleculeName;

    /**
     * Creates an empty <code>MRecord</code> object.
     */
    public MRecord() {
    }

    /**
     * Creates <code>MRecord</code> object with passed
     * <code>startPosition</code> and <code>endPosition</code>
     * values which are the starting position and ending position of the current
     * record in its input source (file, stream, etc). This constructor simply
     * forwards the call, other parameterse have same meaning as in
     * {@link #MRecord(long, long, int, String, MPropertyContainer, int[], int, String)}
     * .
     * @see #MRecord(long, long, int, String, MPropertyContainer, int[], int, String)
     */
    public MRecord(long startPosition, long endPosition,
                   int startLineNumber, String rawRecord, MPropertyContainer properties,
                   int[] lineNumberMap) {
        // Passes flags 0 and a null name, so the record has no flags set and its name becomes "".
        this(startPosition, endPosition,
             startLineNumber, rawRecord, properties, lineNumberMap, 0, null);
    }

    /**
     * Creates <code>MRecord</code> object with passed
     * <code>startPosition</code> and <code>endPosition</code>
     * values which are the starting position and ending position of the current
     * record in its input source (file, stream, etc). This constructor simply
     * forwards the call, other parameterse have same meaning as in
     * {@link #MRecord(long, long, int, String, MPropertyContainer, int[], int, String)}
     * .
     * @see #MRecord(long, long, int, String, MPropertyContainer, int[], int, String)
     */
    public MRecord(long startPosition, long endPosition,
                   int startLineNumber, String rawRecord, MPropertyContainer properties,
                   int[] lineNumberMap, int descriptorFlags) {
        // The null name is turned into "" by the full constructor.
        this(startPosition, endPosition, startLineNumber, rawRecord, properties, lineNumberMap, descriptorFlags, null);
    }

    /**
     * Creates <code>MRecord</code> object with passed
     * <code>startPosition</code> and <code>endPosition</code>
     * values which are the starting position and ending position of the current
     * record in its input source (file, stream, etc).
     *
     * @param startPosition position in the file where record starts
     * @param endPosition position in the file where record ends
     * @param startLineNumber line number in the input where record starts
     * @param rawRecord content of the record; can be decoded, cleaned from metadata
     * @param properties record properties object containing record properies (from header block
     *  or property block)
     * @param lineNumberMap map of line numbers, can be null
     * @param descriptorFlags flags descriptors
     * @param moleculeName name of the molecule/record read; can be null
     */
    public MRecord(long startPosition, long endPosition,
                   int startLineNumber, String rawRecord, MPropertyContainer properties,
                   int[] lineNumberMap, int descriptorFlags,
                   String moleculeName) {
        super();
        fileStartPosition = startPosition;
        fileEndPosition = endPosition;
        startLineCount = startLineNumber;
        recordString = rawRecord;
        this.properties = properties;
        this.lineNumberMap = lineNumberMap;
        this.descriptorFlags = descriptorFlags;
        // A null name is stored as "", so records built here never return null from
        // getMoleculeName. The no-argument constructor leaves the name null.
        this.moleculeName = moleculeName == null ? "" : moleculeName;
    }

/*--- OPTIONAL PROPERTIES -----------------------------------------------------*/

    /**
     * Sets the encoding of the record.
     * @param enc encoding
     */
    void setEncoding(String enc) {
        // This setter and the other package-private setters fill optional fields after
        // construction. Until they run, those fields are null or 0.
        encoding = enc;
    }

    /**
     * Gives back the encoding of the record.
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * Sets the string representation of the molecule
     * which is not the whole record but, e.g., without property values.
     */
    void setMolString(String molstr) {
        molString = molstr;
    }

    /**
     * Gives back the string representation of the molecule
     * which is not the whole record but, e.g., without property values.
     */
    public String getMolString() {
        return molString;
    }

    /**
     * Sets the molecule as an array of bytes.
     * @param molBytes   bytes of the molecule
     */
    public void setMolBytes(byte[] molBytes) {
        // The array is stored as passed, not copied, so later changes by the caller show through.
        this.molBytes   =   molBytes;
    }

    /**
     * Returns the molecule as an array of bytes.
     * @return The molecule as an array of bytes.
     */
    public byte[] getMolBytes() {
        // Returns the stored array itself, not a copy. Can be null if it was never set.
        return molBytes;
    }

    void setHeaderNewLineCount(int count) {
        headerNewLineCount = count;
    }

    public int getHeaderNewLineCount() {
        return headerNewLineCount;
    }

    /**
     * Sets the format of the record.
     */
    void setFormat(String fmt) {
        format = fmt;
    }

    /**
     * Gives back the format of the record.
     */
    public String getFormat() {
        return format;
    }

    /**
     * Sets the format of the record as it is detected by the MolImporter.
     */
    void setInputFormat(String fmt) {
        inputFormat = fmt;
    }

    /**
     * Gives back the format of the record as it is detected by the MolImporter.
     */
    public String getInputFormat() {
        return inputFormat;
    }

    /*--- MANDATORY PROPERTIES ----------------------------------------------------*/

    /**
     * Gives back the string representation of the record.
     */
    public String getString() {
        return recordString;
    }

    /**
     * Gives back the property container of the stored structure object
     * which holsd the {@link beldetia.struc.PropertyObject data values} related
     * to the structure which are imported from the header block and
     * property block.
     */
    public MPropertyContainer getPropertyContainer() {
        return properties;
    }

    /**
     * Map maps line numbers to an integer. The kets are line numbers of the
     * current record, the values are the lines of original file (containing
     * records as well). This method returns the map as an array of integers,
     * where indeces of this array are the keys.
     */
    public int[] getLineNumberMap() {
        // Returns the stored array itself. Can be null.
        return lineNumberMap;
    }

    /**
     * Returns the starting position of this record in the file in bytes. That
     * is byte count where the record starts in the file.
     */
    public long getStartPosition() {
        // The field is protected, so subclasses can set the positions without going through the
        // constructor.
        return fileStartPosition;
    }

    /**
     * Returns the ending position of this record in the file in bytes. That
     * is byte count where the record stops in the file.
     */
    public long getEndPosition() {
        return fileEndPosition;
    }

    public int getStartLineCount() {
        return startLineCount;
    }

    /**
     * The end line is recorded after construction by package code. It reads 0 until then.
     */
    void setEndLineCount(int lc) {
        endLineCount= lc;
    }

    public int getEndLineCount() {
        return endLineCount;
    }

    /**
     * This is a bit set, not a single value. Test a flag with (getFlags() & F_MOL_MISSING) != 0.
     */
    public int getFlags() {
        return descriptorFlags;
    }

    /**
     * Returns the title of the molecule record.
     * @return title of the molecule record
     */
    public String getMoleculeName() {
        // Returns "" if a null name was passed to the constructor, but null after the no-argument
        // constructor.
        return moleculeName;
    }
}
