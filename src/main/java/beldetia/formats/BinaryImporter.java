package beldetia.formats;

import java.io.IOException;
import java.io.InputStream;

/**
 * Represents a binary import format.
 *
 * @param <T> the type of data this class imports.
 */
public interface BinaryImporter<T>
{
	/**
	 * Creates a closeable iterator from an input stream.
	 *
	 * @param is input stream containing the source to be imported.
	 * @return a closeable object iterator
	 * @throws IOException
	 */
	CloseableIterator<T> createImporter(InputStream is) throws IOException;
}
