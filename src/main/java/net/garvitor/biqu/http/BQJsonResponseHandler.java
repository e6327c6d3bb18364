package net.garvitor.biqu.http;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The reply handler of the legacy requests (BaseActivity.sendPostRequest): the app's
 * JsonResponseHandler over a plain JSON reply, whose codes it handles as for every request (400
 * opens the login, others toast); a reply with code 200 goes to onRequestSuccess as it came.
 */
public abstract class BQJsonResponseHandler extends JsonResponseHandler<HttpResponse> {

    public BQJsonResponseHandler() {
        super(HttpResponse.class, ENCRYPT_NONE);
    }

    protected abstract void onRequestSuccess(JSONObject jsonObject);

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (statusCode == 200 && response.optInt("code") == 200) {
            onRequestSuccess(response);
        }
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
    }
}
