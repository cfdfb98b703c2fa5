package beldetia.formats.recognizer;

import beldetia.common.util.Pair;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class GoutRecognizer extends Recognizer {

	@Override
	public Pair<Boolean, Collection<String>> tryToRecognize(String line, int lineNumber) {
		final Set<String> formatNamesToRemove = new HashSet<String>();
		// Input ending by line 8 rules gout out, unless that line matches below.
		if(lineNumber <= 8 && isLastLine()) {
			needsMore = false;
			formatNamesToRemove.add("gout");
		}
		// Each marker is looked for only on its own lines: line 1, lines 2 to 4, or lines 7 and 8.
		// The leading space is part of the match, and lines 5 and 6 are never tested.
		if(lineNumber == 1) {
			if(line.startsWith(" Initial command.") || line.startsWith(" Entering Gaussian")) {
				needsMore = false;
				return new Pair<Boolean, Collection<String>>(Boolean.TRUE,Arrays.asList("gout"));
			}
		} else if(lineNumber >= 2 && lineNumber <= 4) {
			if(line.startsWith(" Initial command.")) {
				needsMore = false;
				return new Pair<Boolean, Collection<String>>(Boolean.TRUE,Arrays.asList("gout"));
			}
		} else if(lineNumber == 7 || lineNumber == 8) {
			if(line.startsWith(" Copyright") ||  line.startsWith(" This is the")){
				needsMore = false;
				return new Pair<Boolean, Collection<String>>(Boolean.TRUE,Arrays.asList("gout"));
			}
		}
		// No marker by line 8 rules gout out.
		if(lineNumber == 8) {
			formatNamesToRemove.add("gout");
			needsMore = false;
		}
		return new Pair<Boolean, Collection<String>>(Boolean.FALSE,formatNamesToRemove);
	}
}
