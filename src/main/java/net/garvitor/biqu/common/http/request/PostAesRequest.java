/*
 * POST request whose JSON body is encrypted with a fresh AES key made for each instance. The
 * constructor creates the key, encrypts the body with UiHandler.aesCipher, then builds the okhttp
 * Request through the overridden newRequestBuilder, which sends the key itself RSA-encrypted in a
 * header beside a random request id. enqueue passes the same key to the callback before the call
 * starts.
 */
package net.garvitor.biqu.common.http.request;

import android.arch.lifecycle.LifecycleOwner;

import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import net.garvitor.biqu.common.UiHandler;
import net.garvitor.biqu.common.codec.Base64Util;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.config.AppConstants;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostAesRequest extends HttpRequest {

    private String body;

    private String url;

    protected String aesKey = null;

    public PostAesRequest(final Builder builder) {
        this.body = builder.body;
        this.url = builder.url;
        this.client = builder.client;
        this.owner = builder.owner;

        // Must run before newRequestBuilder below, which encrypts aesKey; building the headers
        // first would hand it the initial null.
        this.aesKey = generateAesKey();

        String encryptBody = UiHandler.aesCipher.encrypt(body, aesKey);
        // The media type still says JSON although the payload is the cipher text returned by
        // encrypt.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), encryptBody);

        request = newRequestBuilder().post(requestBody).url(url).build();
    }


    @Override
    protected Request.Builder newRequestBuilder() {
        // the AES key travels RSA-encrypted with the server's public key (the app's setting, else
        // the built-in one)
        String key = UiHandler.rsaCipher.encrypt(aesKey, AppConstants.rsaPublicKey(
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQClhxfwpEwpvPxQckffhaTreyZWPvZ7F9fwbho4xILnBCIMFGDc16zywnTC9wBig7iFOzz5lcP0NnIX2uO/a9q8hvzHift/ObIwLSXj/H3I9jRU3tR1TY8LsFlwGCxNRysXriz/PbZQw01OgwmqK1YTa0y+hr7A039pPM3avZ7TCwIDAQAB"));
        // request-id is drawn once per Request, so repeated execute calls on this instance resend
        // the same id.
        return new Request.Builder()
                .addHeader("signtype", "AES")
                .addHeader("signkey", key)
                .addHeader("request-id", UUID.randomUUID().toString());
    }

    private String generateAesKey() {
        SecretKey secretKey = null;
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            // A 128-bit key, Base64-encoded below into the string form that the ciphers and the
            // callback receive.
            keyGen.init(128);
            secretKey = keyGen.generateKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return Base64Util.encode(secretKey.getEncoded());
    }

    public String getAesKey() {
        return aesKey;
    }

    @Override
    public <T extends BaseResponse> void enqueue(final ResponseCallback callback) {
        // Set before super.enqueue, so the callback already holds the key when any response
        // arrives.
        callback.setAesKey(aesKey);
        super.enqueue(callback);

    }

    public static class Builder {
        String url;
        String body;
        OkHttpClient client;
        LifecycleOwner owner;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder setOwner(LifecycleOwner owner) {
            this.owner = owner;
            return this;
        }

        /**
         * url must be set, because okhttp's Request.Builder.build rejects a missing url; each
         * build() makes a new key.
         */
        public PostAesRequest build() {
            return new PostAesRequest(this);
        }
    }
}
