/*
 * Tests how MolInputStream tells a file's format. Each test builds its input in memory, mostly
 * through SampleFiles, wraps it in a MolInputStream and compares the format name getFormat
 * returns, or the exception and message it fails with. Other tests cover the relative priorities
 * in MFileFormat, the file name's part in choosing a format, and that the stream still gives every
 * byte from the first one after recognition.
 */
package beldetia.formats;

import static beldetia.SampleFiles.METHANE;
import static beldetia.SampleFiles.gzip;
import static beldetia.SampleFiles.molStream;
import static beldetia.SampleFiles.molfile;
import static beldetia.SampleFiles.stream;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

class MolInputStreamTest {

    /**
     * Passes null for the two middle arguments and a path, so the path's extension can decide
     * between possible formats.
     */
    private static String format(InputStream in, String path) throws IOException {
        return new MolInputStream(in, null, null, path).getFormat();
    }

    /**
     * No path is given, so only the bytes decide.
     */
    private static String format(byte[] bytes) throws IOException {
        return format(new ByteArrayInputStream(bytes), null);
    }

    @Test
    void recognizesTheFormatFromTheContent() throws IOException {
        // Maps input text to its expected format. The text also serves as the failure message, so
        // a failing entry names its input. Text after a SMILES, a CX "|...|" extension, and an XML
        // comment over two lines before the root are each covered.
        Map<String, String> expected = Map.ofEntries(
                Map.entry("CCO\n", "smiles"),
                Map.entry("c1ccccc1 benzene\n", "smiles"),
                Map.entry("[#6]~[#7]\n", "smarts"),
                Map.entry("CCO |$R1;;$|\n", "cxsmiles"),
                Map.entry("InChI=1S/CH4/h1H4\n", "inchi"),
                Map.entry("3\nwater\nO 0.0 0.0 0.0\nH 0.0 0.0 1.0\nH 0.0 1.0 0.0\n", "xyz"),
                Map.entry("<?xml version=\"1.0\"?>\n<cml>\n<molecule id=\"m1\">\n</molecule>\n</cml>\n", "cml"),
                Map.entry("<?xml version=\"1.0\"?>\n<MDocument>\n</MDocument>\n", "mrv"),
                Map.entry("<!-- drawn by hand,\n  checked -->\n<cml>\n<molecule id=\"m1\">\n</molecule>\n</cml>\n", "cml"),
                Map.entry(">sp|P69905|HBA_HUMAN\nMVLSPADKTNVKAAWGKVGAHAGEYGAEALERMF\n", "fasta"),
                Map.entry("@<TRIPOS>MOLECULE\nmethane\n 1 0 0 0 0\nSMALL\n", "mol2"),
                Map.entry(" Entering Gaussian System, Link 0=g09\n Input=water.com\n", "gout"),
                Map.entry("$RXN\n\n  test\n\n  1  1\n$MOL\n" + METHANE + "$MOL\n" + METHANE, "rxn"),
                Map.entry(METHANE, "mol"));
        for (Map.Entry<String, String> e : expected.entrySet()) {
            assertEquals(e.getValue(), molStream(e.getKey()).getFormat(), e.getKey());
        }
    }

    @Test
    void mdlFormatsAreToldByTheirLinesAndPriorities() throws IOException {
        // "$$$$" within the first 12 lines confirms sdf
        assertEquals("sdf", molStream(METHANE + "$$$$\n" + METHANE + "$$$$\n").getFormat());
        // past line 12 the whole MDL family is possible and mol has the lowest priority
        assertEquals("mol", molStream(METHANE + ">  <NAME>\nmethane\n\n>  <MW>\n16.04\n\n>  <CAS>\n"
                + "74-82-8\n\n$$$$\n").getFormat());
        // A counts line ending in V3000 gives the sub-format "mol:V3", not plain "mol".
        String v3 = "ethane\n  test\n\n  0  0  0     0  0            999 V3000\nM  V30 BEGIN CTAB\n"
                + "M  V30 COUNTS 2 1 0 0 0\nM  V30 BEGIN ATOM\nM  V30 1 C 0 0 0 0\nM  V30 2 C 1.54 0 0 0\n"
                + "M  V30 END ATOM\nM  V30 BEGIN BOND\nM  V30 1 1 1 2\nM  V30 END BOND\nM  V30 END CTAB\nM  END\n";
        assertEquals("mol:V3", molStream(v3).getFormat());
        // a long run of digits on line 4 is no counts line, and telling so takes no time
        String digits = "name\n  test\n\n" + "1".repeat(50000) + "x\n";
        // The assertion runs the call in another thread and aborts it after 5 seconds, so a slow
        // scan fails the test instead of hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(5),
                () -> assertThrows(MolFormatException.class, () -> molStream(digits)));
    }

    @Test
    void fileExtensionDecidesBetweenPossibleFormats() throws IOException {
        assertEquals("sdf", format(stream(METHANE), "methane.sdf"));
        // An upper-case extension chooses as a lower-case one does.
        assertEquals("sdf", format(stream(METHANE), "METHANE.SDF"));
        // "CCO" can be read as SMILES or SMARTS, so the extension picks smarts.
        assertEquals("smarts", format(stream("CCO\n"), "x.smarts"));
        // an extension of a format that recognition ruled out is not taken
        assertEquals("smiles", format(stream("CCO\n"), "x.xyz"));
    }

    @Test
    void prioritiesOrderTheCandidates() {
        // In each pair the first name must have a strictly smaller getSubFormatPriority than the
        // second. The pairs only fix an order between chained names, not a full ranking.
        String[][] lowerHigher = {{"smiles", "smarts"}, {"smarts", "cxsmiles"}, {"smarts", "cxsmarts"},
            {"smarts", "base64"}, {"smarts", "abbrevgroup"}, {"mol", "sdf"}, {"sdf", "csmol"},
            {"sdf", "csmdl"}, {"sdf", "cssdf"}, {"csmol", "cssdf"}, {"mol:V3", "sdf:V3"},
            {"rxn", "csrxn"}, {"rgf", "csrgf"}, {"cml", "mrv"}, {"cdx", "mol"}, {"gout", "mol"},
            {"fasta", "rxn"}, {"cssdf", "xyz"}, {"xyz", "smiles"}, {"sybyl", "smiles"}, {"cube", "smiles"}};
        for (String[] pair : lowerHigher) {
            assertTrue(MFileFormat.getSubFormatPriority(pair[0]) < MFileFormat.getSubFormatPriority(pair[1]),
                    pair[0] + " before " + pair[1]);
        }
    }

    @Test
    void binaryFormatsAreToldByTheirHeaders() throws IOException {
        // A gzip-compressed molfile is named gzip, not by the format inside it.
        assertEquals("gzip", format(gzip(METHANE)));
        assertEquals("png", format(new byte[] {-119, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13,
            'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0}));
        // ISO-8859-1 turns each char into one byte, so the two non-ASCII marks stay single bytes.
        assertEquals("d2s", format("%PDF-1.4\n%\u00e2\u00e3\n1 0 obj\n<< >>\nendobj\n".getBytes(StandardCharsets.ISO_8859_1)));
        assertEquals("cdx", format(new byte[] {'V', 'j', 'C', 'D', '0', '1', '0', '0', 4, 3, 2, 1, 0, 0, 0, 0}));
    }

    @Test
    void emptyInputIsToldByItsFileNameAlone() throws IOException {
        // With no content at all, the extension alone gives the format, and without a path
        // recognition fails.
        assertEquals("sdf", format(stream(""), "x.sdf"));
        MolFormatException e = assertThrows(MolFormatException.class, () -> format(stream(""), null));
        assertEquals("Cannot read molecule file.", e.getMessage());
    }

    @Test
    void unrecognizableInputFails() {
        MolFormatException e = assertThrows(MolFormatException.class, () -> molStream("hello world\n"));
        assertEquals("Cannot read molecule file.", e.getMessage());
        // The outer exception carries the recognition failure as its cause.
        assertTrue(e.getCause().getMessage().startsWith("Cannot recognize format by any"), e.getCause().getMessage());
    }

    @Test
    void streamIsReadFromItsFirstByteAfterRecognition() throws IOException {
        StringBuilder sd = new StringBuilder();
        // 200 records make the input reach far past its opening lines.
        for (int i = 0; i < 200; i++) {
            sd.append(molfile("m" + i)).append("$$$$\n");
        }
        MolInputStream mis = molStream(sd.toString());
        assertEquals("sdf", mis.getFormat());
        // read() returns the first byte as an int; the char widens to int for the comparison,
        // which holds because the text is ASCII.
        assertEquals(sd.charAt(0), mis.read());
        assertEquals(sd.substring(1), new String(mis.readAllBytes(), StandardCharsets.UTF_8));
        // For ASCII text the byte count equals the char count, so the file pointer ends at the
        // text's length.
        assertEquals(sd.length(), mis.getFilePointer());
        // a first line longer than the buffer makes it grow, and the bytes after the head stay
        String longName = molfile("m".repeat(9000)) + "$$$$\n" + sd;
        // The 9000-character first line is read back unchanged, together with everything after it.
        assertEquals(longName, new String(molStream(longName).readAllBytes(), StandardCharsets.UTF_8));
    }
}
