package net.garvitor.biqu.common.codec;

import net.garvitor.biqu.hash.ByteEncoder;

/**
 * Base64 text of binary data (the AES key of a modular request), the same encoding the old client's
 * hash.ByteEncoder gives its keys.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return ByteEncoder.encode(data);
    }

    public static byte[] decode(String text) {
        return ByteEncoder.decode(text);
    }
}
