/*
 * Tests MRecordStream.of, which wraps a MolInputStream as a Stream of MRecord. The names helper
 * maps each record to its molecule name so whole inputs compare as name lists. Inputs are plain
 * SMILES lines, gzip-compressed SDF, base64 around that gzip, and a PDF whose format has no record
 * reader.
 */
package beldetia.marvin.io;

import static beldetia.SampleFiles.THREE_RECORDS_SDF;
import static beldetia.SampleFiles.gzip;
import static beldetia.SampleFiles.molStream;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import beldetia.formats.MolInputStream;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

class MRecordStreamTest {

    private static List<String> names(MolInputStream mis) {
        return MRecordStream.of(mis).map(MRecord::getMoleculeName).collect(Collectors.toList());
    }

    @Test
    void readsTheRecordsOfAFile() throws IOException {
        MolInputStream mis = molStream("CCO ethanol\nc1ccccc1 benzene\nCC(=O)O acetic acid\n");
        assertEquals(List.of("ethanol", "benzene", "acetic acid"), names(mis));
    }

    @Test
    void readsThroughGzipAndBase64() throws IOException {
        byte[] gz = gzip(THREE_RECORDS_SDF);
        assertEquals(List.of("methane", "ethane", "propane"), names(new MolInputStream(new ByteArrayInputStream(gz))));

        // The stream reports the outer layer, base64, as its format, yet the records still come
        // out decoded and unzipped.
        byte[] base64 = Base64.getMimeEncoder().encode(gz);
        MolInputStream mis = new MolInputStream(new ByteArrayInputStream(base64));
        assertEquals("base64", mis.getFormat());
        assertEquals(List.of("methane", "ethane", "propane"), names(mis));
    }

    @Test
    void formatWithoutRecordReaderIsRefused() throws IOException {
        byte[] pdf = "%PDF-1.4\n%\u00e2\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        MolInputStream mis = new MolInputStream(new ByteArrayInputStream(pdf));
        // The refusal comes from of itself, before any record is read.
        assertThrows(IllegalArgumentException.class, () -> MRecordStream.of(mis));
    }
}
