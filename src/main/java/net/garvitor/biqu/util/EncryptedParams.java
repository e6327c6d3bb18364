package net.garvitor.biqu.util;

import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.hash.ByteEncoder;

/**
 * Collects request parameters whose values are encrypted by mode and then URL-encoded, keeping the
 * plain values alongside.
 */
public class EncryptedParams {
    public static final int MODE_NONE = 0;
    public static final int MODE_DES = 1;
    public static final int MODE_RSA = 2;
    public static final int MODE_AES = 3;
    private RequestParams params;
    private HashMap<String,String> rawParams;
    private int mode;
    private String aesKey;
    public EncryptedParams() {
        this.params = new RequestParams();
        this.rawParams = new HashMap<String,String>();
        // The no-arg constructor always uses AES, so a fresh random key is made for each instance.
        this.mode = MODE_AES;
        this.aesKey = null;
        if(this.mode == MODE_AES){
            aesKey = generateAesKey();
        }
    }
    /**
     * For any mode other than AES, aesKey stays null.
     */
    public EncryptedParams(int mode){
        this.params = new RequestParams();
        this.rawParams = new HashMap<String,String>();
        this.mode = mode;
        if(this.mode == MODE_AES){
            aesKey = generateAesKey();
        }
    }

    public int getMode(){
        return mode;
    }

    public EncryptedParams addParam(String key,String value){
        // Null or empty keys and values are dropped without notice, in any mode.
        if(key!=null&&key.length()>0&&value!=null&&value.length()>0){
            try {
                if(mode == MODE_RSA){
                    String encryptedValue = BQApplication.rsaCipher.encrypt(value, AppConstants.rsaPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQClhxfwpEwpvPxQckffhaTreyZWPvZ7F9fwbho4xILnBCIMFGDc16zywnTC9wBig7iFOzz5lcP0NnIX2uO/a9q8hvzHift/ObIwLSXj/H3I9jRU3tR1TY8LsFlwGCxNRysXriz/PbZQw01OgwmqK1YTa0y+hr7A039pPM3avZ7TCwIDAQAB"));
                    encryptedValue = URLEncoder.encode(encryptedValue, "utf-8");
                    this.params.put(key, encryptedValue);
                } else if(mode == MODE_DES) {
                    String encryptedValue = BQApplication.desCipher.encrypt(value, "YOUR_DES_KEY");
                    encryptedValue = URLEncoder.encode(encryptedValue, "utf-8");
                    this.params.put(key, encryptedValue);
                }else if(mode == MODE_AES) {
                    String encryptedValue = BQApplication.aesCipher.encrypt(value, aesKey);
                    encryptedValue = URLEncoder.encode(encryptedValue, "utf-8");
                    this.params.put(key, encryptedValue);
                }
                // Only reached when encoding succeeded, so rawParams holds exactly the keys that
                // were handled.
                this.rawParams.put(key,value);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return this;
    }
    public RequestParams getParams(){
        return this.params;
    }
    /**
     * Gives the plain, unencoded values in HashMap order with a trailing '&'; for example
     * a=1&b=2&. With no params the result is "".
     */
    public String toQueryString(){
        StringBuilder sb= new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = rawParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String k = entry.getKey();
            String v = entry.getValue();
            sb.append(k+"="+v+"&");
        }
        return sb.toString();
    }

    /**
     * Builds a 128-bit (16-byte) key. If AES is missing, key stays null and the log line throws
     * NullPointerException.
     */
    private String generateAesKey(){
        SecretKey key = null;
        try {
            KeyGenerator gen = KeyGenerator.getInstance("AES");
            gen.init(128);
            key = gen.generateKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Log.i("genaeskey","length"+key.getEncoded().length);
        String aesKeyStr = ByteEncoder.encode(key.getEncoded());
        return aesKeyStr;
    }

    public String getAesKey(){
        return aesKey;
    }
    public String getAlgorithm(){
        // Any other mode, including MODE_NONE, gives "".
        return (mode == MODE_RSA) ? "RSA" : (mode == MODE_DES )? "DES" : (mode == MODE_AES)?"AES":"";
    }

}
