package beldetia.formats;

import beldetia.marvin.io.MRecordReader;

import com.beldetia.common.annotations.PublicAPI;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

/**
 * Looks up the formats of the registry and creates their record readers.
 */
@PublicAPI
public class MFileFormatUtil {

    /**
     * Returns the formats that match the name and flags, in registry order.
     *
     * @param name a format name, or null for any
     * @param flags the flags to compare
     * @param mask the flag bits to compare
     * @return the matching formats
     * @see MFileFormat#matches(String, long, long)
     */
    public static MFileFormat[] findFormats(String name, long flags, long mask) {
        List<MFileFormat> found = new ArrayList<>();
        for (MFileFormat format : MFileFormat.FORMATS) {
            if (format.matches(name, flags, mask)) {
                found.add(format);
            }
        }
        return found.toArray(new MFileFormat[0]);
    }

    /**
     * Returns the format that has the given name.
     *
     * @param name the format name
     * @return the format, or null if there is none
     */
    public static MFileFormat getFormat(String name) {
        MFileFormat[] formats = findFormats(name, 0L, 0L);
        return (name == null || formats.length == 0) ? null : formats[0];
    }

    /**
     * Returns the names of the formats whose usual extension the file name has, ignoring case.
     *
     * @param fileName the file name, can be null
     * @return the first name of each such format, in registry order
     */
    public static List<String> getFormatNamesWithExtension(String fileName) {
        List<String> found = new ArrayList<>();
        if (fileName != null) {
            String lowerName = fileName.toLowerCase(Locale.ROOT);
            for (MFileFormat format : MFileFormat.FORMATS) {
                for (String extension : format.getExtensions()) {
                    if (lowerName.endsWith("." + extension)) {
                        found.add(format.getName());
                        break;
                    }
                }
            }
        }
        return found;
    }

    /**
     * Splits "format:options" at the first colon.
     *
     * @param s the format and options, can be null
     * @return {format, options}; options is null if s has no colon, both are null if s is null
     */
    public static String[] splitFormatAndOptions(String s) {
        if (s == null) {
            return new String[] {null, null};
        }
        int i = s.indexOf(':');
        return (i < 0) ? new String[] {s, null} : new String[] {s.substring(0, i), s.substring(i + 1)};
    }

    /**
     * Returns the most likely molecule format of a file by its extension.
     *
     * @param fileName the file name, can be null
     * @return the format name, or null if the extension tells no format
     */
    public static String getMostLikelyMolFormat(String fileName) {
        List<String> names = getFormatNamesWithExtension(fileName);
        return names.isEmpty() ? null : names.get(0);
    }

    /**
     * Returns the format of the file's extension when that format has no recognizer.
     *
     * @param fileName the file name, can be null
     * @return the format name, or null
     */
    public static String getUnguessableFormat(String fileName) {
        for (String name : getFormatNamesWithExtension(fileName)) {
            if (!getFormat(name).matches(null, MFileFormat.RECOGNIZABLE, MFileFormat.RECOGNIZABLE)) {
                return name;
            }
        }
        return null;
    }

    /**
     * Creates the record reader for the format that opts names, else for the recognized format of
     * the stream. A gzip stream is read through: its content is recognized and read.
     *
     * @param mis the input stream
     * @param opts the format and options, can be null
     * @return the reader, or null if the format has no reader
     * @throws IOException if the reader cannot be created or cannot read the stream
     */
    public static MRecordReader createRecordReader(MolInputStream mis, String opts) throws IOException {
        if ("gzip".equals(mis.getFormat())) {
            mis = new MolInputStream(new GZIPInputStream(mis), null, null, mis.getPath());
        }
        String fmt = splitFormatAndOptions(opts)[0];
        if (fmt == null || fmt.isEmpty()) {
            fmt = splitFormatAndOptions(mis.getFormat())[0];
        }
        MFileFormat format = getFormat(fmt);
        return (format == null) ? null : format.createRecordReader(mis, opts);
    }

    /**
     * Creates the record reader of a stream wrapped in a MolInputStream with the given arguments.
     *
     * @param is the input stream
     * @param fmtopts the format and options, or null to recognize the format
     * @param encoding the character encoding, or null
     * @param path the file path, or null
     * @return the reader, or null if the format has no reader
     * @throws IOException if the format cannot be recognized or the stream cannot be read
     */
    public static MRecordReader createRecordReader(InputStream is, String fmtopts, String encoding,
                                                   String path) throws IOException {
        return createRecordReader(new MolInputStream(is, fmtopts, encoding, path), fmtopts);
    }
}
