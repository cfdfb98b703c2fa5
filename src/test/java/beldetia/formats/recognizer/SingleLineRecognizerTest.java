/*
 * Tests format recognition from text: SingleLineRecognizer guessing a format from one line,
 * RecognitionSubsystem fed a file line by line, an MDLRecognizer reused for a second input, and
 * the XYZ atom line check.
 */
package beldetia.formats.recognizer;

import static beldetia.SampleFiles.METHANE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.formats.MFileFormat;
import beldetia.formats.MFileFormatUtil;
import beldetia.formats.MolFormatException;

import org.junit.jupiter.api.Test;

class SingleLineRecognizerTest {

    @Test
    void recognizesOneLineFormats() {
        assertEquals("smiles", SingleLineRecognizer.recognizeSingleLineFormat("CCO"));
        assertEquals("inchi", SingleLineRecognizer.recognizeSingleLineFormat("InChI=1S/CH4/h1H4"));
        assertEquals("smarts", SingleLineRecognizer.recognizeSingleLineFormat("[#6]~[#7]"));
        assertNull(SingleLineRecognizer.recognizeSingleLineFormat("hello world"));
    }

    @Test
    void forbiddenFormatsAreNotTried() {
        // With INCHI forbidden, an InChI line gives null rather than some other format, while a
        // null array forbids nothing.
        assertNull(SingleLineRecognizer.recognizeSingleLineFormat("InChI=1S/CH4/h1H4", MFileFormat.INCHI));
        assertEquals("smiles", SingleLineRecognizer.recognizeSingleLineFormat("CCO", (MFileFormat[]) null));
    }

    @Test
    void recognitionSubsystemTakesLinesOneByOne() throws MolFormatException {
        String[] lines = METHANE.split("\n");
        RecognitionSubsystem recognition = new RecognitionSubsystem();
        for (int i = 0; i < lines.length; i++) {
            // The second argument marks the last line, and processLine returns true for every line
            // of the methane molfile.
            assertTrue(recognition.processLine(lines[i], i == lines.length - 1), "an MDL file may go on");
        }
        assertEquals("mol", recognition.getFormat(null));
        // The same lines give sdf once the file name ends in .sdf, so the name can change the
        // result.
        assertEquals("sdf", recognition.getFormat("methane.sdf"));
    }

    @Test
    void mdlRecognizerServesOneInputAfterAnother() {
        MDLRecognizer mdl = new MDLRecognizer();
        mdl.tryToRecognize("$RXN", 1);
        String[] notMol = {"name", "  test", "", "no counts line"};
        for (int i = 0; i < 3; i++) {
            mdl.tryToRecognize(notMol[i], i + 1);
        }
        assertTrue(mdl.tryToRecognize(notMol[3], 4).right().contains("mol"));
    }

    @Test
    @SuppressWarnings("deprecation")
    void acceptedFormatsStayInTheRecognizerList() throws MolFormatException {
        RecognizerList list = new RecognizerList(MFileFormatUtil.findFormats(null, 4L, 4L));
        new MDLRecognizer().tryToRecognize("$$$$", 2, list);
        assertEquals("sdf:V3, sdf or cssdf", list.toString());
    }

    @Test
    void xyzAtomLinesNeedAnElementSymbol() {
        // An element symbol, matched regardless of case as "og" shows, plus three coordinates
        // makes an atom line; an unknown symbol or only two coordinates do not.
        assertTrue(XYZRecognizer.isXYZAtomLine("Cl 0.0 1.0 2.0"));
        assertTrue(XYZRecognizer.isXYZAtomLine("og 0 0 0"));
        assertFalse(XYZRecognizer.isXYZAtomLine("Xx 0.0 1.0 2.0"));
        assertFalse(XYZRecognizer.isXYZAtomLine("C 0.0 1.0"));
    }
}
