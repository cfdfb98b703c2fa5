package beldetia.marvin.io.formats.peptide;

import beldetia.common.util.BasicEnvironment;
import beldetia.util.DotfileUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.AccessControlException;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Entry point to provide dictionary path and basic informations about amino acids.
 *  Provides basic amino acid informations by hardcoded aminoacids.dict file text format. Not for calculation purposes.
 */
public class BasicAminoAcidSource {

    private static BasicAminoAcidSource instance = null;
    protected static boolean alreadyInitialized = false;
    protected static final String DEFAULT_DICT_PATH = "/beldetia/aminoacids.dict";
    protected static String customDictionaryPath = null;

    static{
        customDictionaryPath = DotfileUtil.getDotDir().toString() + File.separator + "custom_aminoacids.dict";
        instance = new BasicAminoAcidSource();
    }

    /**
     * The single instance is created when the class is loaded; this method only returns it.
     */
    public synchronized static BasicAminoAcidSource getInstance(){
        return instance;
    }

    // Amino acid data structures:
    private Vector<String> aminoAcid3Letter = null;
    private Vector<String> aminoAcid1Letter = null;

    /**
     * After one successful load, later instances skip loading and keep null lists. If loading
     * fails, the lists are emptied and the next instance tries again.
     */
    protected BasicAminoAcidSource() {
        if (!alreadyInitialized) {
            alreadyInitialized = initDictionary();
        }
        if (!alreadyInitialized) {
            clearDataFields();
        }
    }

    private void clearDataFields() {
        aminoAcid1Letter.clear();
        aminoAcid3Letter.clear();
    }

    private InputStream getDefaultDictionaryFile() {
        return BasicEnvironment.getResourceAsStream(BasicAminoAcidSource.class, getDefaultDictPath());
    }

    /**
     * Read in dictionary file and parse its content. The dictionary is a simple column-separated data file
     * @return true if the dictionary files were read successfully
     */
    private boolean initDictionary() {

        aminoAcid3Letter = new Vector<String>();
        aminoAcid1Letter = new Vector<String>();

        InputStream is = getDefaultDictionaryFile();
        // A missing default resource means failure, which leaves both lists empty.
        if (is == null) {
            return false;
        }
        boolean readSuccess = readDictionary(is);
        try {
            is.close();
        } catch (IOException ex) {
            readSuccess = false;
        }
        // if default dictionary found & read, load custom dictionary
        if (readSuccess && getCustomDictPath() != null) {
            try {
                is = new FileInputStream(getCustomDictPath());
                readSuccess = readDictionary(is);
            } catch (FileNotFoundException ex) {
                //ignore here
            } catch (AccessControlException acce) {
                // ignore here
            }
            try {
                is.close();
            } catch (IOException ex) {
                readSuccess = false;
            }
        }
        return readSuccess;
    }

    /**
     * Read in aminoacid dictionary, parse its contents
     * @param input the dictionary stream
     * @return false if reading failed
     */
    private boolean readDictionary(InputStream input) {

        boolean success = true;
        DataInputStream dis = new DataInputStream(input);
        BufferedReader br = new BufferedReader(new InputStreamReader(dis));

        try {
            String line = br.readLine();
            while (line != null) {
                processLine(line);
                line = br.readLine();
            }
        } catch (IOException ex) {
            success = false;
        }
        return success;
    }

    /**
     * Parse one line of the dictionary.
     * @param line
     */
    private void processLine(String line) {
        if (line.startsWith("#")) {
            // comment, ignore
            return;
        }
        // Only lines with at least five tab separated columns are used. The 3-letter and 1-letter
        // lists grow together, so the same index refers to the same amino acid.
        StringTokenizer st = new StringTokenizer(line, "\t");
        int tokenCount = st.countTokens();
        if (tokenCount > 4) {
            String name = st.nextToken();
            // A first column such as "molName=" is followed by the 3-letter code in the second
            // column, which moves the 1-letter code one column further along.
            if (name.startsWith("molName=")) {
                //3-letter code from molName attribute
                aminoAcid3Letter.add(st.nextToken());
            } else {
                //3-letter code from first column
                aminoAcid3Letter.add(name);
            }
            aminoAcid1Letter.add(st.nextToken());
        }
    }

    public static String getDefaultDictPath() {
        return DEFAULT_DICT_PATH;
    }

    public static String getCustomDictPath() {
        return customDictionaryPath;
    }

    public List<String> getAminoAcid3Letter() {
        return aminoAcid3Letter;
    }

    public List<String> getAminoAcid1Letter() {
        return aminoAcid1Letter;
    }

}
