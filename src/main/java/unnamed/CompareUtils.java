/*
 * Compares two Comparable values that may be null, ordering null before any non-null value.
 */
package unnamed;

public abstract class CompareUtils {
    public static int compareNullable(Comparable comparable, Comparable comparable2) {
        // The same reference, including both being null, counts as equal before either null check
        // runs.
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (comparable2 == null) {
            return 1;
        }
        return comparable.compareTo(comparable2);
    }
}
