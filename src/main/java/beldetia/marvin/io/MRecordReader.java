package beldetia.marvin.io;

import beldetia.common.util.IntVector;
import beldetia.common.util.LongVector;
import beldetia.common.util.MProgressMonitor;
import beldetia.formats.MolFormatException;
import beldetia.formats.MolInputStream;

import com.beldetia.common.annotations.PublicAPI;

import java.io.IOException;

/**
 * The classes implementing this interface read parts of the structural
 * information (records) from some information source, e.g., from a file.
 * Typically, one record read by
 * <code>MRecordReader<code> looks like a chemical structure in a molecule
 * information source, e.g., a mol file, a molfile in sd file, a
 * structure in some XML tags, etc. The content of the record
 * is in the given input format.
 *
 * @see MRecordImporter
 */
@PublicAPI
public interface MRecordReader {

    /**
     * Sets the object which controls the parsing phases and displays history.
     */
    void setProgressMonitor(MProgressMonitor mpm);

    /**
     * Reads the next record. A record is returned as a <code>MRecord</code>
     * object which applies the Unix convention with endlines
     * ('\n') and not that of Windows, i.e. <code>'\r'</code> and
     *'\n'</code>.
     * It is worth paying attention to
     * '<code>$M<code> <code>ND PRIN</code>' section
     * of the next round record as well if that belongs to current
     * record within a calling structure.
     *
     * @exception IOException will be thrown:
     * <ul>
     *<li>if reading a record was failed due to technical reasons, e.g.,
     *the input file does not exist etc.</li>
     *<li>if input stream does not recognised in current format</li>
     *</ul>
     * @exception MRecordParseException if reading a record was failed due to record format
     */
    MRecord nextRecord() throws MRecordParseException, IOException;

    /**
     * Reads the next record without parsing. A record is returned as a <code>MRecord</code>
     * object which applies the Unix convention with endlines
     * ('\n') and not that of Windows, i.e. <code>'\r'</code> and
     * <code>'\n'</code>.
     * It is worth paying attention to
     * '<code>$M<code> <code>ND PRIN</code>' section
     * of the next round record as well if that belongs to current
     * record within a calling structure.
     *
     * @return null, the skipped record will be returned only by extended
     * {@link beldetia.formats.MolInputStream}
     * @exception IOException will be thrown:
     * <ul>
     *<li>if reading a record was failed due to technical reasons, e.g.,
     *the input file does not exist etc.</li>
     *<li>if input stream does not recognised in current format</li>
     *</ul>
     * @exception MRecordParseException if reading a record was failed due to record format
     */
    MRecord skipRecord() throws MRecordParseException, IOException;

    /**
     * Gives the format detected by the reader. The format may differ from
     * the format the reader was initialized with.
     *
     * @return the detected format
     */
    String getRecognizedFormat();

    String getHeaderAsString();
    String getFooterAsString();

    /**
     * Returns the options which were passed to this reader. The returned
     * string will not be null but can be empty String.
     *
     * @return specified options
     */
    String getOptions();

    /**
     * Closes the file.
     */
    void close() throws IOException;

    /**
     * Returns the encapsulated MRecordReader or null if there is no
     * such reader.
     *
     * @return the encapsulated MRecordReader
     */
    MRecordReader getEncapsulatedReader();

    /**
     * Returns the encapsulated MolInputStream or null if there is no such stream.
     *
     * @return the encapsulated MolInputStream
     */
    MolInputStream getMolInputStream();

    /**
     * Returns the position in the file in bytes, i.e. the offset measured from
     * the beginning of the file, in bytes, at which the next record
     * will start.
     *
     * @return offset of the file position
     */
    long getFilePointer();

    /**
     * After detectRecordPositions returns, this gives the number of lines read.
     */
    int getLineCount();

    boolean isSeekable();

    /**
     * Takes the line and record counts along with the byte offset, because these counters cannot
     * be derived from the offset alone. Offsets from detectRecordPositions are not direct cursor
     * positions, as described there.
     */
    void seek(long fptr, int lineCount, int recordCount) throws IOException;


    /**
     * Returns whether the parsed records are properties only
     * (true) instead of complete molecule records (false).
     * @return Flag signalling whether the parsed records are properties only
     *  or not
     */
    boolean isPropertyRecord();



    /**
     * Parses the the input and returns the file locations of record starts.
     * The first position returned is at 0 offset, the last is at end of the input,
     * that is the number of records is <code>locations.length-1</code>.
     * <p>The record locations can not be used directly as cursor positions
     * since multiline properties are read by backward offset, i.e., they
     * are like offset of the line where the property value starts
     * (notice that 0 offset has no multi-line property by definition).</p>
     *
     * <p>When the call returns the method {@link #getLineCount()} returns the
     * number of lines read.</p>
     *
     * @param lines vector to collect line numbers of records, where
     *  i-th element denotes the line number of the i-th input record
     * @return offsets of records; the real record offsets are these values extended by
     *  the metaheader length, which value is, however known only when parsing the input.
     * @throws MolFormatException
     */
    LongVector detectRecordPositions(IntVector lines) throws MolFormatException;


    /**
     * Position in the input stream. The position is in line number when the line count is
     * meaningful, otherwise in record number..
     *
     */
    class Position {

        /**
         * Both values are set only in the constructor and never change afterwards.
         */
        private int recordNumber;
        private int lineNumber;


        /**
         * The record number comes first and the line number second, but toString prints the line
         * first. For example, new Position(3, 120) prints "line 120 [record 3]".
         */
        public Position(int record, int line) {
            recordNumber = record;
            lineNumber = line;
        }


        public int getRecordNumber() {
            return recordNumber;
        }


        public int getLineNumber() {
            return lineNumber;
        }

        @Override
        public String toString() {
            // The line number is printed even when only the record number is meaningful.
            return "line " + lineNumber + " [record " + recordNumber + "]";
        }

    }


}
