/*
 * Classifies one line as possible SMILES, SMARTS or their CX forms, using a character table,
 * regular expressions and a ring-closure count. Each test runs at most once per instance, and its
 * answer is kept in a nullable Boolean field, so repeated calls from SMILESRecognizer are cheap.
 * The SMILES test first requires the SMARTS test to pass and then rejects query-only features.
 * Each CX test combines one of those answers with a whole-line pipe pattern. Comment lines
 * starting with '#' pass both base tests.
 */
package beldetia.formats.recognizer;

import java.util.regex.Pattern;

/**
 * Recognize SMILES, CXSMILES, SMARTS, CXSMARTS lines
 */
class SmilesLineRecognizer {

    // Characters allowed outside of brackets in SMARTS.
    private static final boolean[] CAN_BE_IN_BRACKETLESS_SMARTS = new boolean[256];

    static {
        // Marks each character of the allowed string, plus line feed and carriage return, so a
        // trailing line break does not fail the bracketless check.
        for (int i = 0; i < 256; i++) {
            if ("aAbBrcClnNoOpPsSIF0123456789.%\\/-=#|:~!@?;()*,&".indexOf(i) >= 0) {
                CAN_BE_IN_BRACKETLESS_SMARTS[i] = true;
            }
            if (i == 0x0A || i == 0x0D) {
                CAN_BE_IN_BRACKETLESS_SMARTS[i] = true;
            }
        }
    }

    /**
     * Both patterns are matched against a single character: the first rejects digits and closing
     * brackets at the start, the second rejects opening brackets and bond or logical symbols at
     * the end.
     */
    private static Pattern smartsExcludedStartChars = Pattern.compile("['\\-=/?:~+!,;&0123456789\\)\\]]");
    private static Pattern smartsExcludedEndChars = Pattern.compile("['\\-=/?:~+!,;&\\(\\[]");
    private static Pattern pipePattern = null;

    /**
     * The first character must be an element letter, '*', '[', '#', '(' or '>'; any other start
     * fails SMARTS and therefore SMILES too.
     */
    private static Pattern invalidStartChars = Pattern.compile("[^AaBbCcNnOoPpSsFfIi\\*\\[#\\(>]");
    /**
     * Matches a 'v' plus a digit with at least one character on each side, for example "Cv3C";
     * such a valence query rules out SMILES.
     */
    private static Pattern valencePattern = Pattern.compile(".+v\\d.+");
    private static Pattern excludePattern = Pattern.compile(".*\\([+-]\\).*");

    private final String line;
    /**
     * Null means the test has not run yet; the accessors fill each field on first use.
     */
    private Boolean isComment;
    private Boolean canBeSmiles;
    private Boolean canBeSmarts;
    private Boolean isCxSmilesLine;


    public SmilesLineRecognizer(String line) {
        this.line = line;
    }

    public boolean isComment() {
        if (isComment == null) {
            isComment = testIsComment();
        }

        return isComment;
    }

    public boolean canBeSmiles() {
        if (canBeSmiles == null) {
            canBeSmiles = testCanBeSMILES();
        }

        return canBeSmiles;
    }

    public boolean canBeSmarts() {
        if (canBeSmarts == null) {
            canBeSmarts = testCanBeSMARTS();
        }

        return canBeSmarts;
    }

    private boolean isCxSmilesLine() {
        if (isCxSmilesLine == null) {
            isCxSmilesLine = testCxSMILESLine();
        }

        return isCxSmilesLine;
    }

    public boolean isCxSmiles() {
        return !isComment() && canBeSmiles() && isCxSmilesLine();
    }

    public boolean isCxSmarts() {
        return !isComment() && canBeSmarts() && isCxSmilesLine();
    }


    private boolean testIsComment() {
        return line.startsWith("#");
    }

    /**
     * Returns true if the string can possibly be normal SMILES.
     */
    private boolean testCanBeSMILES() {
        if (isComment() || isEmptyStructure()) {
            return true;
        }
        if (invalidSmilesStart(line.charAt(0))) {
            return false;
        }
        // A line that fails the SMARTS test is never accepted as SMILES.
        if (canBeSmarts()) {
            // Only the part before the first space or tab is the structure; the rest may be a name
            // or an extension block.
            String smilesPart = line.split("[ \t]")[0];
            if (hasInvalidSmilesValencePattern(smilesPart)) {
                return false;
            }
            // Atomic-number queries such as "[#6]" and any X not followed by 'e' mark the line as
            // SMARTS only.
            if (smilesPart.contains("[#") || checkXQueryProperty(smilesPart)) {
                return false;
            }
            for (int i = 0; i < smilesPart.length(); i++) {
                char c = line.charAt(i);
                if ("~,$&!;".indexOf(c) >= 0) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    private boolean isEmptyStructure() {
        // A line starting with a tab has an empty structure part.
        return line.startsWith("\t");
    }

    private static boolean invalidSmilesStart(char startChar) {
        return "(".indexOf(startChar) != -1;
    }

    private static boolean isInteger(final String line) {
        String s = line.trim();
        if (s.startsWith("-") || s.startsWith("+")) {
            s = s.substring(1);
        }
        if (s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if the string can possibly be SMARTS ignoring recursive structures.
     */
    private boolean testCanBeSMARTS() {
        if (isComment()) {
            return true;
        }

        if (hasInvalidStartChars()) {
            return false;
        }

        // The search starts at index 1, so s becomes the structure part up to the first space or
        // tab, or the whole line.
        String s = line;
        for (int i = 1; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == ' ' || c == '\t') {
                s = line.substring(0, i);
                break;
            }
        }

        // Rejects a bare charge in parentheses, such as "C(+)C".
        if (hasExcludePattern(s)) {
            return false;
        }

        if (smartsExcludedStartChars.matcher(String.valueOf(s.charAt(0))).matches() ||
                smartsExcludedEndChars.matcher(String.valueOf(s.charAt(s.length() - 1))).matches()) {
            return false;
        }

        // The first '$' decides the answer on its own: "C$(CO)" returns true and "C$" returns
        // false, skipping every later check.
        int dollar = s.indexOf('$');
        if (dollar >= 0) {
            return (dollar < s.length() - 1 && s.charAt(dollar + 1) == '(');
        }

        // Following check (isInteger) avoids comment lines with integer numbers.
        if (isInteger(s)) {
            return false;
        }

        // Remove bracketed atoms.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '[') {
                // Each '[' needs a ']' before the next '['; the bracket and its contents are cut
                // out, and i-- rechecks the same index. "C[NH3+]C" becomes "CC", so charges and
                // isotope digits never reach the character and ring-closure checks.
                int b2 = s.indexOf(']', i + 1);
                int b3 = s.indexOf('[', i + 1);
                if (b2 < 0 || (b3 >= 0 && b3 < b2)) {
                    return false;
                }
                s = s.substring(0, i).concat(s.substring(b2 + 1));
                i--;
            } else if (c == ']') {
                return false;
            }
        }


        // There are two possible formats for reaction SMARTS or reaction_atom_map SMARTS:
        // 1. Components >> Components
        // 2. Components > Agents > Components
        int irxn1 = s.indexOf('>');
        int irxn2 = s.indexOf('>', irxn1 + 1);
        int irxn3 = s.indexOf('>', irxn2 + 1);
        // Exactly two '>' must occur: "CC>>CO" becomes "CCCO" and "A>B>C" becomes "ABC", with '+'
        // turned into '.'. With one or three '>', s is left unchanged and the '>' then fails the
        // character table.
        if (irxn1 >= 0 && irxn2 >= 0 && irxn3 < 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '>') {
                    continue;
                }
                sb.append(c == '+' ? '.' : c);
            }
            s = sb.toString();
        }

        // Each remaining character must be in the table, which also rules out anything above 255,
        // or must be an H in one of the places canBeSMILESWithBadHydrogenAt accepts.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            // Check bracketless characters.
            if (!(c < CAN_BE_IN_BRACKETLESS_SMARTS.length && CAN_BE_IN_BRACKETLESS_SMARTS[c]) &&
                    !(c == 'H' && canBeSMILESWithBadHydrogenAt(s, i))
                    ) {
                return false;
            }

            // Check bracketless br & cl.
            if ("rl".indexOf(c) >= 0) {
                // 'r' and 'l' are allowed only as the second letter of Br and Cl: "CBr" passes,
                // "Cr" fails.
                if (i == 0) {
                    return false;
                }
                final char cc = s.charAt(i - 1);
                if ((cc != 'B' && c == 'r') || (cc != 'C' && c == 'l')) {
                    return false;
                }
            }
        }

        return checkNumbers(s);
    }

    /**
     * Returns true if the string contains an X that is not part of "Xe".
     */
    private static boolean checkXQueryProperty(String s) {
        char XChar = 'X';
        int xPos = s.indexOf(XChar);
        while (xPos != -1) {
            if (s.length() != xPos + 1 && s.charAt(xPos + 1) == 'e') {
                xPos = s.indexOf(XChar, xPos + 1);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether a bracketless H at the given position is in an accepted place:
     * "(H)", ")H." or ")H" at the end of the string.
     */
    private static boolean canBeSMILESWithBadHydrogenAt(String s, int i) {
        if (s.charAt(i) != 'H' || i == 0) {
            return false;
        }
        if (i < s.length() - 1) {
            if (s.charAt(i - 1) == '(' && s.charAt(i + 1) == ')') {
                return true;
            }
            if (s.charAt(i - 1) == ')' && s.charAt(i + 1) == '.') {
                return true;
            }
        }
        if (i == s.length() - 1 && s.charAt(i - 1) == ')') {
            return true;
        }
        return false;
    }

    private static boolean checkNumbers(String s) {
        // Ring-closure numbers from 0 to 99 must each appear an even number of times. "C1CC1"
        // counts 1 twice and passes, "C%12CC%12" reads '%' plus two digits as 12 and passes, and
        // "C1CC" fails.
        int[] count = new int[100];
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                char prevChar = i == 0 ? ' ' : s.charAt(i - 1);
                int n = c - '0';

                if (prevChar == '%') {
                    n *= 10;
                    // i moves past the second digit so that it is not counted again as a
                    // single-digit closure; a '%' that is not followed by two digits fails.
                    i++;
                    char nextChar = (i < s.length()) ? s.charAt(i) : ' ';
                    if (!Character.isDigit(nextChar)) {
                        return false;
                    }
                    n += nextChar - '0';
                }
                count[n]++;
            }
        }
        for (int c : count) {
            if (c % 2 != 0) {
                return false;
            }
        }
        return true;
    }

    private boolean testCxSMILESLine() {
        // A CXSMILES line looks like: <SMILES/SMARTS><whitespace>|<extensions>|[<whitespace><rest>]
        if (pipePattern == null) {
            // We match a proper CXSMILES/CXSMARTS line if the following conditions are met:
            //  1. The SMILES/SMARTS part does not start with a '<' char
            //  2. There is a whitespace char before the opening |
            //  3. The closing | is followed by a whitespace char or by the end of the line
            pipePattern = Pattern.compile("[^<][^\\|]*\\s\\|.*\\|(\\s[^\\|]*|$)");
        }
        // matches() must cover the whole line: "CCO |$;;$| name" matches, while "CCO|$;;$|" fails
        // for lack of whitespace before the first pipe.
        return pipePattern.matcher(line).matches();
    }

    private boolean hasInvalidStartChars() {
        return invalidStartChars.matcher(String.valueOf(line.charAt(0))).matches();
    }

    private boolean hasInvalidSmilesValencePattern(String s) {
        return valencePattern.matcher(s).matches();
    }

    private static boolean hasExcludePattern(String s) {
        return excludePattern.matcher(s).matches();
    }


}
