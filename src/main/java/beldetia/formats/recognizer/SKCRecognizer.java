package beldetia.formats.recognizer;

import beldetia.common.util.Pair;

import java.util.Arrays;
import java.util.Collection;

/**
 * Recognizes the SKC format by its first four header bytes: 0x01 0x03 0x00 0x04.
 */

public class SKCRecognizer extends Recognizer {


	@Override
	public Pair<Boolean, Collection<String>> tryToRecognize(String line, int linenumber) {
		needsMore = false;
		// Needs at least four bytes; the bytes come from the platform default charset, so the test
		// depends on that encoding.
		if (line == null || line.getBytes().length < 4) {
			return new Pair(false, Arrays.asList("skc"));
		}

		byte[] linebytes = line.getBytes();
		// Any line failing this test is rejected at once, since needsMore was cleared above.
		if (linebytes[0] == 1 && linebytes[1] == 3 && linebytes[2] ==  0 && linebytes[3] == 4) {
			return new Pair(true, Arrays.asList("skc"));
		} else {
			return new Pair(false, Arrays.asList("skc"));
		}
	}
}
