package beldetia.common.util;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Base64;

/**
 * Decodes base64 text read from another stream; line breaks in the text are skipped.
 */
public class Base64InputStream extends FilterInputStream {

    /**
     * Creates a stream of the bytes that the base64 text of the given stream encodes.
     *
     * @param in the stream of base64 text
     */
    public Base64InputStream(InputStream in) {
        super(Base64.getMimeDecoder().wrap(in));
    }
}
