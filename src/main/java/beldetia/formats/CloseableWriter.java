package beldetia.formats;

import java.io.Closeable;
import java.io.IOException;

/**
 * Represents a writer that writes objects with a given type <code>T</code> and must be closed after all objects are written.
 *
 * @param <T> The type of data written by this class.
 */
public interface CloseableWriter<T> extends Closeable
{
	/**
	 * Writes an object of type <code>T</code>.
	 * @param saveable the object to be written
	 * @throws IOException
	 */
	void write(T saveable) throws IOException;
}
