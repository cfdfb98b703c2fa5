package beldetia.formats.recognizer;

import beldetia.formats.MFileFormat;
import beldetia.formats.MolFormatException;

import com.beldetia.common.annotations.PublicAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * In order to create the list of recognizers first there should be created
 * {@code MFileFormat[]} containing the formats to recognize.<br>Recognizers
 * in this list are threaded into several levels according to their recognition
 * levels.
 *
 * @see MFileFormat
 *
 * @deprecated Use {@link RecognitionSubsystem} instead for recognition, and {@link beldetia.formats.MFileFormatUtil#findFormats(String, long, long)} for getting the formats themselves.
 */
@Deprecated
@PublicAPI
public class RecognizerList {

    private List[] recognizerList;
    private List[] formatList;
    private List[] subformatList;
    private boolean[] made;

    /**
     * Creating a RecognizerList using {@code MFileFormat[]} containing
     * the formats to recognize.
     *
     * @param mff array of {@code MFileFormat} containing possible formats
     */
    RecognizerList(MFileFormat[] mff) throws MolFormatException {
        // Each format is expanded into one slot per name. Recognizers stay null until makeLevel
        // creates them, and only level 0 is built eagerly.
        MFileFormat[][] hierarchy = hierarchizeFormats(mff);
        recognizerList = new List[hierarchy.length];
        formatList = new List[hierarchy.length];
        subformatList = new List[hierarchy.length];
        made = new boolean[hierarchy.length];
        for (int level = 0; level < hierarchy.length; ++level) {
            recognizerList[level] = new ArrayList(hierarchy[level].length);
            formatList[level] = new ArrayList(hierarchy[level].length);
            subformatList[level] = new ArrayList(hierarchy[level].length);
            made[level] = false;
            for (int i = 0; i < hierarchy[level].length; ++i) {
                MFileFormat f = hierarchy[level][i];
                String[] names = f.getNames();
                for (int j = 0; j < names.length; ++j) {
                    recognizerList[level].add(null);
                    formatList[level].add(f);
                    subformatList[level].add(names[j]);
                }
            }
        }
        makeLevel(0);
    }

    /**
     * Builds empty levels without the made flags; isLevelMade would then throw on the null array.
     */
    private RecognizerList(int nlevels) {
        recognizerList = new List[nlevels];
        formatList = new List[nlevels];
        subformatList = new List[nlevels];
        for (int level = 0; level < nlevels; ++level) {
            recognizerList[level] = new ArrayList();
            formatList[level] = new ArrayList();
            subformatList[level] = new ArrayList();
        }
    }

    boolean isLevelMade(int level) {
        return made[level];
    }

    /**
     * List of the file formas to recognize.
     *
     * @return list of the file formas to recognize in text format
     */
    @Override
    public String toString() {
        // Lists names joined as "a, b or c"; getName walks each level back to front, so the
        // printout runs from a level's lowest-priority entry up.
        int n = size();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; ++i) {
            String fmt = getName(i);
            if (i > 0) {
                sb.append(i == n - 1 ? " or " : ", ");
            }
            sb.append(fmt);
        }
        return sb.toString();
    }

    /**
     * Creates one recognizer per name and orders the level by descending priority with an
     * insertion sort. Equal priorities keep input order, since insertion needs a strictly greater
     * value.
     */
    void makeLevel(int level) throws MolFormatException {
        final int n = recognizerList[level].size();
        List reclist = new ArrayList(n);
        List mfflist = new ArrayList(n);
        List sublist = new ArrayList(n);
        for (int i = 0; i < formatList[level].size(); ++i) {
            MFileFormat mff = (MFileFormat) formatList[level].get(i);
            String fmt = (String) subformatList[level].get(i);
            Recognizer r = mff.createRecognizer(fmt);
            int p = mff.getPriority(fmt);
            boolean inserted = false;
            for (int k = 0; !inserted && k < reclist.size(); ++k) {
                String fmtk = (String) sublist.get(k);
                MFileFormat mffk = (MFileFormat) mfflist.get(k);
                int pk = mffk.getPriority(fmtk);
                if (p > pk) {
                    reclist.add(k, r);
                    mfflist.add(k, mff);
                    sublist.add(k, fmt);
                    inserted = true;
                }
            }
            if (!inserted) {
                reclist.add(r);
                mfflist.add(mff);
                sublist.add(fmt);
            }
        }
        recognizerList[level] = reclist;
        formatList[level] = mfflist;
        subformatList[level] = sublist;
        made[level] = true;
    }

    /**
     * Number of the file formats to recognize.
     *
     * @return The count of the file formats number to recognize.
     */
    public int size() {
        int n = 0;
        for (int level = 0; level < recognizerList.length; ++level) {
            n += recognizerList[level].size();
        }
        return n;
    }

    /**
     * Returns the number of recognizer levels the {@code MFileFormat[]}
     * contains.
     *
     * @return number of recognizer levels the list contains
     */
    public int getLevelCount() {
        return recognizerList.length;
    }

    /**
     * The size of a recognizer level.
     *
     * @param level the recognizer level
     * @return number of formats of this recognizer level
     */
    public int size(int level) {
        return recognizerList[level].size();
    }

    /**
     * Get method for recognizer at a level.
     *
     * @param level recognizer level
     * @param i index of recognizer at the recognizer level
     * @return recognizer
     */
    public Recognizer getRecognizer(int level, int i) {
        return (Recognizer) recognizerList[level].get(i);
    }

    /**
     * Returns the file format with the given level and index.
     *
     * @param level recognizer level
     * @param i index of recognizer at the recognizer level
     * @return corresponding file format
     */
    MFileFormat getFormat(int level, int i) {
        return (MFileFormat) formatList[level].get(i);
    }

    /**
     * Returns the name of the format at the given index counted over all levels.
     *
     * @param i the index over all levels
     * @return name of the format
     */
    String getName(int i) {
        // The index runs across levels in order but reversed within each level, so index 0 is the
        // last entry of level 0.
        int ii = i;
        for (int level = 0; level < subformatList.length; ++level) {
            int n = subformatList[level].size();
            if (ii < n) {
                return (String) subformatList[level].get(n - ii - 1);
            }
            ii -= n;
        }
        throw new ArrayIndexOutOfBoundsException(
                "Array index out of bounds " + i + " >= " + size());
    }

    /**
     * Returns the name of the format with the given level and index.
     *
     * @param level the recognizer level
     * @param i index at the recognizer level
     * @return name of the format
     */
    String getName(int level, int i) {
        return (String) subformatList[level].get(i);
    }

    /**
     * Returns the indicies of a given format.
     *
     * @param format format to find index
     * @return the array containing the indicies of the format, or {@code null} if not found
     */
    public int[] indicesOf(String format) {
        // Returns only the first match as {level, index}; remove(String) therefore deletes just
        // one occurrence of a duplicated name.
        for (int level = 0; level < getLevelCount(); ++level) {
            for (int i = 0; i < size(level); ++i) {
                if (getName(level, i).equals(format)) {
                    return new int[]{level, i};
                }
            }
        }
        return null;
    }

    /**
     * Removes a format by name.
     *
     * @param format the format to remove from list
     */
    public void remove(String format) {
        int[] indices = indicesOf(format);
        if (indices != null) {
            remove(indices[0], indices[1]);
        }
    }

    /**
     * Removes all formats except the ones specified in parameter.
     *
     * @param formats whitespace separated names of the formats to keep
     */
    public void removeAllExcept(String formats) {
        // Rebuilds each level keeping only the listed names, in token order. An entry already
        // kept is skipped, so a repeated name is kept once.
        StringTokenizer st = new StringTokenizer(formats);
        int n = st.countTokens();
        List[] reclist = new List[getLevelCount()];
        List[] mfflist = new List[getLevelCount()];
        List[] sublist = new List[getLevelCount()];
        for (int level = 0; level < getLevelCount(); ++level) {
            reclist[level] = new ArrayList();
            mfflist[level] = new ArrayList();
            sublist[level] = new ArrayList();
        }
        for (int i = 0; i < n; ++i) {
            String xfmt = st.nextToken();
            for (int level = 0; level < getLevelCount(); ++level) {
                for (int j = 0; j < size(level); ++j) {
                    Recognizer rec = getRecognizer(level, j);
                    MFileFormat mff = getFormat(level, j);
                    String fmt = getName(level, j);
                    if (sublist[level].contains(fmt)) {
                        continue;
                    }
                    if (fmt.equals(xfmt)) {
                        reclist[level].add(rec);
                        mfflist[level].add(mff);
                        sublist[level].add(fmt);
                    }
                }
            }
        }
        // The existing lists are cleared and refilled in place rather than replaced, so references
        // to them stay valid.
        for (int level = 0; level < getLevelCount(); ++level) {
            recognizerList[level].clear();
            formatList[level].clear();
            subformatList[level].clear();
            for (int i = 0; i < reclist[level].size(); ++i) {
                recognizerList[level].add(reclist[level].get(i));
                formatList[level].add(mfflist[level].get(i));
                subformatList[level].add(sublist[level].get(i));
            }
        }
    }

    /**
     * Filters the list to the file formats matching the flags under the mask.
     */
    public void removeAllExcept(long flags, long mask) {
        for (int level = 0; level < getLevelCount(); ++level) {
            // Iterates backwards so removals do not shift indices yet to be visited.
            for (int i = size(level) - 1; i >= 0; --i) {
                MFileFormat mff = getFormat(level, i);
                if (!mff.matches(null, flags, mask)) {
                    remove(level, i);
                }
            }
        }
    }

    private void remove(int level, int i) {
        recognizerList[level].remove(i);
        formatList[level].remove(i);
        subformatList[level].remove(i);
    }

    /**
     * The level is getPriority(null) for each format; the level count is the maximum plus one, and
     * levels with no format stay empty arrays.
     */
    private MFileFormat[][] hierarchizeFormats(MFileFormat[] mff) {
        int nlevels = countLevels(mff);
        int[] num = countRecognizers(mff, nlevels);
        MFileFormat[][] hierarchy = new MFileFormat[nlevels][];
        for (int i = 0; i < nlevels; ++i) {
            int n = num[i];
            hierarchy[i] = new MFileFormat[n];
            if (n == 0) {
                continue;
            }
            int k = 0;
            for (int j = 0; j < mff.length; ++j) {
                MFileFormat f = mff[j];
                int ord = f.getPriority(null);
                if (ord == i) {
                    hierarchy[i][k++] = f;
                }
            }
        }
        return hierarchy;
    }

    private static int[] countRecognizers(MFileFormat[] mff, int nlevels) {
        int[] num = new int[nlevels];
        for (int i = 0; i < mff.length; ++i) {
            int ord = mff[i].getPriority(null);
            // A negative priority would throw ArrayIndexOutOfBoundsException here; priorities are
            // assumed to be at least zero.
            ++num[ord];
        }
        return num;
    }

    private static int countLevels(MFileFormat[] mff) {
        int maxord = -1;
        for (int i = 0; i < mff.length; ++i) {
            int ord = mff[i].getPriority(null);
            if (ord > maxord) {
                maxord = ord;
            }
        }
        return maxord + 1;
    }
}
