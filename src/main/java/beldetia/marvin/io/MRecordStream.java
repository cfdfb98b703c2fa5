package beldetia.marvin.io;

import beldetia.formats.MolFormatException;
import beldetia.formats.MolInputStream;

import java.io.IOException;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Provides Java Stream for {@link beldetia.marvin.io.MRecord}s. The stream provides some kind of lazy approach,
 * only the element needed is accessed when the terminal operation is invoked on the stream. The Stream is
 * sequential.
 *
 * @see Stream
 *
 */
public class MRecordStream {

    /**
     * Throwing here also blocks creating an instance through reflection.
     */
    private MRecordStream() {
        throw new IllegalAccessError("No MRecordStream instance for you!");
    }

    public static Stream<MRecord> of(final MRecordImporter mRecordImporter) {
        // Passing false makes the stream sequential. Records are read only as the terminal
        // operation demands them. No close handler is registered, so closing the stream leaves the
        // reader open.
        return StreamSupport.stream(new MRecordIterable(mRecordImporter).spliterator(), false);
    }

    public static Stream<MRecord> of(final MolInputStream molInputStream, final String opts) {
        try {
            // Checked exceptions from creating the importer are rethrown as
            // IllegalArgumentException, so callers need no throws clause.
            final MRecordImporter mri = new MRecordImporter(molInputStream, opts);
            return StreamSupport.stream(new MRecordIterable(mri).spliterator(), false);
        } catch (MolFormatException mfe) {
            throw new IllegalArgumentException(
                "The provided molinput stream can not be used with opts: " + opts + " correctly",
                mfe);
        } catch (IOException ioe) {
            throw new IllegalArgumentException("The provided molinput stream can not be imported", ioe);
        }
    }

    public static Stream<MRecord> of(final MolInputStream molInputStream) {
        // A null opts value is handed through to MRecordImporter unchanged.
        return of(molInputStream, null);
    }
}
