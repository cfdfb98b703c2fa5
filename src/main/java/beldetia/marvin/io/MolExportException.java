package beldetia.marvin.io;

import com.beldetia.common.annotations.PublicAPI;

import java.io.IOException;

/**
 * Exception thrown when molecule output is started with a list of molecules and
 * one of the molecules cannot be exported.
 */
@PublicAPI
public class MolExportException extends IOException {

    /**
     * Index of the problematic molecule in the list of molecules being
     * exported.
     */
    private int molIndex = -1;

    /**
     * Creates an exception with detailed error message.
     *
     * @param message message describing the exception
     */
    public MolExportException(String message) {
        // The index stays -1, meaning not set, until setMolIndex is called.
        super(message);
    }

    /**
     * Creates an exception with detailed error message and nested exception.
     *
     * @param message message describing the exception
     * @param cause original causing exception thrown by lower layers
     */
    public MolExportException(final String message, final Throwable cause) {
        super(message);
        // The cause can be set only once. Calling initCause again later throws
        // IllegalStateException.
        initCause(cause);
    }

    /**
     * Creates an exception with the message extracted from the original
     * exception.
     *
     * @param cause original causing exception thrown by lower layers
     */
    public MolExportException(final Throwable cause) {
        // A null cause throws NullPointerException here. If the cause has no message, this
        // exception's message is null.
        super(cause.getMessage());
        initCause(cause);
    }

    /**
     * Sets the index of the problemantic molecule in the list of molecules
     * being exported.
     *
     * @param molIndex index of the problematic molecule in the list of
     * molecules being exported
     */
    public void setMolIndex(int molIndex) {
        // Any int is accepted. Passing -1 makes the index read as not set again.
        this.molIndex = molIndex;
    }

    /**
     * Returns the index of the problematic molecule in the list of molecules
     * being exported. It is <code>-1</code> if the index has not
     * been set.
     *
     * @return index of the problematic molecule in the list of molecules being
     * exported
     */
    public int getMolIndex() {
        return molIndex;
    }
}
