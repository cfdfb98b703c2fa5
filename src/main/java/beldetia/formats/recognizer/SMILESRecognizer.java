/*
 * Recognizes SMILES-family lines one line per call: each call wraps the line in a
 * SmilesLineRecognizer, whose cached tests decide the result. A CXSMILES or CXSMARTS match ends
 * recognition at once with a positive answer. Otherwise the call returns the format names the line
 * rules out, and clears the inherited needsMore flag once all four names are ruled out or enough
 * lines have been read. The static helpers and guessFormat run the same tests on a single string.
 */
package beldetia.formats.recognizer;

import beldetia.common.util.Pair;

import com.beldetia.common.annotations.PublicAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Recognize SMILES, CXSMILES, SMARTS, CXSMARTS lines
 */
@PublicAPI
@Deprecated
public class SMILESRecognizer extends Recognizer {
    private static int MAX_NUMBER_OF_LINES_READ = 5;

    private static enum SmilesFormats {
        SMILES("smiles"),
        CXSMILES("cxsmiles"),
        SMARTS("smarts"),
        CXSMARTS("cxsmarts");

        private final String formatName;

        private SmilesFormats(String formatName) {
            this.formatName = formatName;
        }

    }

    private int numCommentLines = 0;

    @Override
    public Pair<Boolean, Collection<String>> tryToRecognize(String line, int linenumber) {
        List<String> formatNamesToRemove = new ArrayList<>();
        SmilesLineRecognizer smilesLineRecognizer = new SmilesLineRecognizer(line);
        // The empty-line test must run first, because the SMILES and SMARTS tests read the first
        // character and would fail on an empty string; empty and comment lines leave the decision
        // to the base class.
        if (line.length() == 0 || smilesLineRecognizer.isComment()) {
            return super.tryToRecognize(line, linenumber);
        }

        if (smilesLineRecognizer.isCxSmiles()) {
            needsMore = false;
            return new Pair<>(true, Arrays.asList(SmilesFormats.CXSMILES.formatName));
        }

        if (smilesLineRecognizer.isCxSmarts()) {
            needsMore = false;
            return new Pair<>(true, Arrays.asList(SmilesFormats.CXSMARTS.formatName));
        }

        // Failing the SMILES test rules out CXSMILES as well, since the CX test also needs plain
        // SMILES to pass; the SMARTS branch below works the same way.
        if (!smilesLineRecognizer.canBeSmiles()) {
            formatNamesToRemove.add(SmilesFormats.SMILES.formatName);
            formatNamesToRemove.add(SmilesFormats.CXSMILES.formatName);
        }

        if (!smilesLineRecognizer.canBeSmarts()) {
            formatNamesToRemove.add(SmilesFormats.SMARTS.formatName);
            formatNamesToRemove.add(SmilesFormats.CXSMARTS.formatName);
        }

        // The list holds all four names only when both tests failed, so there is nothing left to
        // look for.
        if (needsMore && formatNamesToRemove.size() >= SmilesFormats.values().length) {
            needsMore = false;
        }

        if (smilesLineRecognizer.isComment()) {
            numCommentLines++;
        }

        if (needsMore && linenumber - numCommentLines > MAX_NUMBER_OF_LINES_READ) {
            needsMore = false;
        }

        return new Pair<>(false, formatNamesToRemove);
    }

    /**
     * Fast test of SMILES strings.
     * @param token string to check
     * @return true if 'token' can be SMILES.
     */
    public static boolean canBeSMILES(String token) {
        SmilesLineRecognizer smilesLineRecognizer = new SmilesLineRecognizer(token);
        return smilesLineRecognizer.canBeSmiles();
    }

    /**
     * Fast test of SMARTS strings.
     * @param token string to check
     * @return true if 'token' can be SMARTS.
     */
    public static boolean canBeSMARTS(String token) {
        SmilesLineRecognizer smilesLineRecognizer = new SmilesLineRecognizer(token);
        return smilesLineRecognizer.canBeSmarts();
    }

    public static boolean isComment(String line) {
        SmilesLineRecognizer smilesLineRecognizer = new SmilesLineRecognizer(line);
        return smilesLineRecognizer.isComment();
    }

    /**
     * Checks if the given line is valid for CXSMILES format
     * @param line Line to be checked
     * @return true if it is a valid CXSMILES line
     */
    public static boolean isCxSMILESLine(String line) {
        SmilesLineRecognizer smilesLineRecognizer = new SmilesLineRecognizer(line);
        return smilesLineRecognizer.isCxSmiles();
    }

    /**
     * Tests run in a fixed order and the first match wins: CXSMILES before CXSMARTS, plain SMILES
     * before SMARTS. Comments and lines that pass no test give null.
     */
    @Override
    String guessFormat(String line) {
        SmilesLineRecognizer smilesLineRecognizer = new SmilesLineRecognizer(line);
        if (smilesLineRecognizer.isComment()) {
            return null;
        }
        if (smilesLineRecognizer.isCxSmiles()) {
            return SmilesFormats.CXSMILES.formatName;
        }
        if (smilesLineRecognizer.isCxSmarts()) {
            return SmilesFormats.CXSMARTS.formatName;
        }
        if (smilesLineRecognizer.canBeSmiles()) {
            return SmilesFormats.SMILES.formatName;
        }
        if (smilesLineRecognizer.canBeSmarts()) {
            return SmilesFormats.SMARTS.formatName;
        }
        return null;
    }
}
