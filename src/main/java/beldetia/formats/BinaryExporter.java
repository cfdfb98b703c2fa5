package beldetia.formats;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Represents a binary export format.
 *
 * @param <T> the type of data this class exports.
 */
public interface BinaryExporter<T>
{
	/**
	 * Creates a closeable writer which writes objects of type <code>T</code>.
	 *
	 * @param os output stream to the target where the objects are written
	 * @return the closeable writer
	 * @throws IOException
	 */
	CloseableWriter<T> createWriter(OutputStream os) throws IOException;
}
