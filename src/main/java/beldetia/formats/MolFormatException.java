package beldetia.formats;

import com.beldetia.common.annotations.PublicAPI;

import java.io.IOException;

/**
 * Thrown when the format of molecule data cannot be recognized or the data does not match its
 * format.
 */
@PublicAPI
public class MolFormatException extends IOException {

    /**
     * Creates an exception with a detailed error message.
     *
     * @param message message describing the exception
     */
    public MolFormatException(String message) {
        super(message);
    }

    /**
     * Creates an exception with a detailed error message and the exception that caused it.
     *
     * @param message message describing the exception
     * @param cause original causing exception, can be null
     */
    public MolFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
