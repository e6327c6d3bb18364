/*
 * Completes the new-password request for ResetPwdOktActivity. Success dismisses progress, shows a
 * toast and closes the activity. Failure shows a toast and dismisses progress but leaves the
 * activity open.
 */
package net.garvitor.biqu.activity;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;

class ResetPwdSetResult extends JsonResponseHandler<HttpResponse> {
    final ResetPwdOktActivity activity;

    ResetPwdSetResult(ResetPwdOktActivity activity, Class responseClass) {
        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse obj) {
        activity.dismissProgressDialog();
        activity.showShortToast("\u8bbe\u7f6e\u6210\u529f!");
        activity.finish();
    }

    @Override
    public void onFailure(int statusCode, HttpResponse obj) {
        activity.showShortToast("\u8bbe\u7f6e\u5931\u8d25");
        activity.dismissProgressDialog();
    }
}
