/*
 * Guesses a molecule file's format by feeding its lines, one call at a time, to format recognizers
 * grouped into priority levels, then picks a single format name. Static set-up runs once per class
 * load: formats are bucketed by their lowest sub-format priority, and formats sharing a recognizer
 * class are merged into one entry. Each instance buffers every line in order, lets each level
 * replay the buffer from its own position, and keeps a per-entry exclusion array that only ever
 * gains exclusions. getFormat reads the surviving names and falls back to the file extension, then
 * to sub-format priority.
 */
package beldetia.formats.recognizer;

import beldetia.common.util.Pair;
import beldetia.formats.MFileFormat;
import beldetia.formats.MFileFormatUtil;
import beldetia.formats.MolFormatException;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.primitives.Booleans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RecognitionSubsystem {

    /**
     * Index is the level; each map's key is the format whose recognizer is run, and its value is
     * every sub-format name that recognizer decides on.
     */
    private static final List<Map<MFileFormat, List<String>>> FORMATS_AND_RECOGNIZABLE_FORMATS_BY_LEVELS = collectFormatsByDifferentRecognizers();
    /**
     * Parallel to each name list in the static table: true means that name has been ruled out;
     * entries start false and are never reset.
     */
    private final Map<MFileFormat, boolean[]> isNotRecognized;
    /**
     * Recognizers are stateful across lines, so each instance creates its own, lazily, one per
     * representative format.
     */
    private final Map<MFileFormat, Recognizer> recognizers;
    /**
     * All lines seen so far, kept so a higher level can replay lines that lower levels consumed
     * before it started.
     */
    private final List<String> lineList;
    /**
     * Per level, how many buffered lines that level's recognizers have already been given.
     */
    private final int[] processedLineCounts = new int[FORMATS_AND_RECOGNIZABLE_FORMATS_BY_LEVELS.size()];
    private List<String> possibleFormatsWithRecognizer;

    private static List<Map<MFileFormat, List<String>>> collectFormatsByDifferentRecognizers() {
        final List<Map<MFileFormat, Class<? extends Recognizer>>> listOfFormatsAndRecognizerClasses = new ArrayList<>();
        final Map<MFileFormat, Collection<String>> formatsAndFormatNames = new HashMap<>();
        // formats that have a recognizer
        for (MFileFormat mFileFormat : MFileFormatUtil.findFormats(null, 4L, 4L)) {
            String[] formatNames = mFileFormat.getNames();
            formatsAndFormatNames.put(mFileFormat, convertToCollection(formatNames));
            int minimalPriority = calculateMinimalPriority(formatNames);
            // The level is the lowest priority among the format's names, e.g. names with
            // priorities 3 and 1 put the format at level 1; the list is padded with empty maps up
            // to that index.
            ensureCapacity(listOfFormatsAndRecognizerClasses, minimalPriority);
            Recognizer recognizer;
            try {
                // The recognizer is created only to read its class, which decides the grouping
                // below.
                recognizer = mFileFormat.createRecognizer();
            } catch (MolFormatException e) {
                throw new ExceptionInInitializerError(e);
            }
            listOfFormatsAndRecognizerClasses.get(minimalPriority).put(mFileFormat, recognizer.getClass());
        }
        return collectFormatsAndFormatNamesByDifferentRecognizerClass(listOfFormatsAndRecognizerClasses, formatsAndFormatNames);
    }

    private static List<Map<MFileFormat, List<String>>> collectFormatsAndFormatNamesByDifferentRecognizerClass(List<Map<MFileFormat, Class<? extends Recognizer>>> listOfFormatsAndRecognizerClasses, Map<MFileFormat, Collection<String>> formatsAndFormatNames) {
        final Map<Class<? extends Recognizer>, List<String>> recognizerClassesAndRecognizableFormats = new HashMap<>();
        final List<Map<MFileFormat, List<String>>> hierarchizedFormats = new ArrayList<>();
        for (int i = 0; i < listOfFormatsAndRecognizerClasses.size(); i++) {
            final Map<MFileFormat, Class<? extends Recognizer>> formatsAndRecognizerClasses = listOfFormatsAndRecognizerClasses.get(i);
            for (Map.Entry<MFileFormat, Class<? extends Recognizer>> formatAndRecognizerClass : formatsAndRecognizerClasses.entrySet()) {
                final MFileFormat format = formatAndRecognizerClass.getKey();
                final Class<? extends Recognizer> recognizerClass = formatAndRecognizerClass.getValue();
                final Collection<String> formatNames = formatsAndFormatNames.get(format);
                // formats sharing a recognizer class are collected under the first format seen with that class
                List<String> recognizableFormats = recognizerClassesAndRecognizableFormats.get(recognizerClass);
                if (recognizableFormats == null) {
                    recognizableFormats = new ArrayList<>();
                    recognizerClassesAndRecognizableFormats.put(recognizerClass, recognizableFormats);
                    // Padding happens only when a new entry is added, so a level between filled
                    // ones can stay an empty map.
                    ensureCapacity(hierarchizedFormats, i);
                    hierarchizedFormats.get(i).put(format, recognizableFormats);
                }
                recognizableFormats.addAll(formatNames);
            }
        }
        return hierarchizedFormats;
    }

    private static Collection<String> convertToCollection(String[] formatNames) {
        Collection<String> formatNameCollection = new HashSet<>();
        Collections.addAll(formatNameCollection, formatNames);
        return formatNameCollection;
    }

    private static int calculateMinimalPriority(String[] formatNames) {
        int minimalPriority = Integer.MAX_VALUE;
        for (String formatName : formatNames) {
            final int priority = MFileFormat.getSubFormatPriority(formatName);
            if (priority < minimalPriority) {
                minimalPriority = priority;
            }
        }
        return minimalPriority;
    }

    private static <K, V> void ensureCapacity(List<Map<K, V>> listOfMaps, int minimalCapacity) {
        while (listOfMaps.size() <= minimalCapacity) {
            listOfMaps.add(new HashMap<K, V>());
        }
    }

    public RecognitionSubsystem() throws MolFormatException {
        this.isNotRecognized = initNotRecognizedMap();
        this.recognizers = Maps.newHashMap();
        this.lineList = new ArrayList<>();
    }

    private Map<MFileFormat, boolean[]> initNotRecognizedMap() {
        final Map<MFileFormat, boolean[]> startingNotRecognizedMap = Maps.newHashMap();
        for (Map<MFileFormat, List<String>> recognizerMap : FORMATS_AND_RECOGNIZABLE_FORMATS_BY_LEVELS) {
            for (Map.Entry<MFileFormat, List<String>> recognizerEntry : recognizerMap.entrySet()) {
                startingNotRecognizedMap.put(recognizerEntry.getKey(), new boolean[recognizerEntry.getValue().size()]);
            }
        }
        return startingNotRecognizedMap;
    }

    /**
     * Returns true while more input is wanted; the caller should stop feeding lines once it
     * returns false.
     */
    public boolean processLine(String line, boolean isLastLine) {
        lineList.add(line);
        boolean needsMore = false;
        int recognitionLevel = 0;
        // A level that still wants lines stops the walk, so higher levels see no lines until every
        // lower level is satisfied.
        while (recognitionLevel < FORMATS_AND_RECOGNIZABLE_FORMATS_BY_LEVELS.size() && !needsMore) {
            boolean needsMoreOnLevel = true;
            while (processedLineCounts[recognitionLevel] < lineList.size() && needsMoreOnLevel) {
                needsMoreOnLevel = processLine(recognitionLevel, lineList.get(processedLineCounts[recognitionLevel]), processedLineCounts[recognitionLevel] + 1, isLastLine && processedLineCounts[recognitionLevel] == lineList.size() - 1);
                processedLineCounts[recognitionLevel]++;
            }
            needsMore = needsMoreOnLevel;
            recognitionLevel++;
        }
        // Refreshed after every call so getFormat reflects the latest exclusions.
        updatePossibleFormatsWithRecognizer();
        return needsMore;
    }

    /**
     * Entries are visited in hash-map order; the first recognizer that accepts ends the loop, so
     * later entries on this level do not see this line.
     */
    private boolean processLine(int levelOfRecognizers, String line, int lineNumber, boolean isLastLine) {
        final Map<MFileFormat, List<String>> recognizersAndRecognizableFormats = FORMATS_AND_RECOGNIZABLE_FORMATS_BY_LEVELS.get(levelOfRecognizers);
        boolean needsMoreOfThisLevel = false;
        for (Map.Entry<MFileFormat, List<String>> recognizerAndRecognizableFormats : recognizersAndRecognizableFormats.entrySet()) {
            final MFileFormat mFileFormat = recognizerAndRecognizableFormats.getKey();
            try {
                final Recognizer recognizer = getRecognizer(mFileFormat);
                final List<String> recognizableFormats = recognizerAndRecognizableFormats.getValue();
                final boolean[] isNotRecognizedArray = isNotRecognized.get(mFileFormat);
                // Skips recognizers that are done or whose names are all ruled out, so they are
                // never called again.
                if (!needsMoreFromRecognizer(recognizer, isNotRecognizedArray)) {
                    continue;
                }
                if (isLastLine) {
                    recognizer.setLastLine();
                }
                final Pair<Boolean, Collection<String>> result = recognizer.tryToRecognize(line, lineNumber);
                if (!result.left()) {
                    final Collection<String> rejectedFormats = result.right();
                    removeRejectedFormatsForRecognizer(recognizableFormats, isNotRecognizedArray, rejectedFormats);
                    if (needsMoreFromRecognizer(recognizer, isNotRecognizedArray)) {
                        needsMoreOfThisLevel = true;
                    }
                } else {
                    final Collection<String> acceptedFormats = result.right();
                    allowOnlyAcceptedFormatsForRecognizer(recognizableFormats, isNotRecognizedArray, acceptedFormats);
                    // An acceptance rules out every name of every other entry at every level,
                    // leaving only this entry's accepted names.
                    removeEveryOtherFormat(mFileFormat);
                    return needsMoreFromRecognizer(recognizer, isNotRecognizedArray);
                }
            } catch (MolFormatException mfe) {
                // Recognizer creation failures surface as unchecked exceptions because the public
                // processLine declares none.
                throw new RuntimeException(mfe);
            }
        }
        return needsMoreOfThisLevel;
    }

    private void removeEveryOtherFormat(MFileFormat mFileFormat) {
        for (Map.Entry<MFileFormat, boolean[]> isNotRecognizedEntry : isNotRecognized.entrySet()) {
            // Entries are compared by identity, which matches because keys come from the same
            // static table.
            if (mFileFormat != isNotRecognizedEntry.getKey()) {
                for (int i = 0; i < isNotRecognizedEntry.getValue().length; i++) {
                    isNotRecognizedEntry.getValue()[i] = true;
                }
            }
        }
    }

    private void removeRejectedFormatsForRecognizer(List<String> recognizableFormats, boolean[] isNotRecognizedArray, Collection<String> rejectedFormats) {
        for (int i = 0; i < recognizableFormats.size(); i++) {
            // OR keeps earlier exclusions; a rejection can only add to them.
            isNotRecognizedArray[i] = isNotRecognizedArray[i] || rejectedFormats.contains(recognizableFormats.get(i));
        }
    }

    private void allowOnlyAcceptedFormatsForRecognizer(List<String> recognizableFormats, boolean[] isNotRecognizedArray, Collection<String> acceptedFormats) {
        for (int i = 0; i < recognizableFormats.size(); i++) {
            // Names missing from the accepted collection are ruled out; a name already ruled out
            // stays ruled out even if accepted now.
            isNotRecognizedArray[i] = isNotRecognizedArray[i] || !acceptedFormats.contains(recognizableFormats.get(i));
        }
    }

    private Recognizer getRecognizer(MFileFormat mFileFormat) throws MolFormatException {
        Recognizer recognizer = recognizers.get(mFileFormat);
        if (recognizer == null) {
            recognizer = mFileFormat.createRecognizer();
            recognizers.put(mFileFormat, recognizer);
        }
        return recognizer;
    }

    private boolean needsMoreFromRecognizer(Recognizer recognizer, boolean[] isNotRecognizedArray) {
        // Both conditions are required: a recognizer that still wants lines is ignored once none
        // of its names remain possible.
        return recognizer.needsMore() && Booleans.contains(isNotRecognizedArray, false);
    }

    /**
     * Order of decision: a single surviving name, then a name implied by the extension, then a
     * unique lowest sub-format priority; anything else throws.
     */
    public String getFormat(String fileName) throws MolFormatException {
        final List<String> possibleRecognizableFormats = getPossibleFormatsWithRecognizer();
        {
            if (possibleRecognizableFormats.size() == 1) {
                return possibleRecognizableFormats.get(0);
            }
        }
        {
            final String finalFormatFromExtension = getFormatFromExtension(fileName, possibleRecognizableFormats);
            if (finalFormatFromExtension != null) {
                return finalFormatFromExtension;
            }
        }
        // Example: survivors A (priority 2), B and C (both priority 1) give [B, C], which is still
        // two names and leads to the ambiguity message.
        final List<String> lowestTrialOrderFormats = findLowestTrialOrderFormats(possibleRecognizableFormats);
        if (lowestTrialOrderFormats.size() == 1) {
            return lowestTrialOrderFormats.get(0);
        }
        // With no survivors the lowest list is empty, and the message reports that no recognizer
        // matched instead of an ambiguity.
        throw new MolFormatException(buildExceptionMessage(lowestTrialOrderFormats, !possibleRecognizableFormats.isEmpty()));
    }

    private String buildExceptionMessage(List<String> lowestTrialOrderFormats, boolean isAmbiguous) {
        final StringBuilder sb;
        if (isAmbiguous) {
            sb = new StringBuilder("Cannot recognize format unambiguously, more than one molecule format recognizers could not reject it (");
            sb.append(lowestTrialOrderFormats);
            sb.append("?).");
        } else {
            sb = new StringBuilder("Cannot recognize format by any of the supported molecular file format recognizers.");
        }

        // Up to 253 characters of buffered input are joined without line separators, e.g. lines of
        // 200 and 100 characters contribute 200 and 53.
        StringBuilder fileContent = new StringBuilder();
        int lineCount = 0;
        int maxCharCount = 253;
        for (int charCount = 0; charCount < maxCharCount && lineCount < lineList.size(); ) {
            String line = lineList.get(lineCount++);
            int appendedCharCount = Math.min(maxCharCount - charCount, line.length());
            fileContent.append(line.substring(0, appendedCharCount));
            charCount += appendedCharCount;
        }
        // Nothing is shown when no lines were buffered or all were empty.
        if (fileContent.length() != 0) {
            sb.append("\nUnrecognized file contents:\n");
            sb.append(fileContent);
            sb.append("...\n");
        }

        return sb.toString();
    }

    /**
     * Keeps every name tied at the lowest priority, in input order; an empty input gives an empty
     * list.
     */
    private static List<String> findLowestTrialOrderFormats(List<String> possibleFormats) {
        List<String> lowestTrialOrderFormats = new ArrayList<>();
        int lowestOrder = Integer.MAX_VALUE;
        for (String possibleFormat : possibleFormats) {
            final int order = MFileFormat.getSubFormatPriority(possibleFormat);
            if (order < lowestOrder) {
                lowestOrder = order;
                lowestTrialOrderFormats = new ArrayList<>();
                lowestTrialOrderFormats.add(possibleFormat);
            } else if (order == lowestOrder) {
                lowestTrialOrderFormats.add(possibleFormat);
            }
        }
        return lowestTrialOrderFormats;
    }

    private static boolean hasRecognizer(MFileFormat format) {
        // Uses the same flag and mask as the static format lookup, so it tells whether a format
        // took part in recognition.
        return format.matches(null, 4L, 4L);
    }

    private static String getFormatFromExtension(String fileName, List<String> possibleFormats) {
        if (fileName == null) {
            return null;
        }
        final List<String> formatNamesWithExtension = MFileFormatUtil.getFormatNamesWithExtension(fileName);
        // The extension is used only when it maps to exactly one format name.
        if (formatNamesWithExtension.size() == 1) {
            final String formatFromExtension = formatNamesWithExtension.get(0);
            // A format without a recognizer could never survive recognition, so the extension
            // alone decides it.
            if (!hasRecognizer(MFileFormatUtil.getFormat(formatFromExtension))) {
                return formatFromExtension;
            }
            // A format with a recognizer is returned only if its contents were not ruled out.
            if (possibleFormats.contains(formatFromExtension)) {
                return formatFromExtension;
            }
        }
        return null;
    }

    /**
     * Before any line is processed nothing is excluded, so every name from the static table is
     * returned.
     */
    List<String> getPossibleFormatsWithRecognizer() {
        if (possibleFormatsWithRecognizer == null) {
            updatePossibleFormatsWithRecognizer();
        }
        return possibleFormatsWithRecognizer;
    }

    private void updatePossibleFormatsWithRecognizer() {
        possibleFormatsWithRecognizer = Lists.newArrayList();
        // Names are listed by level, then in map order; each position in an exclusion array maps
        // to the name at the same index.
        for (Map<MFileFormat, List<String>> recognizersAndRecognizableFormats : FORMATS_AND_RECOGNIZABLE_FORMATS_BY_LEVELS) {
            for (Map.Entry<MFileFormat, List<String>> recognizerEntry : recognizersAndRecognizableFormats.entrySet()) {
                final boolean[] isNotRecognizedArray = isNotRecognized.get(recognizerEntry.getKey());
                for (int index = 0; index < isNotRecognizedArray.length; index++) {
                    if (!isNotRecognizedArray[index]) {
                        final String format = recognizerEntry.getValue().get(
                                index);
                        possibleFormatsWithRecognizer.add(format);
                    }
                }
            }
        }
    }
}
