/*
 * Closes a resource on the way out of a failed block: an error from close is added to the
 * block's error as suppressed, so the block's error is the one that is thrown.
 */
package unnamed;

import java.io.Closeable;

public final class CloseableUtil {
    public static void addSuppressed(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable th) {
            cause.addSuppressed(th);
        }
    }
}
