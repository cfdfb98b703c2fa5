/*
 * Tests MolFileHandler.collectFileInfo, which is given a stream, a count, a vector to fill with
 * data-field names and a file name. The tests check which names each call collects, and the
 * message it fails with when the input has no record reader.
 */
package beldetia.formats;

import static beldetia.SampleFiles.THREE_RECORDS_SDF;
import static beldetia.SampleFiles.stream;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import beldetia.marvin.io.MRecordParseException;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

class MolFileHandlerTest {

    @Test
    void collectsTheDataFieldNamesOfTheRecords() throws IOException, MRecordParseException {
        Vector<String> names = new Vector<>();
        // With 0, all three records are read. The expected list leaves out the second record's
        // lower-case "name" beside NAME, and it takes CAS from a header line that has text before
        // and after the <CAS> part.
        MolFileHandler.collectFileInfo(stream(THREE_RECORDS_SDF), 0, names, "x.sdf");
        assertEquals(List.of("NAME", "MW", "CAS"), names);

        // The same vector is reused, so it is emptied before the next call.
        names.clear();
        // A count of 1 expects only the first record's fields.
        MolFileHandler.collectFileInfo(stream(THREE_RECORDS_SDF), 1, names, "x.sdf");
        assertEquals(List.of("NAME", "MW"), names);
    }

    @Test
    void fileWithoutRecordReaderIsNotRecognized() {
        // A binary header with no record reader behind it, so the call fails with the message
        // checked below.
        byte[] png = {-119, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1};
        IOException e = assertThrows(IOException.class,
                () -> MolFileHandler.collectFileInfo(new ByteArrayInputStream(png), 0, new Vector<>(), "x.png"));
        assertEquals("File format not recognized.", e.getMessage());
    }
}
