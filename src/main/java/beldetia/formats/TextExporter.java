/*
 * Exports objects of type T as a single string or through a writer.
 */
package beldetia.formats;

import java.io.IOException;
import java.io.Writer;

public interface TextExporter<T> {
    String exportToString(T object) throws IOException;
    CloseableWriter<T> createWriter(Writer writer) throws IOException;
}
