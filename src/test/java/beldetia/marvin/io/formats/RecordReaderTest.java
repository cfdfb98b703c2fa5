/*
 * Tests the record readers that MFileFormatUtil.createRecordReader picks for the recognized
 * format: SDF with its data fields and positions, one-line InChI and SMILES, XYZ with counted atom
 * lines, marker-started mol2 and FASTA, whole-input CML and binary data, UTF-16 input, and
 * progress reporting. readAll calls nextRecord until it returns null, so each test sees every
 * record in order.
 */
package beldetia.marvin.io.formats;

import static beldetia.SampleFiles.THREE_RECORDS_SDF;
import static beldetia.SampleFiles.molfile;
import static beldetia.SampleFiles.stream;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import beldetia.common.util.IntVector;
import beldetia.formats.MFileFormatUtil;
import beldetia.marvin.io.MRecord;
import beldetia.marvin.io.MRecordParseException;
import beldetia.marvin.io.MRecordReader;
import beldetia.struc.MPropertyContainer;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

class RecordReaderTest {

    private static MRecordReader reader(String text) throws IOException {
        return reader(stream(text));
    }

    private static MRecordReader reader(InputStream in) throws IOException {
        // The third argument is the encoding, as the UTF-16 test shows; with all null the tests
        // rely on the format and encoding being found from the data.
        return MFileFormatUtil.createRecordReader(in, null, null, null);
    }

    private static List<MRecord> readAll(MRecordReader reader) throws IOException, MRecordParseException {
        List<MRecord> records = new ArrayList<>();
        MRecord record;
        while ((record = reader.nextRecord()) != null) {
            records.add(record);
        }
        return records;
    }

    private static List<String> names(List<MRecord> records) {
        return records.stream().map(MRecord::getMoleculeName).collect(Collectors.toList());
    }

    @Test
    void sdFieldsAreReadInFileOrderWithTheirWholeValues() throws IOException, MRecordParseException {
        MRecordReader reader = reader(THREE_RECORDS_SDF);
        assertEquals(List.of("NAME", "MW"), List.of(reader.nextRecord().getPropertyContainer().getKeys()));
        MRecord second = reader.nextRecord();
        MPropertyContainer props = second.getPropertyContainer();
        // A field value spanning two lines comes back whole, with its inner newline.
        assertEquals("ethane\nC2H6", props.getString("name"));
        assertEquals("74-84-0", props.getString("CAS"));
        assertEquals("ethane", second.getMoleculeName());
        // skipRecord passes the third record without reading its fields, so its container is null,
        // and then nextRecord gives null because the file holds three records.
        assertNull(reader.skipRecord().getPropertyContainer(), "skipRecord reads no fields");
        assertNull(reader.nextRecord());
    }

    @Test
    void recordPositionsAndStartLinesAreDetected() throws IOException {
        MRecordReader reader = reader(THREE_RECORDS_SDF);
        IntVector lines = new IntVector();
        // The result holds each record's start offset followed by the input length, so three
        // records give four values; lines gets each record's zero-based start line.
        long[] positions = reader.detectRecordPositions(lines).toArray();
        // Adding 5, the length of "$$$$\n", moves from the delimiter to the next record's first
        // character.
        int second = THREE_RECORDS_SDF.indexOf("$$$$\nethane") + 5;
        int third = THREE_RECORDS_SDF.indexOf("$$$$\npropane") + 5;
        assertArrayEquals(new long[] {0, second, third, THREE_RECORDS_SDF.length()}, positions);
        assertArrayEquals(new int[] {0, 13, 27}, lines.toArray());
        assertEquals(34, reader.getLineCount());
    }

    @Test
    void lastSdRecordEndsAtTheEndOfTheInput() throws IOException, MRecordParseException {
        String text = molfile("a") + ">  <F>\n1\n$$$$\n" + molfile("b") + ">  <G>\n2";
        List<MRecord> records = readAll(reader(text + "\n\n"));
        assertEquals(2, records.size());
        // a value ended by "$$$$", and one by the end of the input
        assertEquals("1", records.get(0).getPropertyContainer().getString("F"));
        assertEquals("2", records.get(1).getPropertyContainer().getString("G"));
        // The end position counts the two trailing newlines, so the last record, which has no
        // closing "$$$$", ends exactly at the input end.
        assertEquals(text.length() + 2, records.get(1).getEndPosition());
    }

    @Test
    void lineRecordsSkipCommentsAndKeepTheirAuxInfo() throws IOException, MRecordParseException {
        List<MRecord> inchis = readAll(reader("InChI=1S/CH4/h1H4\nAuxInfo=1/0/N:1/rA:1C/rB:/rC:;\n"
                + "InChI=1S/H2O/h1H2\n"));
        assertEquals(2, inchis.size());
        assertEquals("InChI=1S/CH4/h1H4\nAuxInfo=1/0/N:1/rA:1C/rB:/rC:;\n", inchis.get(0).getString());
        assertEquals(2, inchis.get(1).getStartLineCount());

        // The comment line and the blank line give no record, and the |...| extension is not taken
        // into the name.
        List<MRecord> smiles = readAll(reader("CCO ethanol\n# a comment\n\nCC |$R1;$| ethane\n"));
        assertEquals(List.of("ethanol", "ethane"), names(smiles));
    }

    @Test
    void xyzRecordsTakeAsManyAtomLinesAsTheirCountSays() throws IOException, MRecordParseException {
        // A count line, a name line and that many atom lines make one record; the next count line
        // starts the next record.
        List<MRecord> records = readAll(reader("3\nwater\nO 0.0 0.0 0.0\nH 0.0 0.0 1.0\nH 0.0 1.0 0.0\n"
                + "2\nhydrogen\nH 0 0 0\nH 0 0 0.74\n"));
        assertEquals(List.of("water", "hydrogen"), names(records));
        assertEquals("2\nhydrogen\nH 0 0 0\nH 0 0 0.74\n", records.get(1).getString());

        MRecordReader truncated = reader("3\nwater\nO 0.0 0.0 0.0\nH 0.0 0.0 1.0\n");
        MRecordParseException e = assertThrows(MRecordParseException.class, truncated::nextRecord);
        assertEquals(4, e.getPosition().getLineNumber());
        MRecordReader badCount = reader("2\nhydrogen\nH 0 0 0\nH 0 0 0.74\nH2\n");
        badCount.nextRecord();
        // "H2" stands where a count line should be, so the second read fails after the first one
        // succeeded.
        assertThrows(MRecordParseException.class, badCount::nextRecord);
    }

    @Test
    void markedRecordsStartAtTheirMarkerLines() throws IOException, MRecordParseException {
        List<MRecord> mol2 = readAll(reader("# comment\n@<TRIPOS>MOLECULE\nmethane\n 1 0 0\n"
                + "@<TRIPOS>MOLECULE\nwater\n 3 2 0\n"));
        assertEquals(List.of("methane", "water"), names(mol2));
        // The comment before the first marker is in no record, and each record runs up to the next
        // marker line.
        assertEquals("@<TRIPOS>MOLECULE\nmethane\n 1 0 0\n", mol2.get(0).getString());

        List<MRecord> fasta = readAll(reader(">first protein\nMVLSPADKTN\nVKAAWGKVGA\n>second\nMVHLTPEEKS\n"));
        // A ">" line starts each FASTA record, and the rest of that line becomes its name.
        assertEquals(List.of("first protein", "second"), names(fasta));
    }

    @Test
    void wholeInputIsOneRecordAndBinaryOneKeepsItsBytes() throws IOException, MRecordParseException {
        String cml = "<?xml version=\"1.0\"?>\r\n<cml>\r\n<molecule/>\r\n</cml>\r\n";
        List<MRecord> records = readAll(reader(cml));
        assertEquals(1, records.size());
        // The record text is the whole document with CRLF turned into LF.
        assertEquals(cml.replace("\r\n", "\n"), records.get(0).getString());

        byte[] cdx = {'V', 'j', 'C', 'D', '0', '1', '0', '0', 4, 3, 2, 1, 10, 13, 0, -128, 127};
        List<MRecord> binary = readAll(reader(new ByteArrayInputStream(cdx)));
        assertEquals(1, binary.size());
        // For a binary record getMolBytes gives back the input bytes unchanged.
        assertArrayEquals(cdx, binary.get(0).getMolBytes());
    }

    @Test
    void twoByteEncodingIsReadInWords() throws IOException, MRecordParseException {
        // CRLF and a lone CR end lines
        byte[] utf16 = "CCO ethanol\r\nCC ethane\rC methane".getBytes(StandardCharsets.UTF_16LE);
        MRecordReader reader = MFileFormatUtil.createRecordReader(new ByteArrayInputStream(utf16), null, "UTF-16LE", null);
        assertEquals("smiles", reader.getRecognizedFormat());
        List<MRecord> records = readAll(reader);
        assertEquals(List.of("ethanol", "ethane", "methane"), names(records));
        assertEquals("CC ethane\n", records.get(1).getString());
        // Positions count bytes: "CCO ethanol\r\n" is 13 chars, so 26 bytes in UTF-16LE, and "CC
        // ethane\r" adds 10 chars, 20 bytes, giving 46.
        assertEquals(26, records.get(1).getStartPosition());
        assertEquals(46, records.get(2).getStartPosition());
    }

    @Test
    void readersTellTheirProgressAndRefuseToSeek() throws IOException, MRecordParseException {
        MRecordReader reader = reader(THREE_RECORDS_SDF);
        List<Integer> progress = new ArrayList<>();
        reader.setProgressMonitor(progress::add);
        readAll(reader);
        // The monitor gets the running record count after each record: 1, 2, 3 here.
        assertEquals(List.of(1, 2, 3), progress);
        // This stream-backed reader refuses seek with an IOException.
        assertThrows(IOException.class, () -> reader.seek(0, 0, 0));
    }
}
