package beldetia.util;

import java.io.File;

/**
 * Locates the user's settings of the library.
 */
public class DotfileUtil {

    /**
     * Returns the user's settings folder of the library: ".beldetia" in the home directory.
     */
    public static File getDotDir() {
        return new File(System.getProperty("user.home"), ".beldetia");
    }
}
