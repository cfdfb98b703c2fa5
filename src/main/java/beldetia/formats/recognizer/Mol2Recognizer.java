/*
 * Accepts mol2 when a line begins with @<TRIPOS>MOLECULE in any letter case, allowing only blank
 * lines and lines starting with # before it.
 */
package beldetia.formats.recognizer;

import beldetia.common.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Mol2Recognizer extends Recognizer{
	public Mol2Recognizer(){}

	@Override
	public Pair<Boolean, Collection<String>> tryToRecognize(final String line, final int lineNumber) {
		final List<String> formatNamesToRemove = new ArrayList<String>();
		final int l = line.length();
		if(l >= 17 && (line.substring(0,17)).toLowerCase().equals("@<tripos>molecule")){
			needsMore = false;
			return new Pair<Boolean, Collection<String>>(Boolean.TRUE, Arrays.asList("mol2"));
		}
		// Any other line rules mol2 out and stops the search. Skipped lines leave needsMore
		// unchanged.
		if(!line.startsWith("#") && line.trim().length() != 0){
			formatNamesToRemove.add("mol2");
			needsMore = false;
		}
		return new Pair<Boolean, Collection<String>>(Boolean.FALSE, formatNamesToRemove);
	}

}
