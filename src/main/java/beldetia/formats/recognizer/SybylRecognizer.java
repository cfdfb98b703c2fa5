package beldetia.formats.recognizer;

import beldetia.common.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SybylRecognizer extends Recognizer {

	@Override
	public Pair<Boolean, Collection<String>> tryToRecognize(String line, int linenumber) {
		List<String> formatNamesToRemove = new ArrayList<>();
		int l = line.length();
		// Sybyl: <right-aligned integer(4)><" MOL"(4)>...
		if (l < 8) {
			// Only a first-line failure excludes sybyl; later lines just stop reading with no
			// verdict.
			if (linenumber == 1) {
				formatNamesToRemove.add("sybyl");
			}
			needsMore = false;
			return new Pair<>(false, formatNamesToRemove);

		}
		int cs = RecognizerUtil.checkPositiveInteger(line, 0, 4);
		// The count field must end in a digit at column 4, as "  12 MOL".
		if ((cs & RecognizerUtil.RIGHT_ALIGNED) == 0) {
			if (linenumber == 1) {
				formatNamesToRemove.add("sybyl");
			}
			needsMore = false;
			return new Pair<>(false, formatNamesToRemove);

		}
		if (!line.substring(4, 8).equals(" MOL")) {
			if (linenumber == 1) {
				formatNamesToRemove.add("sybyl");
			}
			needsMore = false;
			return new Pair<>(false, formatNamesToRemove);

		}
		return new Pair<>(true, Arrays.asList("sybyl"));

	}
}
