/*
 * Abstract holder for two final strings, set once by the constructor.
 */
package unnamed;

public abstract class StringPair {
    public final String first;
    public final String second;

    public StringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }
}
