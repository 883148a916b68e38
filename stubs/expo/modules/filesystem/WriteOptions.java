/*
 * Stand-in for expo-file-system's WriteOptions: the encoding of string content ("utf8" or
 * "base64") and whether to append to the file.
 */
package expo.modules.filesystem;

public class WriteOptions {
    public final String encoding;
    public final boolean append;

    public WriteOptions(String encoding, boolean append) {
        this.encoding = encoding;
        this.append = append;
    }
}
