package net.garvitor.biqu.hash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.KeyGenerator;

import net.garvitor.biqu.security.APPRSAUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoApiTest {

    // longer than one 117-byte RSA block, with non-ASCII text
    private static final String TEXT = "航班查询 v=abc&tm=1700000000000 " + "0123456789".repeat(12);

    private static KeyPair rsaKeys() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        return gen.generateKeyPair();
    }

    @Test
    public void ciphersRoundTrip() throws Exception {
        KeyGenerator aesGen = KeyGenerator.getInstance("AES");
        aesGen.init(128);
        String aesKey = ByteEncoder.encode(aesGen.generateKey().getEncoded());
        CryptoApi aes = CipherFactory.getCipher("AES", false);
        String aesText = aes.encrypt(TEXT, aesKey);
        assertNotEquals(TEXT, aesText);
        assertEquals(TEXT, aes.decrypt(aesText, aesKey));
        assertNull(aes.decrypt("not base64!", aesKey));

        CryptoApi des = CipherFactory.getCipher("DES", false);
        assertEquals(TEXT, des.decrypt(des.encrypt(TEXT, "YOUR_DES_KEY"), "YOUR_DES_KEY"));

        KeyPair pair = rsaKeys();
        String pub = ByteEncoder.encode(pair.getPublic().getEncoded());
        String priv = ByteEncoder.encode(pair.getPrivate().getEncoded());
        CryptoApi rsa = CipherFactory.getCipher("RSA", false);
        String rsaText = rsa.encrypt(TEXT, pub);
        assertEquals(2 * 128, ByteEncoder.decode(rsaText).length);
        assertEquals(TEXT, rsa.decrypt(rsaText, priv));
        // the server's reply direction: private key in, public key (as callers pass it) out
        assertEquals(aesKey, rsa.decrypt(rsa.encrypt(aesKey, priv), pub));
    }

    @Test
    public void rsaAgreesWithAppRsaUtils() throws Exception {
        KeyPair pair = rsaKeys();
        String pub = ByteEncoder.encode(pair.getPublic().getEncoded());
        String priv = ByteEncoder.encode(pair.getPrivate().getEncoded());
        APPRSAUtils app = new APPRSAUtils();
        set(app, "publicKey", pub);
        set(app, "privateKey", priv);
        CryptoApi rsa = CipherFactory.getCipher("RSA", false);

        assertEquals(TEXT, app.decode(rsa.encrypt(TEXT, pub)));
        assertEquals(TEXT, rsa.decrypt(app.encode(TEXT), priv));
    }

    @Test
    public void hashVectors() throws Exception {
        // RFC 2202 HMAC-SHA1 test case 2: key "Jefe"
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", HmacUtils.hmacSha1(
                "what do ya want for nothing?".getBytes(StandardCharsets.UTF_8), "Jefe".getBytes(StandardCharsets.UTF_8)));

        File file = File.createTempFile("patch", ".jar");
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.fileMd5(file));
        file.delete();
    }

    private static void set(Object target, String name, String value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
