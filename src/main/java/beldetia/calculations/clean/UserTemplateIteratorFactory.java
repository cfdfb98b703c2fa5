/*
 * Registered under the template type "file", it builds a UserTemplateIterator over the stream and
 * returns null if construction throws IOException.
 */
package beldetia.calculations.clean;

import java.io.IOException;
import java.io.InputStream;

@TemplateType(type = "file")
public class UserTemplateIteratorFactory implements MoleculeIteratorFactory {
    @Override
    public MoleculeIterator createIterator(InputStream is) {
        try {
            return new UserTemplateIterator(is);
        } catch (IOException e) {
            return null;
        }
    }
}
