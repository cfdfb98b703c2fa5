package beldetia.formats.recognizer;

import beldetia.common.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CDXMLRecognizer extends Recognizer {
	@Override
	public Pair<Boolean, Collection<String>> tryToRecognize(final String line,final int lineNumber){
		final List<String> formatNamesToRemove = new ArrayList<String>();
		final String l = line.trim().toLowerCase();
		if(l.startsWith("<cdxml")){
			needsMore = false;
			return new Pair<Boolean, Collection<String>>(Boolean.TRUE,Arrays.asList("cdxml"));
		}else if(!l.startsWith("<?x") && !l.startsWith("<!d")){
			formatNamesToRemove.add("cdxml");
			needsMore = false;
		}
		// The "<cdxml" root must appear within the first five lines.
		if(lineNumber > 5 || isLastLine()){
			formatNamesToRemove.add("cdxml");
			needsMore = false;
		}
		return new Pair<Boolean, Collection<String>>(Boolean.FALSE, formatNamesToRemove);

	}
}
