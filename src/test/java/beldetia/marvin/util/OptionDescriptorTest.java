/*
 * Tests how an OptionDescriptor holds its constructor arguments and prints itself, and how
 * parseType maps a type name to one of its constants.
 */
package beldetia.marvin.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class OptionDescriptorTest {

    @Test
    void describesAnOption() {
        String[] disable = {"a"};
        OptionDescriptor withInverse = new OptionDescriptor("arom", "dearom", OptionDescriptor.BOOL,
                "aromatize", disable, null, null);
        // Changing the caller's array after construction does not reach getOptionsToDisable, and
        // the null enable list comes back as an empty array.
        disable[0] = "changed";
        assertArrayEquals(new String[] {"a"}, withInverse.getOptionsToDisable());
        assertArrayEquals(new String[0], withInverse.getOptionsToEnable());
        assertTrue(withInverse.isDefaultSelected());
        assertTrue(withInverse.toString().startsWith("OptionDescriptor"));
        assertTrue(withInverse.toString().endsWith("[arom/dearom]"));
        // The descriptor with an inverse name counts as selected by default, while this one, with
        // no inverse and null lists, does not.
        assertFalse(new OptionDescriptor("H", null, OptionDescriptor.BOOL, "", null, null, null).isDefaultSelected());
    }

    @Test
    void parsesOptionTypes() {
        assertEquals(OptionDescriptor.BOOL, OptionDescriptor.parseType("bool"));
        assertEquals(OptionDescriptor.NONNEGATIVE_REAL, OptionDescriptor.parseType("NONNEGATIVE_REAL"));
        // Names match regardless of case, and an unknown name throws instead of falling back to
        // some type.
        assertThrows(IllegalArgumentException.class, () -> OptionDescriptor.parseType("int"));
    }
}
