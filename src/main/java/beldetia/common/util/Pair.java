package beldetia.common.util;

/**
 * An immutable pair of two values.
 *
 * @param left the first value
 * @param right the second value
 * @param <L> type of the first value
 * @param <R> type of the second value
 */
public record Pair<L, R>(L left, R right) {
}
