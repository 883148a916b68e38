/*
 * A message made of a fixed text and a value: format("Cannot create ", uri) gives
 * "Cannot create " followed by the uri.
 */
package unnamed;

public final class StringFormats {
    public static String format(String text, Object value) {
        return text + value;
    }
}
