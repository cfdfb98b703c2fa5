package beldetia.formats.recognizer;

import beldetia.common.util.Pair;
import beldetia.formats.MFileFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class InchiRecognizer extends Recognizer {

    @Override
    public Pair<Boolean, Collection<String>> tryToRecognize(final String line, final int lineNumber) {
        final List<String> formatNamesToRemove = new ArrayList<String>();
        if(isInchiLine(line)) {
            needsMore = false;
            return new Pair<Boolean, Collection<String>>(Boolean.TRUE, Arrays.asList("inchi"));
        }
        // AuxInfo lines keep inchi a candidate and reading goes on. Any other non-InChI line rules
        // it out.
        if(!line.startsWith("AuxInfo=")) {
            formatNamesToRemove.add("inchi");
            needsMore = false;
        }
        return new Pair<Boolean, Collection<String>>(Boolean.FALSE, formatNamesToRemove);
    }

    /**
     * Checks whether a line is an InChI
     * @param line, string representing the line to be checked
     * @return true if it is InChI, false if it isn't
     */
    public static boolean isInchiLine(final String line){
        // The length check guards charAt(6). "InChI=" is 6 characters, so index 6 is the first one
        // after '=', and it must be a digit.
        if(line.length()>6) {
            return line.startsWith("InChI=") && Character.isDigit(line.charAt(6));
        } else {
            return false;
        }
    }

    @Override
    String guessFormat(String line) {
        return isInchiLine(line) ? MFileFormat.INCHI.getName() : null;
    }
}
