/*
 * Tests OptionStringifier, which turns an object's @FormatOption fields into text: the @Format
 * name, a colon, then each option's text joined by the format's separator. A false boolean or a
 * zero number gives no text, and when no option text is left the colon is dropped as well.
 */
package beldetia.formats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

class OptionStringifierTest {

    static class BaseOptions {
        @FormatOption(name = "aromatic", description = "aromatize", string = "a", order = 9)
        Boolean aromatic = true;
    }

    @Format(name = "smiles", separator = ",")
    static class SmilesOptions extends BaseOptions {
        @FormatOption(name = "fields", description = "field count", string = "f%d", order = 2)
        Integer fields = 3;
        @FormatOption(name = "unique", description = "unique SMILES", string = "u", order = 1)
        boolean unique = true;
        @FormatOption(name = "tags", description = "tags", string = "T{%s:}", order = 3)
        List<String> tags = List.of("A", "B");
        @FormatOption(name = "props", description = "properties", string = "P{%s=%s;}", order = 4)
        Map<String, Integer> props = Map.of("y", 2, "x", 1);
        @FormatOption(name = "quiet", description = "quiet", string = "q", order = 5)
        boolean quiet = false;
        @FormatOption(name = "scale", description = "scale", string = "s%.1f", order = 6)
        Double scale = 0.0;
    }

    @Format(name = "mol")
    static class NoOptions {
        @FormatOption(name = "quiet", description = "quiet", string = "q", order = 1)
        boolean quiet = false;
    }

    @Test
    void stringifiesTheAnnotatedOptionsInOrder() {
        // Traced: the inherited aromatic comes first as "a" despite order 9, then u (order 1), f3
        // from "f%d", tags each through "%s:" with the last colon dropped, and the map entries as
        // x then y though declared y first. quiet=false and scale=0.0 add nothing.
        assertEquals("smiles:a,u,f3,TA:B,Px=1;y=2", OptionStringifier.stringify(new SmilesOptions()));
    }

    @Test
    void withoutOptionTextOnlyTheFormatNameIsLeft() {
        assertEquals("mol", OptionStringifier.stringify(new NoOptions()));
        assertEquals(":a", OptionStringifier.stringify(new BaseOptions()));
    }
}
