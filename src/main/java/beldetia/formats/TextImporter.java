/*
 * Imports objects of type T from a string or as an iterator over a reader.
 */
package beldetia.formats;

import java.io.IOException;
import java.io.Reader;

public interface TextImporter<T> {
    T importFromString(String string) throws IOException;
    CloseableIterator<T> createImporter(Reader reader) throws IOException;
}
