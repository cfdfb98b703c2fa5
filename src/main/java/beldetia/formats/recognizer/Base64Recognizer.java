package beldetia.formats.recognizer;

import beldetia.common.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Base64Recognizer extends Recognizer {

    public Base64Recognizer() {
    }

    @Override
    public Pair<Boolean, Collection<String>> tryToRecognize(final String line, final int lineNumber) {
        final List<String> formatNamesToRemove = new ArrayList<String>();
        if(lineNumber == 1) {
            if(canBeBase64Line(line)) {
                // A valid first line that starts with H4 and has s, t, u or v as its third
                // character is accepted at once. Other valid first lines leave needsMore untouched
                // so that a second line can be examined.
                if(line.length() > 2 && line.startsWith("H4")) {
                    char c = line.charAt(2);
                    if(c == 's' || c == 't' ||
                            c == 'u' || c =='v') {
                        needsMore = false;
                        return new Pair<Boolean, Collection<String>>(Boolean.TRUE, Arrays.asList("base64"));
                    }
                }
            } else {
                formatNamesToRemove.add("base64");
                needsMore = false;
            }
        } else {
            // On any later line the answer is final: an invalid line drops base64, and a valid one
            // stops the search without confirming it.
            if(!canBeBase64Line(line)) {
                formatNamesToRemove.add("base64");
                needsMore = false;
            } else {
                needsMore = false;
            }
        }
        return new Pair<Boolean, Collection<String>>(Boolean.FALSE, formatNamesToRemove);
    }

    public static boolean canBeBase64(final String str) {
        // readLine splits on \n, \r or \r\n, so line terminators never reach canBeBase64Line. An
        // empty string has no lines and returns true, and an IOException is treated as not Base64.
        final BufferedReader br = new BufferedReader(new StringReader(str));
        String l;
        try {
            while((l = br.readLine()) != null) {
                if(!canBeBase64Line(l)) {
                    return false;
                }
            }
        } catch (IOException ex) {
            return false;
        }
        return true;
    }

    //checks that l.length & 3 == 0
    //and that the alphabet consists of 0-9 a-z A-Z + /
    //'=' is only accepted as padding at the end
    public static boolean canBeBase64Line(final String line) {
        // The length must be a multiple of 4 (its low two bits are zero), so an empty line passes;
        // "abcd" passes and "abc" fails.
        if((line.length() & 3) != 0) {
            return false;
        }
        for(int i = 0; i < line.length(); i++) {
            final char c = line.charAt(i);
            if(c == '=') {
                // '=' ends the scan early: at the last index it accepts, at the second-to-last
                // index it accepts only if the last character is also '=', and anywhere else it
                // rejects. For example, "ab==" passes and "a=b=" fails.
                if(i == line.length() - 1) {
                    return true;
                }
                if(i == line.length() -2) {
                    return line.charAt(i + 1) == '=';
                } else {
                    return false;
                }
            }
            if((c >= 'A' && c <= 'Z')
                    || (c >= 'a' && c <= 'z')
                    || (c >= '0' && c <= '9')
                    || c == '+' || c == '/') {
                //ok
            } else {
                return false;
            }
        }
        return true;
    }
}
