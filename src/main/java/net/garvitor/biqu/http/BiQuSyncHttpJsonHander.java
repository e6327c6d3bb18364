/*
 * Sends blocking GET and POST requests and hands back the JSON object reply as the method's return
 * value. Each call builds RequestParams from the map through HttpUtil, whose values are encoded
 * and URL-encoded. A JsonHttpResponseHandler then writes the reply into a local holder map, which
 * the method reads after the client returns. SyncHttpClient runs the handler on the calling thread
 * before get or post returns, so the holder is filled by the time it is read.
 */
package net.garvitor.biqu.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 同步http异步执行工具
 *
 */
public class BiQuSyncHttpJsonHander {

    private final String LOG_TAG = this.getClass().getName();
    /**
     * One client per instance, shared by get and post.
     */
    private SyncHttpClient client;

    public BiQuSyncHttpJsonHander() {
        client = new SyncHttpClient();
    }


    public JSONObject get(Context context, String url, Map<String, Object> params) {

        RequestParams requestparams = HttpUtil.getRequestParams(params);

        // Single-entry holder: the anonymous handler can only capture final locals, so it stores
        // the reply under a fixed key instead of assigning a variable.
        final Map<String, JSONObject> result = new HashMap<String, JSONObject>();
        client.get(context, url, requestparams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                result.put("key", response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // On failure the error body is stored in the same slot as a success reply. A
                // non-null return therefore does not by itself mean the request succeeded.
                result.put("key", errorResponse);
                Log.e(LOG_TAG, String.valueOf(errorResponse));
            }
        });
        // Null when neither overload above ran, for example when the body did not parse to a JSON
        // object.
        return result.get("key");
    }

    /**
     * Unlike get, post passes no Context to the client.
     */
    public JSONObject post(String url, Map<String, Object> params) {

        RequestParams requestparams = HttpUtil.getRequestParams(params);

        final Map<String, JSONObject> result = new HashMap<String, JSONObject>();
        client.post(url, requestparams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                result.put("key", response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                result.put("key", errorResponse);
                Log.e(LOG_TAG, String.valueOf(errorResponse));
            }

        });
        return result.get("key");
    }
}
