package beldetia.common.util;

import java.util.Arrays;

/**
 * A growing list of int values.
 */
public class IntVector {

    private int[] values = new int[16];
    private int size;

    /**
     * Appends a value.
     */
    public void add(int value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, 2 * size);
        }
        values[size++] = value;
    }

    /**
     * Returns the values in the order they were added.
     */
    public int[] toArray() {
        return Arrays.copyOf(values, size);
    }
}
