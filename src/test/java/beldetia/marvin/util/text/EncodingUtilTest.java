/*
 * Tests EncodingUtil: escape and unescape as a round trip, decodeJs decoding by a marker prefix,
 * and getEncoding reading a byte order mark or an XML encoding declaration. getEncoding also sets
 * the shared value that getCurrentEncoding and isUTF8 report afterwards.
 */
package beldetia.marvin.util.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

class EncodingUtilTest {

    @Test
    void escapeAndUnescapeAreInverse() {
        String text = "a\\b\nc,\u00e9";
        String escaped = EncodingUtil.escape(text, EncodingUtil.ESC_NL | EncodingUtil.ESC_COMMA);
        assertEquals("a\\\\b\\nc\\,\\u00e9", escaped);
        assertEquals(text, EncodingUtil.unescape(escaped));
    }

    @Test
    void decodesJavaScriptAnnotations() {
        assertEquals("a b", EncodingUtil.decodeJs("@javascript-URI-encoded@a%20b"));
        assertEquals("AB", EncodingUtil.decodeJs("@javascript-escape-encoded@%41B"));
        assertEquals("plain", EncodingUtil.decodeJs("plain"));
    }

    @Test
    void recognizesTheEncodingOfData() {
        byte[] le = {(byte) 0xFF, (byte) 0xFE, 'C', 0};
        assertEquals("UTF-16LE", EncodingUtil.getEncoding(le, 0, le.length).name());
        byte[] latin = "<?xml version='1.0' encoding='latin1'?><cml/>".getBytes(StandardCharsets.US_ASCII);
        // The alias latin1 resolves to the canonical charset name, while an unknown name gives
        // null.
        assertEquals("ISO-8859-1", EncodingUtil.getEncoding(latin, 0, latin.length).name());
        byte[] unknown = "<?xml version=\"1.0\" encoding=\"no-such\"?>".getBytes(StandardCharsets.US_ASCII);
        assertNull(EncodingUtil.getEncoding(unknown, 0, unknown.length));
        byte[] utf8 = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'C'};
        EncodingUtil.getEncoding(utf8, 0, utf8.length);
        assertEquals("UTF-8", EncodingUtil.getCurrentEncoding());
        assertTrue(EncodingUtil.isUTF8());
    }
}
