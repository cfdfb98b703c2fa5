package beldetia.common.util;

import java.util.Arrays;

/**
 * A growing list of long values.
 */
public class LongVector {

    private long[] values = new long[16];
    private int size;

    /**
     * Appends a value.
     */
    public void add(long value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, 2 * size);
        }
        values[size++] = value;
    }

    /**
     * Returns the values in the order they were added.
     */
    public long[] toArray() {
        return Arrays.copyOf(values, size);
    }
}
