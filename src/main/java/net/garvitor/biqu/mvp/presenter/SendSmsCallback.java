/*
 * Decides, after the is-registered check, whether an SMS code is sent. A registered phone only
 * gets a message in the phone field. Otherwise a per-phone daily count kept in the eveDayTimer
 * SharedPreferences is checked and raised, the send time is saved, the form is shown and
 * requestSmsCode is called with the original params.
 */
package net.garvitor.biqu.mvp.presenter;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.IsRegisterResponse;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.EncryptedParams;

class SendSmsCallback extends JsonResponseHandler {
    final RegisterPresenterImpl presenter;
    /**
     * The params sendSmsCode built, reused unchanged for the SMS request.
     */
    final EncryptedParams params;

    SendSmsCallback(RegisterPresenterImpl presenter, Class cls, EncryptedParams params) {
        super(cls);
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public void onSuccess(int requestId, HttpResponse response) {
        handleRegisterResponse(requestId, (IsRegisterResponse) response);
    }

    public void handleRegisterResponse(int statusCode, IsRegisterResponse response) {
        if (presenter.isViewAttached()) {
            try {
                if (response.isBool()) {
                    presenter.getView().setPhone("您的手机号码已经注册！");
                } else {
                    SharedPreferences prefs = presenter.getView().getContext().getSharedPreferences("eveDayTimer", 0);
                    String today = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
                    // timeTag holds the day of the last counted send as yyyy-MM-dd; a match means
                    // the stored per-phone counts belong to today.
                    if (prefs.getString("timeTag", "").equals(today)) {
                        int retry = prefs.getInt(presenter.getView().getName3() + "_timer", 0);

                        // Trace: stored counts 0 to 5 pass and go up by one, so a count of 5
                        // becomes 6 and the next request that day stops here without sending.
                        if (retry > 5) {
                            presenter.getView().showToast("每天只能发送五次验证码");
                            return;
                        } else {
                            presenter.getView().clearForm();
                            prefs.edit().putString("timeTag", DateUtils.formatDate(new Date(), "yyyy-MM-dd")).commit();
                            prefs.edit().putInt(presenter.getView().getName3() + "_timer", prefs.getInt(presenter.getView().getName3() + "_timer", 0) + 1).commit();
                        }
                    } else {
                        // a new day starts the per-day count again, for every phone
                        prefs.edit().clear().putString("timeTag", DateUtils.formatDate(new Date(), "yyyy-MM-dd")).commit();
                        // After the clear, this phone starts today at 1.
                        prefs.edit().putInt(presenter.getView().getName3() + "_timer", 1).commit();
                    }
                    presenter.getView().showLoading("正在获取验证码...");
                    long current = System.currentTimeMillis();
                    // The send time in milliseconds is saved in the config prefs under
                    // RegisterTimes.
                    PrefsManager.getInstance().getConfigPrefs().putLong("RegisterTimes", current);
                    presenter.getView().showAddressForm();
                    presenter.requestSmsCode(params);
                }
            } catch (Exception e1) {
                // Any exception in the block, a null response included, is only logged; if it is
                // thrown before requestSmsCode, no SMS request is made.
                Log.e("JSONException", "" + e1);

            }
        }
    }

    /**
     * Failure does nothing; this path has shown no loading indicator yet.
     */
    @Override
    public void onFailure(int requestId, HttpResponse response) {
    }
}
