/*
 * Picks a resource bundle for the default locale. It loads the root-locale bundle and reads its
 * LOCALES key, or keeps the caller's localeSpecs if that key is absent. It then loads the first
 * listed locale whose parts all equal the default locale's leading parts, and otherwise returns
 * the root bundle, which may be null.
 */
package beldetia.marvin.util.text;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class LocaleUtil {

    /**
     * Returns a {@code ResourceBundle} corresponding the default locale.
     */
    public static ResourceBundle getResourceBundle(String propertyFile, String localeSpecs) {
        ResourceBundle defaultBundle = null;
        try {
            // An empty Locale selects the base property file, which has no language suffix.
            defaultBundle = ResourceBundle.getBundle(propertyFile, new Locale("", ""));
        } catch (MissingResourceException ex) {
            System.err.println(propertyFile + ".properties not found");
        }

        // Check the locale in the property file.
        if (defaultBundle != null) {
            try {
                // A LOCALES entry in the file overrides the localeSpecs argument.
                localeSpecs = defaultBundle.getString("LOCALES");
            } catch (MissingResourceException e) {
                // No such resource.
            }
        }
        if (localeSpecs != null) {
            // Search for this locale in the property file.
            String[] desc = new String[3];
            Locale l = Locale.getDefault();
            desc[0] = l.getLanguage();
            desc[1] = l.getCountry();
            desc[2] = l.getVariant();
            StringTokenizer st = new StringTokenizer(localeSpecs, ",");
            while (st.hasMoreTokens()) {
                String localeStr = st.nextToken();
                StringTokenizer st2 = new StringTokenizer(localeStr, "_");
                boolean eq = true;
                int i = 0;
                while (st2.hasMoreTokens()) {
                    String s = st2.nextToken();
                    // Matching is by prefix: with a default locale of en_US, the spec "en" matches
                    // on language alone.
                    eq &= s.equals(desc[i]);
                    ++i;
                }
                // The unlisted parts are blanked, so "en" loads the plain English bundle rather
                // than en_US.
                if (eq) {
                    // There is a perfect match.
                    while (i < 3) {
                        desc[i++] = "";
                    }
                    l = new Locale(desc[0], desc[1], desc[2]);
                    return ResourceBundle.getBundle(propertyFile, l);
                }
            }
        }
        return defaultBundle;
    }
}
