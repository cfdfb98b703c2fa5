package beldetia.formats.recognizer;

import beldetia.common.util.Pair;

import com.beldetia.common.annotations.PublicAPI;

import java.util.Collection;
import java.util.Collections;

/**
 * Low level file format recognizers can be implemented by extending this class.
 */
@PublicAPI
public abstract class Recognizer {

    private boolean lastLine = false;

    /**
     * Signs whether the recognizer needs more lines for the recognition.
     */
    protected boolean needsMore = true;

    /**
     * This method tries to recognize the format of the input using {@code tryToRecognize(java.lang.String, int)}.
     * Based on the recognition result, the implementation of this method shall decide which formats are to be removed
     * from the list of formats {@code reclist}, that are tried to be recognized by the trial-and-error based recognition mechanism.
     * This method is used by the trial-and-error based recognition mechanism.
     *
     * @param line the input string
     * @param linenum the number of the input line in the file
     * @param reclist the list of formats to be recognized and removed from the list
     * @deprecated Use {@link #tryToRecognize(String, int)}
     * instead.
     */
    @Deprecated
    public void tryToRecognize(String line, int linenum, RecognizerList reclist) {
        // Bridges the pair-returning method to the list-mutating API: on acceptance all other
        // names are removed, on rejection only the listed ones.
        final Pair<Boolean, Collection<String>> result = tryToRecognize(line, linenum);
        if (result.left()) {
            final StringBuilder sb = new StringBuilder();
            final Collection<String> acceptedFormats = result.right();
            for (String subFormatName : acceptedFormats) {
                sb.append(subFormatName).append(" ");
            }
            // Acceptance with an empty collection would make deleteCharAt fail on index -1;
            // implementations must name at least one accepted format.
            assert sb.length() != 0;
            sb.deleteCharAt(sb.length() - 1);
            // Names are joined by single spaces because removeAllExcept splits on whitespace, so
            // names containing whitespace would be split apart.
            reclist.removeAllExcept(sb.toString());

        } else {
            final Collection<String> rejectedFormats = result.right();
            for (String subFormatName : rejectedFormats) {
                reclist.remove(subFormatName);
            }
        }
    }

    /**
     * Returns whether the implementation need more lines to process.
     *
     * @return whether the recognizer needs more lines
     */
    public boolean needsMore() {
        // Subclasses clear the protected field once they have decided; the subsystem then stops
        // feeding this recognizer.
        return needsMore;
    }
    
    /**
     * Indicates the last processed line number. 
     * 
     * @return 0
     * @deprecated Use {@link #isLastLine}
     * instead.
     */
    @Deprecated
    public int getLastProcessedLineNum() {
	return 0;
    }

    /**
     * Returns whether the recognized line is the last line or not.
     *
     * @return whether the recognized line is the last line or not
     */
    public boolean isLastLine() {
        return lastLine;
    }

    /**
     * Set once by the subsystem before the final line is passed and never reset, so a recognizer
     * instance serves a single input.
     */
    void setLastLine() {
        lastLine = true;
    }

    String guessFormat(String line) {
        return null;
    }

    /**
     * This method takes a string and a number of a line, and returns whether or not the recognizer can accept
     * the format.<br>
     * The string may to be regarded as a full line with or without new-line characters, depending on the preferences of
     * the implementation.
     *
     * @param line A line of the input text. The line, to which {@code needsMore()} method of the recognizer returned
     * {@code false} doesn't need to be used, but shall not be {@code null}.
     * @param lineNumber The number of the line, starting from 1.
     * @return A pair containing whether the format can be accepted or not and a collection of acceptable formats
     * (if the format can be accepted) or the collection of rejected formats (if it cannot).
     */
    public Pair<Boolean, Collection<String>> tryToRecognize(String line, int lineNumber) {
        // The default rejects nothing and accepts nothing; a subclass that keeps needsMore true
        // would be fed every line.
        return new Pair<>(false, Collections.<String>emptyList());
    }
}
