/*
 * Stand-in for expo-crypto's digest options (obfuscated as `a`): the encoding of the digest,
 * "hex" or "base64".
 */
package expo.modules.crypto;

public class a {
    public final String encoding;

    public a(String encoding) {
        this.encoding = encoding;
    }
}
