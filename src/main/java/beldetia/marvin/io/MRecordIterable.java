/*
 * Adapts the importer's record reader into an Iterable, pulling one record per step so records are
 * read lazily. Every iterator reads from the same reader, so they share and advance its position.
 */
package beldetia.marvin.io;

import com.google.common.collect.AbstractIterator;

import java.io.IOException;
import java.util.Iterator;

class MRecordIterable implements Iterable<MRecord> {

    private final MRecordImporter mrImporter;

    MRecordIterable(final MRecordImporter mRecordImporter) {
        this.mrImporter = mRecordImporter;
    }

    @Override
    public Iterator<MRecord> iterator() {
        return new AbstractIterator<MRecord>() {

            @Override
            protected MRecord computeNext() {
                try {
                    final MRecord nextRecord = mrImporter.getRecordReader().nextRecord();
                    if (nextRecord != null) {
                        return nextRecord;
                    }
                } catch (MRecordParseException | IOException e) {
                    // computeNext cannot throw checked exceptions, so parse and I/O failures are
                    // rethrown unchecked.
                    throw new IllegalStateException("Can not import record", e);
                }
                // A null record from nextRecord marks the end of input.
                return endOfData();
            }

        };
    }

}
