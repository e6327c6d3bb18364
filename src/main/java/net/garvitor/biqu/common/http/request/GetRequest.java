/*
 * GET request built from a url and an OkHttpClient; the constructor builds the okhttp Request once
 * through the base newRequestBuilder, which adds no headers.
 */
package net.garvitor.biqu.common.http.request;

import okhttp3.OkHttpClient;

public class GetRequest extends HttpRequest {

    private String url;


    public GetRequest(final PostAesRequest.Builder builder) {
        this.url = builder.url;
        this.client = builder.client;

        // No method is set, so okhttp's Request.Builder defaults to GET.
        request = newRequestBuilder().url(url).build();
    }

    /**
     * Setters return this so calls can be chained.
     */
    public static final class Builder{
        String url;
        OkHttpClient client;

        public String getUrl() {
            return url;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setClient(OkHttpClient client) {
            this.client = client;
            return this;
        }
    }
}
