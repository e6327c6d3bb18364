package net.garvitor.biqu.hash;

import java.util.Base64;

/**
 * Text form of binary data (AES keys, cipher text): standard Base64 (RFC 4648 alphabet with '+' and
 * '/', '=' padding, no line breaks).
 */
public class ByteEncoder {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
