/*
 * Gives back a non-null argument; a null one throws NullPointerException carrying the message.
 */
package unnamed;

public abstract class Preconditions {
    public static Object checkNotNull(Object obj, String str) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(str);
    }
}
