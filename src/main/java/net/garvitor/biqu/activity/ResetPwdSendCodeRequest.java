/*
 * Acts on the registration check that comes before a reset code is sent. For a registered number
 * it shows progress, records the time and starts the activity's countdown. It then calls sendSms
 * with the kept request, and that reply goes to ResetPwdSendCodeResult. An unregistered number
 * gets a centred tips dialog instead.
 */
package net.garvitor.biqu.activity;

import android.view.Gravity;

import net.garvitor.biqu.R;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.IsRegisterResponse;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.util.EncryptedParams;

class ResetPwdSendCodeRequest extends JsonResponseHandler<HttpResponse> {
    final ResetPwdFirstActivity activity;
    /**
     * Held until the check succeeds, then passed unchanged to sendSms.
     */
    final EncryptedParams request;

    ResetPwdSendCodeRequest(ResetPwdFirstActivity activity, Class responseClass,
                            EncryptedParams request) {
        super(responseClass);
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse obj) {
        // Throws ClassCastException unless obj is an IsRegisterResponse; a null obj passes the
        // cast and then fails at isBool.
        IsRegisterResponse resp = (IsRegisterResponse) obj;
        handleRegisterCheck(statusCode, resp);
    }

    // Only registered numbers get a reset code; others see a tip dialog.
    public void handleRegisterCheck(int statusCode, IsRegisterResponse resp) {
        if (resp.isBool()) {
            activity.showProgress("\u6b63\u5728\u83b7\u53d6\u9a8c\u8bc1\u7801...");
            long curr = System.currentTimeMillis();
            // Stored under ResetPwdTimes as epoch milliseconds, before the SMS request is even
            // sent.
            PrefsManager.getInstance().getConfigPrefs().putLong("ResetPwdTimes", curr);
            activity.startCountdown();
            ApiClient.getInstance().sendSms(request, new ResetPwdSendCodeResult(this, HttpResponse.class));
        } else {
            // The width divides before multiplying in integer arithmetic: a 1080-pixel screen
            // gives 1080/6 = 180, times 5 = 900.
            activity.showTipsDialog("\u60a8\u7684\u624b\u673a\u53f7\u7801\u6ca1\u6709\u6ce8\u518c\uff01",
                    Gravity.CENTER, activity.screenWidth / 6 * 5, R.layout.dialog_tips_mid, R.id.tvId, 0);
        }
    }

    @Override
    public void onFailure(int statusCode, HttpResponse obj) {}
}
