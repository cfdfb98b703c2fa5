package beldetia.marvin.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Objects;

/**
 * Buffered input stream that counts the bytes read from it, its file pointer, and reads lines of
 * character words in its encoding. Subclasses may look into and rearrange the buffer, as
 * {@link beldetia.formats.MolInputStream} does during format recognition.
 */
public class PositionedInputStream extends InputStream {

    /**
     * The buffered bytes; those from pos to count are not read yet.
     */
    protected byte[] buf;

    /**
     * Number of valid bytes in buf.
     */
    protected int count;

    /**
     * Index of the next byte to read in buf.
     */
    protected int pos;

    /**
     * Encoding of the characters, or null to take each byte as a character.
     */
    protected Encoding encoding;

    /**
     * Collects the words of the current line.
     */
    protected ByteBuffer lineByteBuffer;

    /**
     * Number of words in lineByteBuffer.
     */
    protected int lineCurrentColumn;

    /**
     * Whether {@link #readLine()} keeps the line end of the lines it returns.
     */
    protected boolean keeporiginalLineEnding;

    private final InputStream in;
    private long filePointer;
    private int desiredBufferSize;

    /**
     * Creates a stream reading from another one.
     *
     * @param in the stream to read from
     * @param bufferSize size of the read buffer in bytes
     * @param encodingName name of the character encoding, or null to take each byte as a
     * character
     * @param lineBufferSize initial size of the line buffer in bytes
     * @throws IOException if the encoding is not supported
     */
    public PositionedInputStream(InputStream in, int bufferSize, String encodingName,
                                 int lineBufferSize) throws IOException {
        this.in = in;
        buf = new byte[bufferSize];
        desiredBufferSize = bufferSize;
        encoding = (encodingName == null) ? null : Encoding.forName(encodingName);
        lineByteBuffer = ByteBuffer.allocate(lineBufferSize);
        setByteOrder(lineByteBuffer);
    }

    /**
     * Returns the next byte and advances the file pointer. When the buffer is used up, it is
     * refilled from the underlying stream; at the end of the stream it keeps its last bytes.
     *
     * @return the next byte (0 to 255), or -1 at the end of the stream
     */
    protected int bufincRead() throws IOException {
        if (pos >= count) {
            byte[] next = (buf.length == desiredBufferSize) ? buf : new byte[desiredBufferSize];
            int n;
            do {
                n = in.read(next, 0, next.length);
            } while (n == 0);
            if (n < 0) {
                return -1;
            }
            buf = next;
            pos = 0;
            count = n;
        }
        filePointer++;
        return buf[pos++] & 0xFF;
    }

    /**
     * Sets the size of the buffer from its next refill on.
     */
    protected void setDesiredBufferSize(int size) {
        desiredBufferSize = size;
    }

    /**
     * Restarts the file pointer from 0 at the current read position.
     */
    protected void resetFilePointer() {
        filePointer = 0;
    }

    /**
     * Returns the number of bytes read since the start, or since the file pointer was reset.
     */
    public long getFilePointer() {
        return filePointer;
    }

    /**
     * Reads the character word at the given offset: one byte without an encoding, else
     * {@link Encoding#wordLength()} bytes in the byte order of the encoding.
     */
    protected int getWord(ByteBuffer bb, int off) {
        switch (wordLength()) {
            case 2:
                return bb.getChar(off);
            case 4:
                return bb.getInt(off);
            default:
                return bb.get(off) & 0xFF;
        }
    }

    /**
     * Writes a character word at the given offset, as {@link #getWord} reads it.
     */
    protected void setWord(ByteBuffer bb, int off, int word) {
        switch (wordLength()) {
            case 2:
                bb.putChar(off, (char) word);
                break;
            case 4:
                bb.putInt(off, word);
                break;
            default:
                bb.put(off, (byte) word);
        }
    }

    /**
     * Sets the byte order of the encoding on the buffer: little-endian for the little-endian
     * encodings, else big-endian.
     */
    protected void setByteOrder(ByteBuffer bb) {
        boolean le = encoding != null && encoding.name().endsWith("LE");
        bb.order(le ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
    }

    /**
     * Reads the next line. A line ends at "\n", "\r\n" or "\r"; the line end is returned only
     * when keeporiginalLineEnding is set.
     *
     * @return the line, or null at the end of the stream
     */
    public String readLine() throws IOException {
        int wlen = wordLength();
        ByteBuffer word = ByteBuffer.allocate(wlen);
        setByteOrder(word);
        lineCurrentColumn = 0;
        int c = readWord(word);
        if (c == -1) {
            return null;
        }
        while (c != -1 && c != '\n' && c != '\r') {
            appendWord(c, wlen);
            c = readWord(word);
        }
        if (c != -1 && keeporiginalLineEnding) {
            appendWord(c, wlen);
        }
        if (c == '\r') {
            int next = readWord(word);
            if (next == '\n' && keeporiginalLineEnding) {
                appendWord(next, wlen);
            } else if (next != '\n' && next != -1) {
                // a lone CR: the next word belongs to the next line
                pos -= wlen;
                filePointer -= wlen;
            }
        }
        byte[] line = lineByteBuffer.array();
        return (encoding == null) ? new String(line, 0, lineCurrentColumn)
                : encoding.convert(line, 0, wlen * lineCurrentColumn);
    }

    private int wordLength() {
        return (encoding == null) ? 1 : encoding.wordLength();
    }

    private int readWord(ByteBuffer word) throws IOException {
        for (int i = 0; i < word.capacity(); i++) {
            int b = bufincRead();
            if (b == -1) {
                return -1;
            }
            word.put(i, (byte) b);
        }
        return getWord(word, 0);
    }

    private void appendWord(int c, int wlen) {
        if (wlen * (lineCurrentColumn + 1) > lineByteBuffer.capacity()) {
            byte[] bigger = Arrays.copyOf(lineByteBuffer.array(), 2 * lineByteBuffer.capacity() + wlen);
            lineByteBuffer = ByteBuffer.wrap(bigger);
            setByteOrder(lineByteBuffer);
        }
        setWord(lineByteBuffer, wlen * lineCurrentColumn, c);
        lineCurrentColumn++;
    }

    /**
     * Reads the next byte.
     *
     * @return the byte (0 to 255), or -1 at the end of the stream
     */
    @Override
    public int read() throws IOException {
        return bufincRead();
    }

    /**
     * Reads up to len bytes into b, at least one unless the stream has ended.
     *
     * @return the number of bytes read, or -1 at the end of the stream
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        Objects.checkFromIndexSize(off, len, b.length);
        if (len == 0) {
            return 0;
        }
        int c = bufincRead();
        if (c == -1) {
            return -1;
        }
        b[off] = (byte) c;
        int n = Math.min(len - 1, count - pos);
        System.arraycopy(buf, pos, b, off + 1, n);
        pos += n;
        filePointer += n;
        return n + 1;
    }

    /**
     * Closes the underlying stream.
     */
    @Override
    public void close() throws IOException {
        in.close();
    }
}
