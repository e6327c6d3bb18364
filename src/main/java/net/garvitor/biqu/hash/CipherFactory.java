package net.garvitor.biqu.hash;

/**
 * Gives the cipher for an algorithm name: "RSA", "DES" or "AES" (see {@link CryptoApi}).
 */
public class CipherFactory {

    /**
     * With debug set, the cipher passes text through unchanged.
     */
    public static CryptoApi getCipher(String algorithm, boolean debug) {
        return new CryptoApi(algorithm, debug);
    }
}
