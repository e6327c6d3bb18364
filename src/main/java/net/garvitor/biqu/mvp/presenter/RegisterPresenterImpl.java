/*
 * Runs phone registration as two requests. sendSmsCode asks the server whether the phone in
 * getName3 is registered, and SendSmsCallback calls requestSmsCode with the same params only when
 * it is not. login sends that phone with the code after a format check.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.response.IsRegisterResponse;
import net.garvitor.biqu.user.bean.response.LoginByPwdResponse;
import net.garvitor.biqu.mvp.views.AddressView;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;

public class RegisterPresenterImpl extends BasePresenter<AddressView> implements RegisterPresenter {

    private static final String REGISTER_TIMES_KEY = "RegisterTimes";

    @Override
    public void sendSmsCode() {
        // No format check or loading indicator here; SendSmsCallback shows loading only once it
        // decides to send.
        EncryptedParams params = new EncryptedParams();
        params.addParam("phone", getView().getName3());
        checkPhoneRegistered(params);
    }

    private void checkPhoneRegistered(EncryptedParams params) {
        ApiClient.getInstance().checkExist(params, new SendSmsCallback(this, IsRegisterResponse.class, params));
    }

    /**
     * Package-private; called by SendSmsCallback with the params built in sendSmsCode.
     */
    final void requestSmsCode(EncryptedParams params) {
        ApiClient.getInstance().sendSms(params, new RegisterSendCallback(this, HttpResponse.class));
    }


    @Override
    public void login() {
        EncryptedParams params = new EncryptedParams();
        params.addParam("phone", getView().getName3());
        // The password is the SMS code, taken from getPhone; the view's names do not match what
        // they hold.
        params.addParam("pwd", getView().getPhone());
        loginByPassword(params);
    }

    private void loginByPassword(EncryptedParams params) {
        // An invalid number only shows a toast; no indicator is shown and no request is made.
        if (BiquUtils.isPhoneNumber(getView().getName3())) {
            getView().showLoading("验证中...");
            ApiClient.getInstance().login(params, new LoginCallback(this, LoginByPwdResponse.class));
        } else {
            getView().showToast("填写的手机号码不正确");
        }
    }

}
