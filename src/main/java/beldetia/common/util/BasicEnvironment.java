package beldetia.common.util;

import java.io.InputStream;

/**
 * Access to the environment of the library, such as its resources.
 */
public class BasicEnvironment {

    /**
     * Returns a resource as the loader of the class finds it.
     *
     * @param cls the class whose loader finds the resource
     * @param path the resource path; an absolute path starts with '/'
     * @return the resource stream, or null if there is no such resource
     */
    public static InputStream getResourceAsStream(Class<?> cls, String path) {
        return cls.getResourceAsStream(path);
    }
}
