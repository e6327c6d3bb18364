/*
 * Plain POST request that sends the JSON body unencrypted, marked by an encode: false header and a
 * random request-id; otherwise it uses HttpRequest's lifecycle-bound enqueue, cancel and execute.
 */
package net.garvitor.biqu.common.http.request;

import android.arch.lifecycle.LifecycleOwner;

import java.util.UUID;

import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 普通的请求
 *
 */

public class PostRequest extends HttpRequest {

    private String body;

    private String url;

    public PostRequest(final Builder builder) {
        this.body = builder.body;
        this.url = builder.url;
        this.client = builder.client;
        this.owner = builder.owner;

        // The charset in the media type makes okhttp encode body as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body);

        request = newRequestBuilder().post(requestBody).url(url).build();
    }


    @Override
    protected Request.Builder newRequestBuilder() {
        // Called once from the constructor, so one request-id serves every send of this instance.
        return new Request.Builder()
                .addHeader("encode", "false")
                .addHeader("request-id", UUID.randomUUID().toString());
    }


    @Override
    public <T extends BaseResponse> void enqueue(final ResponseCallback callback) {
        // Adds nothing to the base behaviour; unlike PostAesRequest, no key is handed to the
        // callback.
        super.enqueue(callback);

    }


    public static final class Builder {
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
         * url must be set, as okhttp's Request.Builder.build throws when it is missing.
         */
        public PostRequest build() {
            return new PostRequest(this);
        }
    }
}
