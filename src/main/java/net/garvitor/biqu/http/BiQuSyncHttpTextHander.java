/*
 * Sends blocking GET and POST requests and returns the reply body as text, after passing it
 * through BQApplication.ade.decode. Request values are encoded with the same app-wide codec by
 * HttpUtil. The reply is collected in a local StringBuffer that the handler appends to, and the
 * method reads it once SyncHttpClient returns.
 */
package net.garvitor.biqu.http;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

import net.garvitor.biqu.activity.BQApplication;

import org.apache.http.Header;

/**
 * 同步http异步执行工具
 *
 */
public class BiQuSyncHttpTextHander {

    private final String LOG_TAG = this.getClass().getName();
    /**
     * One client per instance, shared by get and post.
     */
    private SyncHttpClient client;

    public BiQuSyncHttpTextHander() {
        client = new SyncHttpClient();
    }

    public String get(String url, Map<String, Object> params) {

        RequestParams requestparams = HttpUtil.getRequestParams(params);

        // Mutable holder the final-capturing handler can append to; it stays empty, so the method
        // returns "", if no callback ran.
        final StringBuffer result = new StringBuffer();
        this.client.get(url, requestparams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure body is decoded and returned just like a success body, so callers
                // cannot tell the two apart from the string alone.
                result.append(BQApplication.ade.decode(responseString));
                Log.e(LOG_TAG, result.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // If decode returns null, StringBuffer.append adds the four characters "null" to
                // the result.
                result.append(BQApplication.ade.decode(responseString));
            }
        });
        return result.toString();
    }

    public String post(String url, Map<String, Object> params) {

        RequestParams requestparams = HttpUtil.getRequestParams(params);

        final StringBuffer result = new StringBuffer();
        client.post(url, requestparams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                result.append(BQApplication.ade.decode(responseString));
                Log.e(LOG_TAG, result.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Same decoding as in get, so both request methods return text in the same form.
                result.append(BQApplication.ade.decode(responseString));
            }
        });
        return result.toString();
    }
}
