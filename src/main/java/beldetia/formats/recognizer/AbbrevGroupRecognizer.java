/*
 * Classifies a tab-separated line as not, possibly or surely an abbreviated group definition, and
 * turns that verdict into the line-by-line recognition result. testLine checks the first field
 * with canBeAbbrevGroupName and the second with SMILESRecognizer.canBeSMARTS. It then hands the
 * remaining fields to checkAbbreviationAttributes, where any known attribute or integer field
 * makes the answer SURE rather than CAN_BE. tryToRecognize maps the verdict to a pair and sets
 * needsMore, while guessFormat accepts every verdict except NO.
 */
package beldetia.formats.recognizer;

import beldetia.common.util.Pair;

import com.beldetia.common.annotations.PublicAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Format recognition heuristics for abbrevgroup files.
 *
 */
@PublicAPI
@Deprecated
public class AbbrevGroupRecognizer extends Recognizer {
    public static final int NO = 0; //not abbrevgroup LINE
    public static final int CAN_BE = 1;
    //could be abbrevgroup LINE, not abbrevgroup KEYWORD
    public static final int SURE = 2;//abbrevgroup KEYWORD

    @Override
    public Pair<Boolean, Collection<String>> tryToRecognize(final String line,
            final int lineNumber){
        final List<String> formatNamesToRemove = new ArrayList<String>();
        final int r = testLine(line);
        if (r == NO){
            formatNamesToRemove.add("abbrevgroup");
            needsMore = false;
        }else if (r == SURE){
            needsMore = false;
            return new Pair<Boolean, Collection<String>>(Boolean.TRUE, Arrays.asList("abbrevgroup"));
        }else {
            // An uncertain line keeps asking for input only while lineNumber is below 2, so a
            // CAN_BE first line requests one more line, and a CAN_BE second line ends recognition
            // without removing the format.
            needsMore = lineNumber < 2;
        }
        return new Pair<Boolean, Collection<String>>(Boolean.FALSE, formatNamesToRemove);

    }


    /**
     * Tests whether a line looks like an abbreviated group definition.
     * @param line the line to test
     * @return "NO" "CAN_BE" "SURE"
     */
    public static int testLine(String line){
        // Tab is the only delimiter and StringTokenizer skips empty fields, so consecutive tabs
        // act as one and an empty line yields no token.
        StringTokenizer st = new StringTokenizer(line, "\t");
        if (!st.hasMoreTokens()){
            return NO;
        }
        String tok = st.nextToken();
        if (!canBeAbbrevGroupName(tok)){
            return NO;
        }
        if (!st.hasMoreTokens()){
            return NO;
        }
        tok = st.nextToken();
        if (!SMILESRecognizer.canBeSMARTS(tok)){
            return NO;
        }
        // With only the two required fields the tokenizer is exhausted, so the attribute check
        // returns CAN_BE.
        return checkAbbreviationAttributes(st);
    }


    private static int checkAbbreviationAttributes(StringTokenizer st) {
        boolean hasSpecificAttributeField = false;
        while (st.hasMoreTokens()) {
            try{
                String s = st.nextToken();
                    if(s.startsWith("leftName=")){
                        hasSpecificAttributeField = true;
                        // The prefix is 9 characters long, so substring(9) is the value after '=';
                        // an empty value passes because the name loop never runs.
                        if(!canBeAbbrevGroupName(s.substring(9))){
                            return NO;
                        }
                    }
                    else if(s.startsWith("rightName=")){
                        hasSpecificAttributeField = true;
                        if(!canBeAbbrevGroupName(s.substring(10))){
                            return NO;
                        }
                    }
                    else if(s.startsWith("leavingGroup=")){
                        hasSpecificAttributeField = true;
                    }
                    else if(s.startsWith("crossingBondType=")){
                        hasSpecificAttributeField = true;
                    }
                    else if(s.startsWith("alternativeName=")){
                        hasSpecificAttributeField = true;
                    }
                    else if(s.equals("center=AUTO")){
                        hasSpecificAttributeField = true;
                    }
                    else if (s.startsWith("abbrevAtomProperties=")) {
                        hasSpecificAttributeField = true;
                    }
                    else {
                        // Any other field must parse as an int: "3" makes the line SURE, while
                        // "abc" or a number beyond int range throws and gives NO.
                        Integer.parseInt(s);
                        hasSpecificAttributeField = true;
                    }
            }
            catch(NumberFormatException ex){
                return NO;
            }            
        }
        return hasSpecificAttributeField ? SURE : CAN_BE;
    }

    private static boolean canBeAbbrevGroupName(String s) {
        // The first character must be an ASCII letter or a digit, and later ones may also be '-'
        // or '+'; "Boc-2" passes and "-Me" fails. Character.isDigit also accepts non-ASCII digits.
        for(int i= 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean letter = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
            boolean number = Character.isDigit(c);
            if (i == 0 && !letter && !number) {
                return false;
            }
            if(!letter && !number && c != '-' && c != '+') {
                return false;
            }
        }
        return true;
    }

    @Override
    String guessFormat(final String line) {
        return testLine(line) != NO ? "abbrevgroup" : null;
    }
}
