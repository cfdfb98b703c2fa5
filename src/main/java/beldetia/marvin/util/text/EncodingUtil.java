package beldetia.marvin.util.text;

import beldetia.marvin.io.Encoding;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.StringTokenizer;

/** A utility class for encoding/decoding related issues. */
public final class EncodingUtil {

    public static final int ESC_NL = 1;
    public static final int ESC_COMMA = 2;

    public static final int XML_NAME = 0;
    public static final int XML_TEXT = 1;
    public static final int XML_ATTR = 2;

    /** XML escape sequences for names. */
    private static final String[] XML_NAME_CODES = new String[256];
    /** XML escape sequences for attributes. */
    private static final String[] XML_ATTR_CODES = new String[256];
    /** XML escape sequences for texts. */
    private static final String[] XML_TEXT_CODES = new String[256];

    static {
        // Characters outside the allowed set are replaced by numeric character entities.
        for (int c = 0; c < 256; ++c) {
            // Letters, digits and the listed punctuation pass through; everything else, including
            // quotes, & and <, becomes a numeric entity such as "&#38;".
            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) &&
                "!@#$%()[]{}.,:/\\?|-+*^_~= ".indexOf(c) < 0) // Not a valid character.
            {
                XML_ATTR_CODES[c] = "&#" + Integer.toString(c) + ";";
            } else {// Valid.
                XML_ATTR_CODES[c] = Character.toString((char) c);
            }
        }
        // These entries are overwritten by the array copy below, so text codes end up as numeric
        // entities except for newline.
        XML_TEXT_CODES['&'] = "&amp;";
        XML_TEXT_CODES['<'] = "&lt;";
        XML_TEXT_CODES['>'] = "&gt;";
        XML_TEXT_CODES['"'] = "&quot;";
        XML_TEXT_CODES['\''] = "&apos;";
        // Names use the attribute codes.
        System.arraycopy(XML_ATTR_CODES, 0, XML_NAME_CODES, 0, 256);
        // Texts use the attribute codes, except that newlines are kept.
        System.arraycopy(XML_ATTR_CODES, 0, XML_TEXT_CODES, 0, 256);
        // Set after the copy so the newline kept raw in text is not overwritten.
        XML_TEXT_CODES['\n'] = "\n";
    }

    /**
     * Tries to recognize the MIME character encoding of data in the specified byte array.
     * Returns the recognized encoding or
     * <code>null</code> if the encoding cannot be determined.
     *
     * @param buf the buffer containing the data
     * @param off array offset
     * @param len array length
     * @return the recognized encoding
     */
    public static Encoding getEncoding(byte buf[], int off, int len) {
        Encoding encoding = Encoding.recognize(buf, off, len);
        if (encoding != null) {
            // Recording the result here is what isUTF8 reads later, so each call changes shared
            // static state.
            currentEncoding = encoding.toString();
            return encoding;
        }
        try {
            String str = new String(buf, off, len, "US-ASCII");
            String enc = getEncoding(str);
            currentEncoding = enc;
            if (enc == null) {
                return null;
            }
            // The declared name is kept even when it is not canonical, then replaced with the
            // Encoding form.
            currentEncoding = Encoding.forName(enc).toString();
            return Encoding.forName(enc);
        } catch (UnsupportedEncodingException e) {
            // US-ASCII is supported, this does not happen.
            return null;
        }
    }

    /**
     * Tries to find the encoding specified by the "encoding=..." part in
     * the XML declaration at the beginning of a string.
     * Valid XML declaration:
     * <ul>
     * <li><code>&lt;?xml version="1.0" encoding="UTF-8"?&gt;</code></li>
     * <li><code>&lt;?xml version='1.0' encoding='ISO-8859-1'?&gt;</code></li>
     * </ul>
     */
    private static String getEncoding(String str) {
        str = str.trim();
        if (!str.startsWith("<?xml ")) {
            return null;
        }
        // Only the declaration up to "?>" is searched, so a later "encoding=" in the body is not
        // picked up.
        int i = str.indexOf("?>");
        if (i < 0) {
            return null;
        }
        str = str.substring(0, i);
        i = str.indexOf("encoding=");
        if (i < 0) {
            return null;
        }
        // Nine characters skip "encoding="; quotes and whitespace are delimiters, so the first
        // token is the bare name.
        StringTokenizer st = new StringTokenizer(str.substring(i + 9), "\"' \t\n\r");
        if (st.hasMoreTokens()) {
            String name = st.nextToken();
            try {
                // Convert to canonical name.
                return Encoding.canonicalName(name);
            } catch (IllegalCharsetNameException | UnsupportedCharsetException e) {
                // An unknown or malformed name is returned as written, not null.
                return name;
            }
        }
        return null;
    }

    /**
     * Restores escaped characters in a string. Supported escaped sequences:
     * <ul>
     * <li>&#92;&#92; &rarr; &#92;</li>
     * <li>&#92;n &rarr; newline</li>
     * <li>&#92;r &rarr; carriage return</li>
     * <li>&#92;u&lt;four-digit-hex-code> &rarr; a 16-bit character.
     * &lt;four-digit-hex-code> is the four digit hex value of the character.
     * For example <code>\u1234</code> represents the character <code>&#x1234;</code></li>
     * <li>&#92;, &rarr; comma</li>
     * </ul>
     * @param text a string
     * @return the string with the escaped sequences replaced by the original characters
     * @see #escape(String, int)
     */
    public static String unescape(String text) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            if (ch == '\\' && i + 1 < text.length()) {
                // There is a character after \.
                char nextCh = text.charAt(i + 1);
                if (nextCh == '\\') {
                    sb.append('\\');
                    i++;
                } else if (nextCh == 'n') {
                    sb.append('\n');
                    i++;
                } else if (nextCh == 'r') {
                    sb.append('\r');
                    i++;
                } else if (nextCh == 'u' && i + 2 <= text.length() - 4) {
                    String s = text.substring(i + 2, i + 6);
                    try {
                        int hex = Integer.parseInt(s, 16);
                        sb.append((char) hex);
                        // Skips 'u' and four hex digits; the loop increment skips the backslash.
                        i += 5;
                    } catch (NumberFormatException e) {
                        sb.append(ch);
                    }
                } else if (nextCh == ',') {
                    sb.append(',');
                    i++;
                } else {
                    // An unknown escape keeps the backslash and the following character is copied
                    // on the next pass.
                    sb.append(ch);
                }
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Helper method for decoding java script URI annotations
     * @param s java script annotation
     * @return decoded java script or the input if it has not been encoded
     */
    public static String decodeJs(String s) {
        if ((s != null) && s.startsWith("@javascript")) {
            if (s.startsWith("@javascript-escape-encoded@")) {
                return unescapeJs(s);
            } else if (s.startsWith("@javascript-URI-encoded@")) {
                try {
                    // 24 is the length of the "@javascript-URI-encoded@" prefix.
                    String encoded = s.substring(24);
                    return URLDecoder.decode(encoded, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return s;
                }
            } else {
                return s;
            }
        } else {
            return s;
        }
    }

    private static String unescapeJs(String s) {
        if ((s != null) && s.startsWith("@javascript-escape-encoded@")) {
            // 27 is the length of the "@javascript-escape-encoded@" prefix.
            s = s.substring(27);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '%') {
                    try {
                        // Each '%' must be followed by two hex digits; a bad or missing pair makes
                        // the whole result null.
                        sb.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16));
                    } catch (NumberFormatException | IndexOutOfBoundsException e) {
                        return null;
                    }
                    i += 2;
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        } else {
            return s;
        }
    }

    /**
     * Escapes the text for output in file formats.
     * @param text a string
     * @param opts escaping options (bit field)
     * @return the escaped text
     * @see #unescape(String)
     */
    public static String escape(String text, int opts) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if ((c == '\n' || c == '\r') && (opts & ESC_NL) != 0) {
                sb.append(c == '\n' ? "\\n" : "\\r");
            } else if (c == ',' && (opts & ESC_COMMA) != 0) {
                sb.append("\\,");
            } else if (c != (c & 127)) {
                sb.append("\\u");
                String s = "000" + Integer.toString(c, 16);
                sb.append(s.substring(s.length() - 4));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    private static String currentEncoding;

    /**
     * Checks whether the default or the last recognized encoding is UTF-8.
     *
     * @return true when utf8
     */
    public static boolean isUTF8() {
        // A UTF-16 default excludes UTF-8 whatever was last recognised.
        if (Encoding.DEFAULT.name().contains("UTF-16")) {
            return false;
        }
        if (Encoding.DEFAULT.name().equals("UTF-8")) {
            return true;
        }
        if (currentEncoding != null && currentEncoding.equals("UTF-8")) {
            return true;
        }
        return false;
    }

    public static String getCurrentEncoding() {
        return currentEncoding;
    }
}
