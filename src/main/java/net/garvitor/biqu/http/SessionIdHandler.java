package net.garvitor.biqu.http;

import android.util.Log;

import net.garvitor.biqu.manager.SessionManager;

/**
 * Stores the session id sent in the response description, then continues the handshake with
 * sendAck, which hands the optional delegate on.
 */
class SessionIdHandler extends JsonResponseHandler<HttpResponse> {
    final ApiClient client;
    final JsonResponseHandler delegate;

    SessionIdHandler(ApiClient client, Class classofObject , int encryptType, String aesKey, JsonResponseHandler delegate) {
        super(classofObject, encryptType, aesKey);
        this.client = client;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(final int code, final HttpResponse response) {
        String json = response.getDesc();
        Log.i("getSessionId", "sesionid:" + json);
        // A null or empty id is neither saved nor acknowledged, so the delegate gets no callback
        // at all in that case.
        if (json != null && json.length() > 0) {
            SessionManager.getInstance().saveSessionId(json);
            client.sendAck(delegate);
        }
    }

    /**
     * Failures always reach the delegate, unlike an empty success.
     */
    @Override
    public void onFailure(final int code, final HttpResponse response) {
        Log.e("getSessionId", "get sesionid fail");
        if (delegate != null) {
            delegate.onFailure(code, response);
        }
    }
}
