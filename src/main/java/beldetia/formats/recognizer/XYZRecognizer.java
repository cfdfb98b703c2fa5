package beldetia.formats.recognizer;

import beldetia.common.util.Pair;
import beldetia.struc.MolAtom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XYZRecognizer extends Recognizer {
	private int atomCount;
	private int firstLineInRecord = 1;


	@Override
	public Pair<Boolean, Collection<String>> tryToRecognize(String line, int linenumber) {
		List<String> formatNamesToRemove = new ArrayList<>();

		// A single-line input is excluded.
		if (isLastLine() && linenumber < 2) {
			formatNamesToRemove.add("xyz");
		}

		// skip comment lines at the start of a record
		if (linenumber == firstLineInRecord && line.startsWith("#")) {
			firstLineInRecord++;
			return super.tryToRecognize(line, linenumber);
		} else {
			// Shifts linenumber so the record's first non-comment line counts as 1.
			linenumber -= firstLineInRecord - 1;
		}
		// test if we're at a new record
		if (linenumber == atomCount + 3) {
			firstLineInRecord += atomCount+2;
			linenumber -= atomCount + 2;
		}
		if (linenumber == 1) {
			// A count line sets the record size; an atom line is also accepted as the first line.
			if (isXYZCountLine(line)) {
				atomCount = Integer.parseInt(line.trim());
			} else if (!isXYZAtomLine(line)) {
				formatNamesToRemove.add("xyz");
				needsMore = false;
			}
		} else if (linenumber >= 3) {
			needsMore = false;
			if (isXYZAtomLine(line)) {
				return new Pair<>(true, Arrays.asList("xyz"));
			} else {
				formatNamesToRemove.add("xyz");
			}
		}

		return new Pair<>(false, formatNamesToRemove);
	}

	/**
	 * Check for first line of an XYZ record (atom count).
	 *
	 * @param line String to check.
	 * @return true if 'line' seems to be the atom count line.
	 */
	public static boolean isXYZCountLine(String line) {
		try {
			final int n = Integer.parseInt(line.trim());
			return n > 0;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	/**
	 * Check for beginning of atom lines in an XYZ record.
	 *
	 * @param line String to check.
	 * @return true if 'line' seems to be the beginning of an atom line.
	 */
	public static boolean isXYZAtomLine(String line) {
		int i, j;
		if ((i = findNonWS(line, 0)) < 0) {
			return false;
		}
		for (j = i + 1; j < line.length(); j++) {
			final char c = line.charAt(j);
			if ('a' > c || c > 'z') {
				break;
			}
		}
		if (i < line.length()) {
			// Builds the element symbol from the first letter upper-cased plus following lowercase
			// letters, as "cl" giving "Cl".
			String s = line.substring(i, i + 1).toUpperCase() + line.substring(i + 1, j);
			final int atno = MolAtom.numOf(s);
			if (atno == 0) {
				return false;
			}
			j = findWS(line, j);
			// An atom line needs three parseable reals after the element symbol.
			return findReals(line, j, 3) >= 0;
		}
		return false;
	}

	protected static int findReals(final String s, int i, final int count) {
		int j = i;
		for (int k = 0; k < count; k++) {
			if ((i = findNonWS(s, j)) < 0) {
				return -1;
			}
			j = findWS(s, i);
			final String r = s.substring(i, j);
			try {
				Double.valueOf(r);
			} catch (NumberFormatException ex) {
				return -1;
			}
		}
		// Returns the index after the last real, or -1 if any of count values is missing or
		// unparseable.
		return j;
	}

	protected static int findWS(final String s, final int i) {
		for (int j = i; j < s.length(); j++) {
			char c = s.charAt(j);
			if (c == ' ') return j;
			if (c == '\t') return j;
			if (c == '\r') return j;
			if (c == '\n') return j;
		}
		return s.length();
	}

	protected static int findNonWS(final String s, final int i) {
		for (int j = i; j < s.length(); j++) {
			char c = s.charAt(j);
			if (c != ' ' && c != '\t') return j;
		}
		return -1;
	}


}
