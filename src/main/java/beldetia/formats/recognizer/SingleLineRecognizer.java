package beldetia.formats.recognizer;

import beldetia.formats.MFileFormat;
import beldetia.formats.MFileFormatUtil;
import beldetia.formats.MolFormatException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SingleLineRecognizer {

    /**
     * Recognize an individual line String
     * @param line to be recognized
     * @return String representing the file format
     */
    public static String recognizeSingleLineFormat(String line) {
        return recognizeSingleLineFormat(line, new MFileFormat[0]);
    }

    /**
     * Recognize an individual line String
     * @param line to be recognized
     * @param forbiddenFormats possible formats to be ignored
     * @return String representing the file format
     */
    public static String recognizeSingleLineFormat(String line, MFileFormat... forbiddenFormats) {
        // A null varargs array is treated as no forbidden formats.
        List<MFileFormat> formats = getAcceptedSortedOneLineFormats(forbiddenFormats == null ? new ArrayList<MFileFormat>() : Arrays.asList(forbiddenFormats));
        for (MFileFormat format : formats) {
            try {
                Recognizer rec = format.createRecognizer();
                // The first format that returns a non-null guess wins, so list order decides
                // ambiguous lines.
                String fmt = rec.guessFormat(line);
                if (fmt == null) {
                    continue;
                }
                return fmt;
            } catch (MolFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Find the by priority sorted list of accepted formats represented as a single line formats
     * @param forbiddenFormats formats to be ignored
     * @return sorted list of MFileFormat objects
     */
    private static List<MFileFormat> getAcceptedSortedOneLineFormats(List<MFileFormat> forbiddenFormats) {
        // formatArray holds the formats that can be represented in one line
        MFileFormat[] formatArray = MFileFormatUtil.findFormats(null, 65538L, 65538L);
        List<MFileFormat> formats = new ArrayList<MFileFormat>(formatArray.length);
        for (MFileFormat format : formatArray) {
            if (!forbiddenFormats.contains(format)) {
                formats.add(format);
            }
        }
        // Ascending priority value, so a lower number is tried first; the subtraction assumes
        // priorities small enough not to overflow.
        Collections.sort(formats, new Comparator<MFileFormat>() {
            @Override
            public int compare(MFileFormat o1, MFileFormat o2) {
                return MFileFormat.getSubFormatPriority(o1.getName()) - MFileFormat.getSubFormatPriority(o2.getName());
            }
        });
        return formats;
    }


}
