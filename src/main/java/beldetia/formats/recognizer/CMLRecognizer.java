package beldetia.formats.recognizer;

import beldetia.common.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CMLRecognizer extends Recognizer {

	/**
	 * Results of evaluateCmlHeader. -1 means no tag matched.
	 */
	private static int XMLDECL= 0, CML_LINE=1, MRV_LINE = 2, SVG_TAG = 3;

	/**
	 * Set once a CML tag is seen, so that the next line can decide between cml and mrv.
	 */
	private boolean isCML = false;

	/**
	 * Set while a comment opened on an earlier line has not closed yet.
	 */
	private boolean inComment = false;

	@Override
	public Pair<Boolean, Collection<String>> tryToRecognize(String line,
			int lineNumber) {
		// Blank lines and whole-line comments go to the base class without a verdict, except on
		// the last line.
		if(line.isEmpty() || isComment(line)) {
			if(!isLastLine()) {
				return super.tryToRecognize(line, lineNumber);
			}
		}
		if(inComment || partialComment(line)) {
			line = removeCommentPart(line);
			// a comment line without a tag after it is skipped like a blank line
			if(line.isEmpty() && !isLastLine()) {
				return super.tryToRecognize(line, lineNumber);
			}
		}
		final List<String> formatNamesToRemove = new ArrayList<String>();

		final int xlev= evaluateCmlHeader(line);
		if(xlev == XMLDECL) {
			// a bare XML declaration is only accepted in the first line
			if(isLastLine() || lineNumber != 1) {
				formatNamesToRemove.add("cml");
				formatNamesToRemove.add("mrv");
				formatNamesToRemove.add("svg");
				needsMore = false;
			}
		} else if(xlev == CML_LINE) {
			if(isLastLine()) {
				return new Pair<Boolean, Collection<String>>(Boolean.TRUE,Arrays.asList("cml"));
			}
			isCML = true;
			// Both cml and mrv stay possible. needsMore is left set so the next line can narrow
			// the result; on the last line only cml is reported.
			return new Pair<Boolean, Collection<String>>(Boolean.TRUE,Arrays.asList("cml", "mrv"));
			// look for a line which is stricter definition of CML only (not MRV)
		} else if (xlev == MRV_LINE) {
			needsMore = false;
			return new Pair<Boolean, Collection<String>>(Boolean.TRUE,Arrays.asList("mrv"));
		} else if (xlev == SVG_TAG) {
			needsMore = false;
			return new Pair<Boolean, Collection<String>>(Boolean.TRUE,Arrays.asList("svg"));
		} else if (isCML) {
			needsMore = false;
			return new Pair<Boolean, Collection<String>>(Boolean.TRUE,Arrays.asList("cml"));
		}else {
			formatNamesToRemove.add("cml");
			formatNamesToRemove.add("mrv");
			formatNamesToRemove.add("svg");
			needsMore = false;
		}
		return new Pair<Boolean, Collection<String>>(Boolean.FALSE, formatNamesToRemove);
	}

	private String removeCommentPart(String line) {
		final int end = line.indexOf("-->");
		// a comment that does not close on this line goes on over the next lines
		inComment = end < 0;
		return inComment ? "" : line.substring(end + 3);
	}

	private boolean partialComment(String line) {
		return line.startsWith("<!--");
	}

	private boolean isComment(String line) {
		return line.startsWith("<!--") && line.endsWith("-->");
	}

	/**
	 * Look for XML declaration, or a line: it has CML name
	 * elements.
	 * @param line test the line if it looks like the CML beginning
	 * @return XMLDECL, CML_LINE, MRV_LINE, SVG_TAG or -1
	 */
	private int evaluateCmlHeader(String line) {
		// Several tags can share one line, e.g. "<?xml ...?><cml>". Each match removes text up to
		// its first '>' so the next test sees the following tag. The last match wins, which gives
		// CML_LINE here.
		String s = line.toLowerCase().trim();
		final StringBuilder sb= new StringBuilder(s);
		int xmlLevel = -1;
		if (RecognizerUtil.isXMLHeaderLine(sb.toString())) {
			xmlLevel = XMLDECL;
			int x = sb.indexOf(">");
			if (x > -1) {
				sb.delete(0, x + 1);
			}
		}
		if (isCmlLine(sb.toString())) {
			xmlLevel = CML_LINE;
			int x = sb.indexOf(">");
			if (x > -1) {
				sb.delete(0, x + 1);
			}
		}
		if (isMrvLine(sb.toString())) {
			xmlLevel = MRV_LINE;
			int x = sb.indexOf(">");
			if (x > -1) {
				sb.delete(0, x + 1);
			}
		}
		if(isSvgLine(sb.toString())) {
			xmlLevel = SVG_TAG;
			int x = sb.indexOf(">");
			if (x > -1) {
				sb.delete(0, x + 1);
			}
		}
		return xmlLevel;
	}


	private static boolean isCmlLine(String line){
		String s = line.trim().toLowerCase();
		// The tag name must be followed by '>' or a space, so "<cmlx" or "<molecules" do not
		// match.
		return ( ( s.startsWith("<cml>") || s.startsWith("<cml ") ||
				s.startsWith("<molecule>") || s.startsWith("<molecule ") ||
				s.startsWith("<reaction>") || s.startsWith("<reaction ")
		) );
	}

	private static boolean isMrvLine(String line){
		String s = line.trim().toLowerCase();
		return (   ( 	   s.startsWith("<mhead>")
				|| s.startsWith("<mhead ")
				|| s.startsWith("<mdocument>")
				|| s.startsWith("<mdocument ")
				|| s.startsWith("<mdocument/>") ) );
	}

	private static boolean isSvgLine(String line){
		String s = line.trim().toLowerCase();
		return s.startsWith("<svg");
	}
}
