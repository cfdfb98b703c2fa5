package beldetia.marvin.io;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

/**
 * A character encoding of molecule data, read in words of one or more bytes.
 */
public final class Encoding {

    /**
     * The default encoding of the platform.
     */
    public static final Encoding DEFAULT = new Encoding(Charset.defaultCharset());

    private final Charset charset;

    private Encoding(Charset charset) {
        this.charset = charset;
    }

    /**
     * Returns the encoding of the given name.
     *
     * @param name name or alias of the encoding
     * @return the encoding
     * @throws UnsupportedEncodingException if the name is not a supported encoding
     */
    public static Encoding forName(String name) throws UnsupportedEncodingException {
        try {
            return new Encoding(Charset.forName(name));
        } catch (IllegalArgumentException e) {
            throw new UnsupportedEncodingException(name);
        }
    }

    /**
     * Returns the canonical name of an encoding, such as "UTF-8" for "utf8".
     *
     * @param name name or alias of the encoding
     * @return the canonical name
     * @throws IllegalCharsetNameException if the name is not legal
     * @throws UnsupportedCharsetException if the encoding is not supported
     */
    public static String canonicalName(String name) {
        return Charset.forName(name).name();
    }

    /**
     * Recognizes the encoding from the byte-order mark at the start of the data.
     *
     * @param buf the data
     * @param off offset of the data in buf
     * @param len length of the data
     * @return UTF-8, UTF-16BE or UTF-16LE, or null if the data starts with no byte-order mark
     */
    public static Encoding recognize(byte[] buf, int off, int len) {
        if (len >= 3 && buf[off] == (byte) 0xEF && buf[off + 1] == (byte) 0xBB
                && buf[off + 2] == (byte) 0xBF) {
            return new Encoding(StandardCharsets.UTF_8);
        }
        if (len >= 2 && buf[off] == (byte) 0xFE && buf[off + 1] == (byte) 0xFF) {
            return new Encoding(StandardCharsets.UTF_16BE);
        }
        if (len >= 2 && buf[off] == (byte) 0xFF && buf[off + 1] == (byte) 0xFE) {
            return new Encoding(StandardCharsets.UTF_16LE);
        }
        return null;
    }

    /**
     * Returns the canonical name of the encoding.
     */
    public String name() {
        return charset.name();
    }

    /**
     * Returns the canonical name of the encoding.
     */
    @Override
    public String toString() {
        return name();
    }

    /**
     * Returns the number of bytes of a character word: 2 for the UTF-16 encodings, 4 for UTF-32
     * and 1 for the others.
     */
    public int wordLength() {
        if (name().startsWith("UTF-16")) {
            return 2;
        }
        return name().startsWith("UTF-32") ? 4 : 1;
    }

    /**
     * Decodes bytes in this encoding to a string.
     *
     * @param buf the bytes
     * @param off offset of the first byte
     * @param len number of bytes
     * @return the decoded string
     */
    public String convert(byte[] buf, int off, int len) {
        return new String(buf, off, len, charset);
    }
}
