/*
 * The error of an index counter that ran past Integer.MAX_VALUE.
 */
package unnamed;

public final class IndexChecks {
    public static void throwOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
