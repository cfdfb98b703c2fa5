package beldetia;

import beldetia.formats.MolInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Small molecule files for the tests.
 */
public final class SampleFiles {

    /**
     * A V2000 molfile of methane, 6 lines.
     */
    public static final String METHANE = molfile("methane");

    /**
     * An SD file of three records: the first with fields NAME and MW, the second with name
     * (two value lines) and CAS, the third with none.
     */
    public static final String THREE_RECORDS_SDF = METHANE + ">  <NAME>\nmethane\n\n>  <MW>\n16.04\n\n$$$$\n"
            + molfile("ethane") + ">  <name>\nethane\nC2H6\n\n> 2 <CAS> (2)\n74-84-0\n\n$$$$\n"
            + molfile("propane") + "$$$$\n";

    private SampleFiles() {
    }

    /**
     * A V2000 molfile of one carbon atom with the given name.
     */
    public static String molfile(String name) {
        return name + "\n  test\n\n  1  0  0  0  0  0  0  0  0  0999 V2000\n"
                + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\nM  END\n";
    }

    /**
     * Returns a stream of the text, UTF-8 encoded.
     */
    public static InputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns a MolInputStream of the text, which recognizes its format.
     */
    public static MolInputStream molStream(String text) throws IOException {
        return new MolInputStream(stream(text));
    }

    /**
     * Returns the text, UTF-8 encoded and gzip compressed.
     */
    public static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
