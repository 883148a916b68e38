/*
 * An entry name without its trailing separator: "dir/" gives "dir", so a directory entry passes
 * the same path check as a file entry.
 */
package unnamed;

public final class StringSplitter {
    public static String normalize(String name, String separator) {
        return name.endsWith(separator) ? name.substring(0, name.length() - separator.length()) : name;
    }
}
