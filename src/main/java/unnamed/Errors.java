/*
 * Fails a call that reached a case it has no answer for, with the given message.
 */
package unnamed;

public final class Errors {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
