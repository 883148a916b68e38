/*
 * Fails with an IllegalArgumentException carrying the given message; never returns normally.
 */
package unnamed;

/* Argument checks. */
public final class Checks {
    public static void fail(String str) {
        throw new IllegalArgumentException(str);
    }
}
