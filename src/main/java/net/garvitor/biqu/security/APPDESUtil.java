/*
 * Implements the app text codec with DES. encode encrypts the text's bytes with a key built from
 * the key field, then turns the ciphertext into text with ByteEncoder. decode reverses this:
 * ByteEncoder.decode first, then DES decryption. The debug flag bypasses the cipher and passes the
 * text through unchanged. Empty input gives "" and any cipher failure gives null.
 */
package net.garvitor.biqu.security;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import net.garvitor.biqu.hash.ByteEncoder;

public class APPDESUtil extends BaseAppDataEncrypt {

    private static final long serialVersionUID = 7269267408773334842L;
    /**
     * DESKeySpec uses only the first 8 bytes of this string's getBytes(). With fewer than 8 bytes,
     * both directions fail and return null.
     */
    private String key = "DES_KEY_PLACEHOLDER";
    private boolean debug = false;

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Returns the ByteEncoder text as bytes, so encode can wrap it back into a String. Any
     * Throwable is swallowed and null is returned.
     */
    private byte[] desCrypto(String datasource, boolean debug) {
        if (debug) {
            return datasource.getBytes();
        }
        try {
            SecureRandom random = new SecureRandom();
            DESKeySpec desKey = new DESKeySpec(key.getBytes());
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
            return ByteEncoder.encode(cipher.doFinal(datasource.getBytes())).getBytes();
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * The debug shortcut applies only to non-null input. Cipher errors are printed and give null.
     */
    private byte[] decrypt(String ss, boolean debug) {
        if (debug && ss != null) {
            return ss.getBytes();
        }
        byte[] src = ByteEncoder.decode(ss);
        // DES算法要求有一个可信任的随机数源
        SecureRandom random = new SecureRandom();
        // 创建一个DESKeySpec对象
        DESKeySpec desKey;
        try {
            desKey = new DESKeySpec(key.getBytes());
            // 创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 将DESKeySpec对象转换成SecretKey对象
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, securekey, random);
            // 真正开始解密操作
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Round-trip demo: encrypts a sample string with debug off, then decrypts the result and
     * prints both.
     */
    public static void main(String[] args) {

        APPDESUtil des = new APPDESUtil();

        String str = "待加密内容待加密内容待加密内容待加密内容待加密内容待加密内容待加密内容";
        String result = new String(des.desCrypto(str, false));
        System.out.println("加密后内容为：" + result);
        // 解密字符串
        try {
            byte[] decryResult = des.decrypt(result, false);
            System.out.println("解密后内容为：" + new String(decryResult));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public String decode(String ciphertext) {
        // Null or empty input returns "" without touching the cipher.
        if (TextUtils.isEmpty(ciphertext)) {
            return "";
        } else {
            byte[] result = decrypt(ciphertext, debug);
            // Both directions use the platform default charset, via getBytes and new
            // String(byte[]). Text survives the round trip only when both ends share that charset.
            return result != null ? new String(result)
                    : null;
        }
    }

    @Override
    public String encode(String plaintext) {
        if (TextUtils.isEmpty(plaintext)) {
            return "";
        }
        byte[] result = desCrypto(plaintext, debug);
        return result != null ? new String(result) : null;
    }

}
