package beldetia.formats.recognizer;

import beldetia.common.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Implements tryToRecognize(line) for MDL files. Collects formats based on the lines of
 * the MDL files:
 *  mol or sd V3 or V2 mol
 *  rxn rxn:v3
 *  rgf
 *
 */
public class MDLRecognizer extends Recognizer {

    private boolean rxnfile = false;
    private boolean rgfile = false;
    private boolean line4IsMDLCounts = false;


    @Override
    public Pair<Boolean, Collection<String>> tryToRecognize(String line, int lineNumber) {
        final List<String> formatNamesToRemove = new ArrayList<String>();

        // The instance is reused across inputs, so the flags are cleared at the start of each one.
        if (lineNumber == 1) {
            //Reset variables for reuse
            rxnfile = false;
            rgfile = false;
            line4IsMDLCounts = false;
        }
        if (lineNumber == 4 && (line.contains("V2000") || line.contains("V3000") || line.matches("[\\s\\d]*\\d"))) {
            line4IsMDLCounts = true;
        }


        if (isLastLine()) { //end of input: drop the formats that need more lines

            if (lineNumber < 5 || !line4IsMDLCounts) {
                formatNamesToRemove.add("mol");
                formatNamesToRemove.add("csmol");
                formatNamesToRemove.add("csmdl");
            }
            if (lineNumber < 10 || !line4IsMDLCounts) {
                formatNamesToRemove.add("mol:V3");
            }
            if (lineNumber < 6 || !line4IsMDLCounts) {
                formatNamesToRemove.add("sdf");
                formatNamesToRemove.add("cssdf");
            }
            if (lineNumber < 11 || !line4IsMDLCounts) {
                formatNamesToRemove.add("sdf:V3");
                formatNamesToRemove.add("cssdf");
            }
            if (lineNumber < 11) {
                formatNamesToRemove.add("rgf");
                formatNamesToRemove.add("csrgf");
            }
            if (lineNumber < 17) {
                formatNamesToRemove.add("rxn");
                formatNamesToRemove.add("csrxn");
            }
            if (lineNumber < 20) {
                formatNamesToRemove.add("rxn:V3");
            }

            return new Pair<Boolean, Collection<String>>(Boolean.FALSE, formatNamesToRemove);
        }

        // 1st line
        if (lineNumber == 1) {  //MDL rxn and rgfile recognition

            final int l = line.length();
            // The V3000 header is tested first because the plain $RXN prefix would also match it.
            if (line.startsWith("$RXN V3000")) {
                rxnfile = true;
                noMoreNeeded();
                return new Pair<Boolean, Collection<String>>(Boolean.TRUE, Arrays.asList("rxn:V3"));

            } else if (line.startsWith("$RXN")) {
                rxnfile = true;
                noMoreNeeded();
                return new Pair<Boolean, Collection<String>>(Boolean.TRUE, Arrays.asList("rxn"));

            } else {
                formatNamesToRemove.add("rxn");
                formatNamesToRemove.add("rxn:V3");
                formatNamesToRemove.add("csrxn");
            }

            if (l >= 8) {
                // && binds tighter than ||, so the nine-character test runs only when the line is
                // at least 9 long, which keeps substring(0, 9) in range.
                if (line.substring(0, 8).equals("$MDL REV") || l >= 9 && line.substring(0, 9).equals("$MDL  REV")) {
                    rgfile = true;
                    noMoreNeeded();
                    return new Pair<Boolean, Collection<String>>(Boolean.TRUE, Arrays.asList("rgf", "csrgf"));

                } else {
                    formatNamesToRemove.add("rgf");
                    formatNamesToRemove.add("csrgf");
                }
            } else {
                formatNamesToRemove.add("rgf");
                formatNamesToRemove.add("csrgf");
            }

            if (canBeSDFLine(line)) {
                noMoreNeeded();
                return new Pair<Boolean, Collection<String>>(Boolean.TRUE, Arrays.asList("sdf", "cssdf"));
            }
        }
        // 4th line: should contain countline with "sss(V2000)" or "sss(V3000)"
        else if (lineNumber == 4) {
            if (!rxnfile && !rgfile) {
                if (line4IsMDLCounts) {
                    // A V3000 counts line keeps only the V3 molecule names, and any other counts
                    // line keeps the V2000 names.
                    if (isMDLV3CountsLine(line)) {
                        formatNamesToRemove.add("mol");
                        formatNamesToRemove.add("sdf");
                        formatNamesToRemove.add("csmol");
                        formatNamesToRemove.add("csmdl");
                        formatNamesToRemove.add("cssdf");
                    } else {
                        formatNamesToRemove.add("mol:V3");
                        formatNamesToRemove.add("sdf:V3");
                    }
                } else {
                    formatNamesToRemove.add("mol");
                    formatNamesToRemove.add("mol:V3");
                    formatNamesToRemove.add("csmol");
                    formatNamesToRemove.add("csmdl");
                    formatNamesToRemove.add("sdf");
                    formatNamesToRemove.add("sdf:V3");
                    formatNamesToRemove.add("cssdf");
                    noMoreNeeded();

                }

            }
        } else if (!rxnfile && !rgfile) { //another 'countsline' condition for compressed MDL formats
            if (lineNumber == 5) {
                // A fifth line of exactly 10 or 14 characters confirms the compressed names csmol
                // and cssdf.
                if (line.length() == 10 ||
                        line.length() == 14
                        ) {
                    noMoreNeeded();
                    return new Pair<Boolean, Collection<String>>(Boolean.TRUE, Arrays.asList("csmol", "cssdf"));
                }

            }
        }


        // sdf
        if (line.equals("$$$$")) {  //sd record delimiter
            noMoreNeeded();
            return new Pair<Boolean, Collection<String>>(Boolean.TRUE, Arrays.asList("sdf", "cssdf", "sdf:V3"));
        }
        if (lineNumber > 12) {
            noMoreNeeded();
            return new Pair<Boolean, Collection<String>>(Boolean.TRUE,
                    Arrays.asList("mol", "mol:V3", "csmol", "csmdl", "sdf", "sdf:V3", "cssdf", "rxn", "rxn:V3", "csrxn", "rgf", "csrgf", "csmdl"));
        }
        return new Pair<Boolean, Collection<String>>(Boolean.FALSE, formatNamesToRemove);
    }

    private void noMoreNeeded() {
        needsMore = false;
    }

    private static boolean isMDLV3CountsLine(String s) {
        // The length guard keeps substring(34, 39) in range; a 38-character line returns false.
        return s.length() >= 39 &&
                s.substring(34, 39).equals("V3000");
    }

    private static boolean canBeSDFLine(String s) {
        // Accepts ">  <" followed by a name that starts with a letter and uses letters, digits,
        // '_', '.' or '-', closed by '>' or by the end of the line. A character after the closing
        // '>' must be a space, so ">  <MW>  (1)" passes and ">  <MW>x" fails.
        if (s.startsWith(">  <") && s.length() > 4) {
            char c0 = s.charAt(4);
            if (Character.isLetter(c0)) {
                int i = 5;
                while (i < s.length()) {
                    char c = s.charAt(i);
                    boolean valid = Character.isLetterOrDigit(c);
                    if (!valid && c == '_') {
                        valid = true;
                    }
                    if (!valid && c == '.') {
                        valid = true;
                    }
                    if (!valid && c == '-') {
                        valid = true;
                    }
                    if (valid) {
                        i++;
                        continue;
                    }
                    if (c == '>') {
                        break;
                    }
                    return false;
                }
                if (i < s.length() - 1) {
                    if (s.charAt(i + 1) != ' ') {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }
}
