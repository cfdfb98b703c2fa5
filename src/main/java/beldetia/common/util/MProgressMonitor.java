package beldetia.common.util;

/**
 * Is told of the progress of a long task, such as reading the records of a file.
 */
public interface MProgressMonitor {

    /**
     * Tells the amount of work done so far, such as the number of records read.
     *
     * @param value the amount of work done
     */
    void setValue(int value);
}
