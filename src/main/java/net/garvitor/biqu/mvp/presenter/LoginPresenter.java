/*
 * Sends login and verification-code requests through ApiClient, with each request's parameters
 * built in EncryptedParams and a loading message shown on the view first. Results come back
 * through LoginPresenterCallback and SendCodeCallback, each of which is given this presenter.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.user.bean.response.LoginByPwdResponse;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.mvp.views.ContactView;
import net.garvitor.biqu.util.EncryptedParams;

public class LoginPresenter extends BasePresenter<ContactView> implements LoginContract {

    /**
     * Preferences key under which requestVerifyCode stores the time, in milliseconds, of the
     * latest code request.
     */
    private static final String LOGIN_TIMES_KEY = "LoginTimes";

    @Override
    public void login(String phoneNo, String verifyCode, boolean rememberPsw) {
        final EncryptedParams params = new EncryptedParams();
        params.addParam("phone", phoneNo);
        params.addParam("pwd", verifyCode);
        // There is no attachment check, so both methods must be called only while a view is
        // attached.
        getView().showLoading("登录中...");
        // rememberPsw is not sent to the server; it is only handed to the callback.
        ApiClient.getInstance().login(
                params,
                new LoginPresenterCallback(this,
                        LoginByPwdResponse.class,
                        rememberPsw));
    }

    @Override
    public void requestVerifyCode(String phoneNo) {
        getView().showLoading("正在获取验证码...");
        // The time is saved before the request goes out, so it is recorded even if sending fails.
        long currentTime = System.currentTimeMillis();

        // 记录请求验证码的时间
        PrefsManager.getInstance().getConfigPrefs().putLong(LOGIN_TIMES_KEY, currentTime);
        // Both showLoading and showProgress are called before the request is sent.
        getView().showProgress();
        final EncryptedParams params = new EncryptedParams();
        params.addParam("phone", phoneNo);
        ApiClient.getInstance().sendSms(params,
                new SendCodeCallback(this,
                        HttpResponse.class));
    }


}
