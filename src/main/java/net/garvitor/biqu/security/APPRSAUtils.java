/*
 * Implements the app text codec with RSA through the BouncyCastle provider. encode cuts the
 * plaintext bytes into 117-byte chunks, encrypts each with the public key, concatenates the blocks
 * and ByteEncoder-encodes the result. decode ByteEncoder-decodes the text, cuts it into 128-byte
 * blocks, decrypts each with the private key and joins the pieces. With debug set, both directions
 * skip the cipher.
 */
package net.garvitor.biqu.security;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.lang3.ArrayUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import net.garvitor.biqu.hash.ByteEncoder;

public class APPRSAUtils extends BaseAppDataEncrypt {

    private static final long serialVersionUID = 265370918109481283L;
    private boolean debug = false;
    /**
     * Read as a ByteEncoder-decoded PKCS#8 key by decryptByPrivateKey.
     */
    private String privateKey = "RSA_PRIVATE_KEY_PLACEHOLDER";
    /**
     * Read as a ByteEncoder-decoded X.509 key by encryptByPublicKey.
     */
    private String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQClhxfwpEwpvPxQckffhaTreyZWPvZ7F9fwbho4xILnBCIMFGDc16zywnTC9wBig7iFOzz5lcP0NnIX2uO/a9q8hvzHift/ObIwLSXj/H3I9jRU3tR1TY8LsFlwGCxNRysXriz/PbZQw01OgwmqK1YTa0y+hr7A039pPM3avZ7TCwIDAQAB";
    /**
     * 加密算法RSA
     */
    private static final String RSA_ALGORITHM = "RSA";

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    private byte[] encryptByPublicKey(byte[] data, String key)
            throws Exception {
        // 对公钥解密
        byte[] keyBytes = ByteEncoder.decode(key);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        // The provider instance is passed directly, so it need not be registered with Security.
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM, new BouncyCastleProvider());
        Key publicKey = keyFactory.generatePublic(x509KeySpec);

        // 对数据加密
        Cipher cipher = Cipher.getInstance(RSA_ALGORITHM, new BouncyCastleProvider());
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        return cipher.doFinal(data);
    }

    private byte[] decryptByPrivateKey(byte[] data, String key)
            throws Exception {
        // 对密钥解密
        byte[] keyBytes = ByteEncoder.decode(key);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM, new BouncyCastleProvider());
        Key privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        // getAlgorithm() returns the RSA_ALGORITHM value passed to KeyFactory.getInstance above,
        // so this matches the encrypting cipher.
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm(), new BouncyCastleProvider());
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(data);
    }

    /**
     * A null message throws inside the try, and like any other failure this returns null.
     */
    private String encrypt(String message, boolean debug) {
        if (debug) {
            return message;
        }
        byte[] datas;
        try {
            datas = message.getBytes();
            // Example: a 250-byte message gives chunks 0–117, 117–234 and 234–250 (16 bytes), so
            // three encrypted blocks are appended here.
            byte[] resultBytes = {};

            // 按117字节分块加密
            for (int i = 0; i < datas.length; i += 117) {
                // subarray clamps the end index to the array length, so the last chunk may be
                // shorter than 117.
                byte[] b = ArrayUtils.subarray(datas, i, i + 117);
                byte[] encryptb = encryptByPublicKey(b, publicKey);
                resultBytes = ArrayUtils.addAll(resultBytes, encryptb);
            }

            message = ByteEncoder.encode(resultBytes);
        } catch (Exception e) {
            e.printStackTrace();
            message = null;
        }
        return message;
    }

    /**
     * Failures are swallowed silently and give null.
     */
    private byte[] decrypt(String result, boolean debug) {
        if (debug) {
            return result.getBytes();
        }
        try {
            byte[] datas = ByteEncoder.decode(result);
            byte[] bytes = {};

            // 按128字节分块解密
            for (int i = 0; i < datas.length; i += 128) {
                // Assumes every block written by encrypt is exactly 128 bytes. The 117 and 128
                // step sizes must change together with the key size.
                byte[] b = ArrayUtils.subarray(datas, i, i + 128);
                byte[] encryptb = decryptByPrivateKey(b, privateKey);
                bytes = ArrayUtils.addAll(bytes, encryptb);
            }
            return bytes;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Round-trip demo: encrypts a short string with debug off, prints the ciphertext, then
     * decrypts and prints it.
     */
    public static void test() {
        String ss = "中国";
        APPRSAUtils rsa = new APPRSAUtils();
        String ct = rsa.encrypt(ss, false);
        System.out.println("密文:" + ct);
        System.out.println("明文:" + new String(rsa.decrypt(ct, false)));

    }

    @Override
    public String decode(String ciphertext) {
        byte[] bytes = decrypt(ciphertext, debug);
        // Null means decryption failed. Unlike the DES codec, there is no empty-input shortcut
        // here.
        return bytes == null ? null : new String(bytes);
    }

    @Override
    public String encode(String plaintext) {
        return encrypt(plaintext, debug);
    }
}
