/*
 * Checks that ReaderInputStream encodes a Reader's characters to bytes even when a surrogate pair
 * is split across two reads, by reading byte by byte until -1 and decoding the bytes back.
 */
package beldetia.formats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.FilterReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

class ReaderInputStreamTest {

    @Test
    void readsOnPastACharacterSplitBetweenTwoReads() throws IOException {
        // a reader that gives one character a read, so the first gives a lone high surrogate
        FilterReader oneByOne = new FilterReader(new StringReader("\uD83D\uDE00 CCO")) {
            @Override
            public int read(char[] cbuf, int off, int len) throws IOException {
                // Capping len at 1 forces the split; without the cap the StringReader would hand
                // over the whole pair in one read.
                return super.read(cbuf, off, Math.min(len, 1));
            }
        };
        InputStream in = new ReaderInputStream(oneByOne, StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1; b = in.read()) {
            bytes.write(b);
        }
        assertEquals("\uD83D\uDE00 CCO", bytes.toString(StandardCharsets.UTF_8));
    }
}
