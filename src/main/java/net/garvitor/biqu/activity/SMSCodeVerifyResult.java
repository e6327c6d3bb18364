/*
 * Receives the SMS code check reply for SMSCodeActivity, casts it to EposVerifyCodeReceiveResponse
 * and hands it, with the status code, to handleVerifyResponse.
 */
package net.garvitor.biqu.activity;

import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.response.EposVerifyCodeReceiveResponse;

class SMSCodeVerifyResult extends JsonResponseHandler {
    final SMSCodeActivity activity;

    SMSCodeVerifyResult(SMSCodeActivity activity, Class responseClass) {
        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse res) {
        // Throws ClassCastException unless res is an EposVerifyCodeReceiveResponse; a null res
        // passes through the cast unchanged.
        EposVerifyCodeReceiveResponse response = (EposVerifyCodeReceiveResponse) res;
        handleVerifyResponse(statusCode, response);
    }

    public void handleVerifyResponse(int statusCode, EposVerifyCodeReceiveResponse response) {
    }

    @Override
    public void onFailure(int statusCode, HttpResponse obj) {
    }
}
