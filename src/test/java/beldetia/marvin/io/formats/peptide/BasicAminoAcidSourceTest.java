/*
 * Tests BasicAminoAcidSource, whose singleton puts entries from custom_aminoacids.dict under the
 * .beldetia folder of user.home after its 20 built-in codes. @BeforeAll writes that dictionary
 * into a temporary folder and points user.home at it, and @AfterAll puts the old value back.
 */
package beldetia.marvin.io.formats.peptide;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * The user's dictionary is read when the class loads, so the home folder is set before that; no
 * other test loads the class.
 */
class BasicAminoAcidSourceTest {

    private static final List<String> THREE_LETTER = List.of("Ala", "Arg", "Asn", "Asp", "Cys", "Gln",
            "Glu", "Gly", "His", "Ile", "Leu", "Lys", "Met", "Phe", "Pro", "Ser", "Thr", "Trp", "Tyr", "Val");
    private static final List<String> ONE_LETTER = List.of("A", "R", "N", "D", "C", "Q", "E", "G", "H", "I",
            "L", "K", "M", "F", "P", "S", "T", "W", "Y", "V");

    @TempDir
    static Path home;
    private static String userHome;

    @BeforeAll
    static void userDictionary() throws IOException {
        Path dotDir = Files.createDirectories(home.resolve(".beldetia"));
        // The comment line is skipped, and the molName= prefix still leaves Pyl read as a
        // three-letter code.
        Files.writeString(dotDir.resolve("custom_aminoacids.dict"), "# my amino acids\n"
                + "Sec\tU\tSelenocysteine\tC3H7NO2Se\t168.06\n"
                + "molName=Pyrrolysine\tPyl\tO\tC12H21N3O3\t255.31\n"
                + "Xaa\tX\tunknown\n");
        // Saving the old value lets restoreHome undo a change that would otherwise last for the
        // rest of the JVM.
        userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
    }

    @AfterAll
    static void restoreHome() {
        System.setProperty("user.home", userHome);
    }

    @Test
    void givesTheBuiltInCodes() {
        BasicAminoAcidSource source = BasicAminoAcidSource.getInstance();
        assertEquals(THREE_LETTER, source.getAminoAcid3Letter().subList(0, 20));
        assertEquals(ONE_LETTER, source.getAminoAcid1Letter().subList(0, 20));
    }

    @Test
    void addsTheUserDictionaryAfterTheBuiltInCodes() {
        BasicAminoAcidSource source = BasicAminoAcidSource.getInstance();
        assertEquals(List.of("Sec", "Pyl"), source.getAminoAcid3Letter().subList(20, 22));
        assertEquals(List.of("U", "O"), source.getAminoAcid1Letter().subList(20, 22));
        // 22 is the 20 built-ins plus Sec and Pyl, so the three-column Xaa line adds no entry.
        assertEquals(22, source.getAminoAcid3Letter().size());
    }
}
