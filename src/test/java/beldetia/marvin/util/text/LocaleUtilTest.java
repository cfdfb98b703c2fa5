/*
 * Tests LocaleUtil.getResourceBundle choosing a bundle by the default locale or by a given
 * language, and giving null for a missing bundle.
 */
package beldetia.marvin.util.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.Locale;

class LocaleUtilTest {

    /**
     * Taken when JUnit builds each test's instance, before the test changes the default.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @AfterEach
    void restoreLocale() {
        // Locale.setDefault is JVM-wide, so without this later tests would run under Hungarian or
        // English.
        Locale.setDefault(defaultLocale);
    }

    @Test
    void givesTheBundleOfTheDefaultLocaleWhenTheBundleListsIt() {
        Locale.setDefault(new Locale("hu", "HU"));
        assertEquals("szia", LocaleUtil.getResourceBundle("beldetia/test/Texts", null).getString("greeting"));
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("hello", LocaleUtil.getResourceBundle("beldetia/test/Texts", "en").getString("greeting"));
    }

    @Test
    void missingBundleGivesNull() {
        assertNull(LocaleUtil.getResourceBundle("beldetia/test/Missing", null));
    }
}
