package beldetia.formats;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * <p>An {@link InputStream} that encodes the characters from a {@link Reader} as
 * bytes using a specified {@link Charset charset}. The underlying character
 * stream is read strictly sequentially and encoded in chunks of 512 characters
 * by default.</p>
 */
final class ReaderInputStream extends InputStream
{
    private Reader reader;
    private CharsetEncoder encoder;

    private ByteBuffer encodedBuffer;
    private CharBuffer toEncodeBuffer;
    private boolean eof;
    private CoderResult result;

    /**
     * Constructs with a specified reader and charset. The {@link
     * CodingErrorAction} for unmappable and malformed characters is set to
     * "REPLACE". This constructor is used to adjust the buffer capacities
     * directly.
     *
     * @param reader underlying reader
     *
     * @param cs {@link Charset} into which to encode
     *
     * @param bCap <code>ByteBuffer</code> capacity, the default size is 2048
     *
     * @param cCap <code>CharBuffer</code> capacity, the default size is 512
     */
    protected ReaderInputStream(Reader reader, Charset cs, int bCap, int cCap)
    {
        this.reader = reader;
        // With REPLACE, bad input becomes replacement bytes instead of an exception.
        this.encoder = cs.newEncoder().
            onMalformedInput(CodingErrorAction.REPLACE).
            onUnmappableCharacter(CodingErrorAction.REPLACE);

        this.encodedBuffer = ByteBuffer.allocate(bCap);
        // Both buffers stay in read mode between calls; flipping right after allocation leaves
        // them empty, so the first read triggers fill.
        this.encodedBuffer.flip();

        this.toEncodeBuffer = CharBuffer.allocate(cCap);
        this.toEncodeBuffer.flip();
    }

    /**
     * Constructs with a specified reader and charset. The {@link
     * CodingErrorAction} for unmappable and malformed characters is set to
     * "REPLACE".
     *
     * @param reader underlying reader
     *
     * @param cs {@link Charset} into which to encode
     */
    public ReaderInputStream(Reader reader, Charset cs)
    {
        this(reader, cs, 2048, 512);
    }

    /**
     * Reads the next byte of data from this input stream.
     *
     * @return the next byte of data, or -1 if the end of the stream has been reached
     *
     * @throws IOException
     *         if an I/O error occurs
     */
    @Override
    public int read() throws IOException
    {
        // A fill may encode nothing before the end of the reader, e.g. a lone high surrogate
        // waiting for its pair, so filling goes on until bytes come or the reader is done.
        while (!this.encodedBuffer.hasRemaining()) {
            fill();
            if (!this.encodedBuffer.hasRemaining() && this.eof) {
                return -1;
            }
        }
        // Masking keeps the result in 0..255, so a 0xFF byte is not mistaken for end of stream.
        return this.encodedBuffer.get() & 0xFF;
    }

    /**
     * Reads some number of bytes from the byte stream and stores them into
     * the buffer array b. The number of bytes actually read is returned as
     * an integer.  This method blocks until input data is available,
     * end of file is detected, or an exception is thrown.
     *
     * @param b the buffer into which the data is read
     *
     * @param off start offset into the buffer
     *
     * @param len the requested length
     *
     * @return the number of bytes actually read
     *
     * @throws IOException If the first byte cannot be read for any reason other than the end of the file,
     * if the input stream has been closed, or if some other I/O error occurs.
     */
    @Override
    public  int	read(byte[] b, int off, int len) throws IOException
    {
        if (b == null)
            throw new NullPointerException();
        if (off < 0 || len < 0 || len > b.length - off)
            throw new IndexOutOfBoundsException();
        if (len == 0)
            return 0;

        int c = 0;
        // Copies until len is satisfied or the reader is done and fill produces no more bytes.
        while (0 < len) {
            if (this.encodedBuffer.hasRemaining()) {
                int l = Math.min(len, this.encodedBuffer.remaining());
                this.encodedBuffer.get(b, off, l);
                c += l;
                off += l;
                len -= l;
            }
            else {
                fill();
                if (!this.encodedBuffer.hasRemaining() && this.eof) {
                    break;
                }
            }
        }

        // -1 is returned only after the reader hit end of stream and nothing was copied in this
        // call.
        if (this.eof && c == 0) {
            return -1;
        }

        return c;
    }

    private void fill() throws IOException
    {
        // Once the encoder is flushed at the end of the reader, nothing is left to encode.
        if (this.eof && this.result.isUnderflow()) {
            return;
        }
        // New characters are read only after an underflow; after an overflow the pending
        // characters are encoded first into the drained byte buffer.
        if (!eof && (result == null || result == CoderResult.UNDERFLOW)) {
            // compact keeps the characters not yet encoded and appends new ones after them.
            this.toEncodeBuffer.compact();
            int pos = this.toEncodeBuffer.position();
            // array() is valid because the buffer was created by allocate.
            int c = this.reader.read(this.toEncodeBuffer.array(), pos, this.toEncodeBuffer.remaining()); // array maybe not accessible for wrapped buffer...
            if (c == -1) {
                this.eof = true;
            }
            else {
                this.toEncodeBuffer.position(pos + c);
            }
            this.toEncodeBuffer.flip();
        }
        this.encodedBuffer.compact();
        // eof is passed as endOfInput so the encoder consumes trailing input when the reader is
        // exhausted.
        this.result = this.encoder.encode(this.toEncodeBuffer, this.encodedBuffer, this.eof);
        // At the end of the reader the flush writes what a stateful charset still holds, such as
        // the shift back to ASCII.
        if (this.eof && this.result.isUnderflow()) {
            this.result = this.encoder.flush(this.encodedBuffer);
        }
        this.encodedBuffer.flip();
    }

    /**
     * Closes the stream and releases any system resources associated
     * with it.
     *
     * @throws IOException If an I/O error occurs.
     */
    @Override
    public void close() throws IOException
    {
        // Closing this stream also closes the reader.
        this.reader.close();
    }
        
    /**
     * Returns the underlying reader.
     *
     * @return underlying reader
     */
    Reader getReader() { return this.reader; }
}
