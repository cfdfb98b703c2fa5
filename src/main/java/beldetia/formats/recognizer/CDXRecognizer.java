/*
 * Decides cdx from the first line alone: needsMore is cleared on every call, and the line must
 * begin with a fixed eight-character prefix followed by four specific characters.
 */
package beldetia.formats.recognizer;

import beldetia.common.util.Pair;

import java.util.Arrays;
import java.util.Collection;

public class CDXRecognizer extends Recognizer {

    @Override
    public Pair<Boolean, Collection<String>> tryToRecognize(final String line, final int lineNumber) {
        needsMore = false;
        // The first eight characters must match exactly, and the four after them must be there.
        if(!line.startsWith("VjCD0100") || line.length() < 12) {
            return new Pair<Boolean, Collection<String>>(Boolean.FALSE, Arrays.asList("cdx"));
        }

        char[] c = line.toCharArray();
        // For i from 8 to 11 the expected value 12 - i is 4, 3, 2, 1, so those characters must
        // have exactly these codes. The cast to byte keeps only the low eight bits of each char.
        for(int i = 8; i < 12; i++) {
            byte b = (byte) c[i];
            if(b != 12 - i) {
                return new Pair<Boolean, Collection<String>>(Boolean.FALSE, Arrays.asList("cdx"));
            }
        }

        return new Pair<Boolean, Collection<String>>(Boolean.TRUE, Arrays.asList("cdx"));
    }
}
