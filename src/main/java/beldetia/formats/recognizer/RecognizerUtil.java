package beldetia.formats.recognizer;

class RecognizerUtil {
	public final static int LEFT_ALIGNED = 1;
	public final static int RIGHT_ALIGNED = 2;

	/**
	 * Checks whether we have a left- or right-aligned integer.
	 * @param s String.
	 * @param off Offset.
	 * @param w Width.
	 * @return Alignment flags, or zero if not an aligned integer.
	 */
	public static int checkPositiveInteger(String s, int off, int w) {
		// Throws StringIndexOutOfBoundsException when off + w exceeds the string length, and on a
		// zero width when charAt(0) is read.
		s = s.substring(off, off + w);
		int cl = s.charAt(0);
		int cr = s.charAt(s.length() - 1);
		int align = 0;
		if (cl >= '0' && cl <= '9') {
			align |= LEFT_ALIGNED;
		}
		if (cr >= '0' && cr <= '9') {
			align |= RIGHT_ALIGNED;
		}
		if (align != 0) {
			s = s.trim();
			cl = s.charAt(s.length() - 1);
			cr = s.charAt(0);
			// After trimming, both ends must be digits; a digit at only one end, such as "12ab",
			// is not an aligned integer.
			if ((cr < '0' || cr > '9') || (cl < '0' || cl > '9')) {
				return 0;
			}
		}
		try {
			// Only parsed to validate; an embedded space makes the field fail.
			Integer.parseInt(s);
		} catch (NumberFormatException ex) {
			return 0;
		}
		return align;
	}

	/**
	 * Checks whether we have an XML header line.
	 * @param line String.
	 * @return true if XML.
	 */
	public static boolean isXMLHeaderLine(String line) {
		String s = line.trim().toLowerCase();
		return s.startsWith("<?xml");
	}
}
