/*
 * Reads molecules from streams and, for each feature type, keeps the feature set FeatureCollector
 * finds in every molecule. report turns these into the percentage of read molecules whose set
 * holds each feature element. Nothing resets the count or lists, so repeated analyze calls add up.
 */
package beldetia.features;

import beldetia.formats.CloseableIterator;
import beldetia.formats.Importers;
import beldetia.struc.Molecule;
import beldetia.struc.features.FeatureCollector;
import beldetia.struc.features.FeatureType;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeatureAnalyzer {
    /**
     * Counts molecules over all analyze calls and is the denominator of every rate in report.
     */
    private int moleculeCount = 0;

    /**
     * Each list holds one set per molecule whose collected map had that type, in read order.
     */
    Map<FeatureType, List<EnumSet<?>>> features = new HashMap<>();

    /**
     * The format is auto-detected, and the importer and the stream are closed when reading ends,
     * also when it fails.
     */
    public void analyze(InputStream stream) throws IOException {

        try (CloseableIterator<Molecule> importer = Importers.recognizingImporter().createImporter(stream)) {
            while (importer.hasNext()) {
                // Counted before the molecule is read, so a molecule whose map lacks a type still
                // lowers that type's rates.
                moleculeCount++;
                Map<FeatureType, EnumSet<?>> currentFeatures = FeatureCollector.collectFeatures(importer.next());
                for (Map.Entry<FeatureType, EnumSet<?>> entry : currentFeatures.entrySet()) {
                    addFeature(entry);
                }
            }
        } finally {
            // Closes the caller's stream as well as the importer, so the stream can't be read
            // again after analyze.
            stream.close();
        }
    }

    private void addFeature(Map.Entry<FeatureType, EnumSet<?>> entry) {
        FeatureType featureType = entry.getKey();
        EnumSet<?> feature = entry.getValue();

        if (features.containsKey(featureType)) {
            features.get(featureType).add(feature);
        } else {
            List<EnumSet<?>> featureArray =  new ArrayList<>();
            featureArray.add(feature);
            features.put(featureType, featureArray);
        }
    }

    public String report() {
        StringBuilder builder = new StringBuilder();
        builder.append("Molecule count: ").append(moleculeCount).append("\n");

        // HashMap iteration gives no fixed order for types or elements in the report.
        for (Map.Entry<FeatureType, List<EnumSet<?>>> entry : features.entrySet()) {
            FeatureType featureType = entry.getKey();
            List<EnumSet<?>> featureList = entry.getValue();

            builder.append(featureType).append("\n");
            // Each element gets a tally of the sets that contain it; an EnumSet holds an element
            // once, so no tally exceeds the molecule count.
            Map<Object, Integer> featureElements = new HashMap<>();

            for (EnumSet<?> feature : featureList) {
                Iterator<?> iterator = feature.iterator();
                while (iterator.hasNext()) {
                    Object featureElement = iterator.next();
                    if(featureElements.containsKey(featureElement)) {
                        featureElements.put(featureElement, featureElements.get(featureElement) + 1);
                    } else {
                        featureElements.put(featureElement, 1);
                    }
                }
            }

            for (Map.Entry<Object, Integer> featureElement : featureElements.entrySet()) {
                // For example, an element in 3 of 8 molecules gives 3 / 8.0 * 100 = 37.5, printed
                // as 37.5%, and "#.###" keeps at most three decimals. With a count of 0 the map is
                // empty and this line never runs.
                double rate = featureElement.getValue() / (double)moleculeCount * 100;
                DecimalFormat df = new DecimalFormat("#.###");
                builder.append("\t").append(featureElement.getKey())
                        .append(":").append(df.format(rate)).append("%").append("\n");
            }
            builder.append("\n");
        }

        return builder.toString();
    }
}
