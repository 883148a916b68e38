/*
 * Stand-in for expo-crypto's CryptoModule: digestString hashes a string's UTF-8 bytes and gives the
 * digest as lowercase hex or Base64, as its options say.
 */
package expo.modules.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.DigestAlgorithm;

public class CryptoModule {
    public String digestString(DigestAlgorithm algorithm, String data, a options) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance(algorithm.value).digest(data.getBytes(StandardCharsets.UTF_8));
        if ("base64".equals(options.encoding)) return Base64.encodeToString(digest, Base64.NO_WRAP);
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
