package beldetia.formats;

/**
 * Base interface for classes that contain options to specify the output of an export.
 */
public interface ExportOptions {
}
