package beldetia.formats.recognizer;

import beldetia.common.util.Pair;

import com.beldetia.common.annotations.PublicAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Format recognition heuristics for gaussian cube files.
 */
@Deprecated
@PublicAPI
public class CubeRecognizer extends XYZRecognizer {

    /**
     * Multiplexed detection of the .cube format.
     */
    @Override
    public Pair<Boolean, Collection<String>> tryToRecognize(final String line,
            final int lineNumber) {
        final List<String> formatNamesToRemove = new ArrayList<String>();
        // Input that ends before line 7 is too short for the header.
        if (isLastLine() && lineNumber < 7) {
            needsMore = false;
            formatNamesToRemove.add("cube");
        }

        // Lines 1 and 2 are not checked. Lines 3 to 6 need an integer and three reals, line 7 an
        // integer and four reals, and line 7 gives the verdict.
        if (lineNumber >= 3) {
            if (lineNumber >= 3 && lineNumber < 7) {
                // lines 3-6
                if (!isCubeLine(line, 3)) {
                    needsMore = false;
                    formatNamesToRemove.add("cube");
                }
            } else if (lineNumber == 7) {
                needsMore = false;
                if (isCubeLine(line, 4)) {
                    return new Pair<Boolean, Collection<String>>(Boolean.TRUE, Arrays.asList("cube"));
                } else {
                    formatNamesToRemove.add("cube");
                }

            }
        }


        return new Pair<Boolean, Collection<String>>(Boolean.FALSE, formatNamesToRemove);
    }

    /**
     * Check if a line starts with an integer followed by count
     * floating point numbers, separated by whitespaces
     * @param line String to parse
     * @param count number of floating point numbers
     * @return true if the line matches
     */
    public static boolean isCubeLine(final String line, int count) {
        // The first token may begin with '-', and its other characters must all be ASCII digits,
        // so "+3" and "3.0" fail.
        int i;
        if ((i = findNonWS(line, 0)) < 0) {
            return false;
        }
        int j = findWS(line, i);
        char c = line.charAt(i);
        if (c != '-' && (c < '0' || c > '9')) {
            return false;
        }
        for (int k = i + 1; k < j; k++) {
            c = line.charAt(k);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        //so we have a nonempty token

        return findReals(line, j, count) >= 0;

    }
}
