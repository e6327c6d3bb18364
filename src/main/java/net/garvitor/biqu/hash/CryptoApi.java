package net.garvitor.biqu.hash;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.Provider;
import java.security.interfaces.RSAKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Encrypts and decrypts text with a key given as a string. Plain text is UTF-8; cipher text is Base64
 * ({@link ByteEncoder}). The conventions are those of net.garvitor.biqu.security (APPRSAUtils, APPDESUtil):
 * <ul>
 * <li>RSA: Cipher "RSA" of the BouncyCastle provider, i.e. raw RSA (RSA/NONE/NoPadding). The key is a Base64
 * X.509 public key or a Base64 PKCS#8 private key. The text is cut into blocks of (modulus bytes - 11) bytes,
 * 117 for a 1024-bit key; each block encrypts to a modulus-size block (128 bytes) and the blocks are joined.
 * Decryption takes modulus-size blocks and joins their outputs, each without leading zero bytes.</li>
 * <li>DES: DES/ECB/PKCS5Padding; the key is the first 8 bytes of the key string.</li>
 * <li>AES: AES/ECB/PKCS5Padding; the key string is the Base64 of the 16 key bytes.</li>
 * </ul>
 * A failure gives null.
 */
public class CryptoApi {

    private final String algorithm;
    private final boolean debug;

    CryptoApi(String algorithm, boolean debug) {
        this.algorithm = algorithm;
        this.debug = debug;
    }

    public String encrypt(String text, String key) {
        if (debug) {
            return text;
        }
        try {
            return ByteEncoder.encode(crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String decrypt(String text, String key) {
        if (debug) {
            return text;
        }
        try {
            return new String(crypt(Cipher.DECRYPT_MODE, ByteEncoder.decode(text), key), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private byte[] crypt(int mode, byte[] data, String key) throws GeneralSecurityException {
        if ("RSA".equals(algorithm)) {
            return rsa(mode, data, key);
        }
        Key secret = "DES".equals(algorithm)
                ? SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)))
                : new SecretKeySpec(ByteEncoder.decode(key), algorithm);
        Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
        cipher.init(mode, secret);
        return cipher.doFinal(data);
    }

    private static byte[] rsa(int mode, byte[] data, String key) throws GeneralSecurityException {
        Provider bc = new BouncyCastleProvider();
        KeyFactory keyFactory = KeyFactory.getInstance("RSA", bc);
        byte[] der = ByteEncoder.decode(key);
        Key rsaKey;
        try {
            rsaKey = keyFactory.generatePublic(new X509EncodedKeySpec(der));
        } catch (InvalidKeySpecException e) {
            rsaKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(der));
        }
        Cipher cipher = Cipher.getInstance("RSA", bc);
        cipher.init(mode, rsaKey);
        int size = (((RSAKey) rsaKey).getModulus().bitLength() + 7) / 8;
        int block = mode == Cipher.ENCRYPT_MODE ? size - 11 : size;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            byte[] part = cipher.doFinal(data, i, Math.min(block, data.length - i));
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
