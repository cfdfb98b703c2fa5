package beldetia.marvin.io;

import com.beldetia.common.annotations.PublicAPI;

/**
 * Exception thrown in {@link MRecordReader#nextRecord}
 * when assumed record format does not match the input stream.
 *
 */
@PublicAPI
public class MRecordParseException extends Exception {

	/**
	 * Can be null, because the constructors do not check it.
	 */
	private MRecordReader.Position position;

	/**
	 * Creates an exception with detailed error message.
	 *
	 * @param message message describing the exception
	 */
	public MRecordParseException(MRecordReader.Position pos, String message) {
		super(message);
		position = pos;
	}

	/**
	 * Creates an exception with detailed error message and nested exception.
	 *
	 * @param message message describing the exception
	 * @param cause original causing exception thrown by lower layers
	 */
	public MRecordParseException(MRecordReader.Position pos, String message, Throwable cause) {
		super(message);
		position = pos;
		// The cause is attached once here. A later initCause call on this exception throws
		// IllegalStateException.
		initCause(cause);
	}

	/**
	 * Creates an exception with the message extracted from the original
	 * exception.
	 *
	 * @param cause original causing exception thrown by lower layers
	 */
	public MRecordParseException(MRecordReader.Position pos, Throwable cause) {
		// The cause must not be null, or a NullPointerException is thrown before the position is
		// stored. The message is null if the cause has none.
		super(cause.getMessage());
		position = pos;
		initCause(cause);
	}

	/**
	 * Returns the position (line, record, ...) of the error.
	 *
	 * @return Position where the error occurred
	 */
	public MRecordReader.Position getPosition() {
		return position;
	}

}
