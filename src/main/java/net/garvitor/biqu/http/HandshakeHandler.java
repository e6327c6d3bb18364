/*
 * Middle step of a session handshake. On success it stores the parsed SessionResponse in
 * SessionManager and then calls pushToken on the ApiClient, handing the caller's delegate on. On
 * failure it logs and passes the failure to the delegate, if there is one.
 */
package net.garvitor.biqu.http;

import android.util.Log;

import net.garvitor.biqu.manager.SessionManager;
import net.garvitor.biqu.http.response.SessionResponse;

class HandshakeHandler extends JsonResponseHandler {
    final ApiClient client;
    final JsonResponseHandler delegate;

    HandshakeHandler(ApiClient client, Class classofObject , int encryptType, String aesKey, JsonResponseHandler delegate) {
        super(classofObject, encryptType, aesKey);
        this.client = client;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(final int code, final HttpResponse response) {
        // The cast throws ClassCastException if the parsed body is not a SessionResponse.
        SessionResponse body = ((SessionResponse) response);
        handleHandshake(code, body);
    }

    public void handleHandshake(final int code, SessionResponse body) {
        Log.i("sendAckRequest", "握手成功");
        // A null body stops the chain quietly: nothing is stored, pushToken is not called and the
        // delegate gets no callback.
        if (body != null) {
            SessionManager.getInstance().setSessionResponse(body);
            client.pushToken(delegate);
        }
    }

    @Override
    public void onFailure(final int code, final HttpResponse response) {
        Log.e("sendAckRequest", "握手失败");
        if (delegate != null) {
            delegate.onFailure(code, response);
        }
    }
}
