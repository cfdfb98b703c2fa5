package beldetia.formats;

import java.io.Closeable;
import java.util.Iterator;

/**
 * Iterators over resources managed by this class, thus it must be closed after
 * the iteration is complete.
 * 
 * @param <T> The type of data iterated over.
 */
public interface CloseableIterator<T> extends Iterator<T>, Closeable
{
}
