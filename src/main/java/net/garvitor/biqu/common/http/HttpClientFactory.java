package net.garvitor.biqu.common.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the modular requests, with the old client's 50 s timeouts.
 */
public class HttpClientFactory {

    private static HttpClientFactory instance;

    private final OkHttpClient client;

    private HttpClientFactory() {
        client = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized HttpClientFactory getInstance() {
        if (instance == null) {
            instance = new HttpClientFactory();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
