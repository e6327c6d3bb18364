/*
 * Reports the outcome of the reset-code SMS request, reaching the activity through the
 * ResetPwdSendCodeRequest parent. Both outcomes dismiss the progress dialog, and only success also
 * shows a toast.
 */
package net.garvitor.biqu.activity;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;

class ResetPwdSendCodeResult extends JsonResponseHandler<HttpResponse> {
    final ResetPwdSendCodeRequest parent;

    ResetPwdSendCodeResult(ResetPwdSendCodeRequest parent, Class responseClass) {
        super(responseClass);
        this.parent = parent;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse obj) {
        parent.activity.dismissProgressDialog();
        parent.activity.showShortToast("\u53d1\u9001\u6210\u529f");
    }

    @Override
    public void onFailure(int statusCode, HttpResponse obj) {
        parent.activity.dismissProgressDialog();
    }
}
