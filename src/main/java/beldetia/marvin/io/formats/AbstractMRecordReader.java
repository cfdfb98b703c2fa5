package beldetia.marvin.io.formats;

import beldetia.common.util.IntVector;
import beldetia.common.util.LongVector;
import beldetia.common.util.MProgressMonitor;
import beldetia.formats.MolFormatException;
import beldetia.formats.MolInputStream;
import beldetia.marvin.io.MRecord;
import beldetia.marvin.io.MRecordParseException;
import beldetia.marvin.io.MRecordReader;
import beldetia.struc.MPropertyContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.Predicate;

/**
 * Base of the record readers. It reads the input line by line, with one line of look-ahead, and
 * keeps the position, line count and record count of the next record. A reader that wraps another
 * one, its encapsulated reader, takes its position, line count and progress monitor from it.
 */
public abstract class AbstractMRecordReader implements MRecordReader {

    private final MolInputStream molInputStream;
    private final String options;
    private MProgressMonitor progressMonitor;
    private String lineAhead;
    private boolean hasLineAhead;
    private long filePointer;
    private int lineCount;
    private int recordCount;

    /**
     * Creates a reader of the stream, which is wrapped in a MolInputStream, recognizing its
     * format, unless it is one.
     *
     * @param is the input stream
     * @param opts the options, can be null
     * @throws IOException if the stream cannot be read or its format cannot be recognized
     */
    protected AbstractMRecordReader(InputStream is, String opts) throws IOException {
        molInputStream = (is instanceof MolInputStream) ? (MolInputStream) is : new MolInputStream(is);
        options = (opts == null) ? "" : opts;
        filePointer = molInputStream.getFilePointer();
    }

    /**
     * Takes the next line.
     *
     * @return the line without its line end, or null at the end of the input
     */
    protected String readLine() throws IOException {
        String line = peekLine();
        if (line != null) {
            hasLineAhead = false;
            lineCount++;
            filePointer = molInputStream.getFilePointer();
        }
        return line;
    }

    /**
     * Returns the next line without taking it.
     *
     * @return the line without its line end, or null at the end of the input
     */
    protected String peekLine() throws IOException {
        if (!hasLineAhead) {
            lineAhead = molInputStream.readLine();
            hasLineAhead = true;
        }
        return lineAhead;
    }

    /**
     * Takes the lines ahead as long as they pass the test.
     */
    protected void skipLines(Predicate<String> test) throws IOException {
        while (peekLine() != null && test.test(peekLine())) {
            readLine();
        }
    }

    /**
     * Takes the rest of the input as bytes. No line may have been read ahead.
     */
    protected byte[] readRest() throws IOException {
        byte[] rest = molInputStream.readAllBytes();
        filePointer = molInputStream.getFilePointer();
        return rest;
    }

    /**
     * Makes the record that ends at the current position and tells the progress monitor of it.
     *
     * @param start position of the record
     * @param startLine line count at the start of the record
     * @param text the record with "\n" line ends
     * @param props the data fields, can be null
     * @param name the molecule name, can be null
     * @return the record
     */
    protected MRecord createRecord(long start, int startLine, String text, MPropertyContainer props,
                                   String name) {
        recordCount++;
        if (progressMonitor != null) {
            progressMonitor.setValue(recordCount);
        }
        return new MRecord(start, filePointer, startLine, text, props, null, 0, name);
    }

    /**
     * Returns the current position as records read and lines read, for error messages.
     */
    protected Position getPosition() {
        return new Position(recordCount, lineCount);
    }

    /**
     * Reads the next record as {@link #nextRecord()} does; for the readers whose records have no
     * data fields.
     */
    @Override
    public MRecord skipRecord() throws MRecordParseException, IOException {
        return nextRecord();
    }

    @Override
    public void setProgressMonitor(MProgressMonitor mpm) {
        progressMonitor = mpm;
        if (getEncapsulatedReader() != null) {
            getEncapsulatedReader().setProgressMonitor(mpm);
        }
    }

    @Override
    public String getRecognizedFormat() {
        return molInputStream.getFormat();
    }

    @Override
    public String getHeaderAsString() {
        return null;
    }

    @Override
    public String getFooterAsString() {
        return null;
    }

    @Override
    public String getOptions() {
        return options;
    }

    @Override
    public void close() throws IOException {
        molInputStream.close();
    }

    @Override
    public MRecordReader getEncapsulatedReader() {
        return null;
    }

    @Override
    public MolInputStream getMolInputStream() {
        return molInputStream;
    }

    @Override
    public long getFilePointer() {
        return (getEncapsulatedReader() != null) ? getEncapsulatedReader().getFilePointer() : filePointer;
    }

    @Override
    public int getLineCount() {
        return (getEncapsulatedReader() != null) ? getEncapsulatedReader().getLineCount() : lineCount;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    /**
     * Refused: the readers read their input forward only.
     *
     * @throws IOException always, since the input is not seekable
     */
    @Override
    public void seek(long fptr, int lineCount, int recordCount) throws IOException {
        throw new IOException("The input of this reader is not seekable.");
    }

    @Override
    public boolean isPropertyRecord() {
        return false;
    }

    /**
     * Passes over the remaining records, collecting their positions and start lines; the last
     * position is the end of the input.
     */
    @Override
    public LongVector detectRecordPositions(IntVector lines) throws MolFormatException {
        LongVector positions = new LongVector();
        try {
            MRecord record;
            while ((record = skipRecord()) != null) {
                positions.add(record.getStartPosition());
                lines.add(record.getStartLineCount());
            }
        } catch (MRecordParseException | IOException e) {
            throw new MolFormatException("Cannot find the record positions: " + e.getMessage(), e);
        }
        positions.add(getFilePointer());
        return positions;
    }
}
