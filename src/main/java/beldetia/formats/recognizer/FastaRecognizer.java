package beldetia.formats.recognizer;

import beldetia.common.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Format recognition heuristics for fasta format.
 *
 */
public class FastaRecognizer extends Recognizer {
    @Override
    public Pair<Boolean, Collection<String>> tryToRecognize(final String line, final int lineNumber) {
        final List<String> formatNamesToRemove = new ArrayList<String>();

        if(lineNumber == 1) {
            if (!isLegalFastaCommentLine(line)) {
                formatNamesToRemove.add("fasta");
                needsMore = false;
            } else {
                needsMore = true;
            }
        } else {
            needsMore = false;
            // A second line that also starts with '>' rules fasta out before any character
            // counting.
            if (isLegalFastaCommentLine(line)) {
                formatNamesToRemove.add("fasta");
                return new Pair<Boolean, Collection<String>>(Boolean.FALSE, formatNamesToRemove);
            }

            int validCharCount = 0;
            for (int i = 0; i < line.length(); i++) {
                char ch = line.charAt(i);
                if (Character.isLetter(ch) || ch == '-' || ch == '*') {
                    validCharCount++;
                }
            }
            // More than half of the characters must be letters, '-' or '*'. Because of integer
            // division, a 10-character line needs at least 6 of them. An empty line gives 0 > 0,
            // which is false, so it is rejected.
            if (validCharCount > line.length() / 2) {
                return new Pair<Boolean, Collection<String>>(Boolean.TRUE, Arrays.asList("fasta"));
            } else {
                formatNamesToRemove.add("fasta");
            }
        }
        return new Pair<Boolean, Collection<String>>(Boolean.FALSE, formatNamesToRemove);
    }

    private boolean isLegalFastaCommentLine(final String line) {
        return line.length() > 0 && line.charAt(0) == '>';
    }
}
