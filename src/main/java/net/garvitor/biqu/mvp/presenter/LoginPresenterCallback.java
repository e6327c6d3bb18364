/*
 * Handles a login reply for a LoginPresenter. On success it stores the returned user, addresses
 * and passengers in UserCache and saves the phone in the config prefs. It then reports analytics
 * events and the push token, and finally hides the view's progress. On failure it may show a toast
 * and then hides the loading. Every view call is guarded by isViewAttached, so a reply that
 * arrives after the view is gone changes nothing on screen.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.user.bean.response.LoginByPwdResponse;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.manager.PushManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.AnalyticsEvents;

class LoginPresenterCallback extends JsonResponseHandler {

    /**
     * Chooses which toast a 404 failure shows: false for the phone-and-password message, true for
     * the code message.
     */
    final boolean byVerifyCode;
    final LoginPresenter presenter;

    LoginPresenterCallback(LoginPresenter presenter, Class<LoginByPwdResponse> responseClass, boolean byVerifyCode) {
        super(responseClass);
        this.presenter = presenter;
        this.byVerifyCode = byVerifyCode;
    }

    @Override
    public void onSuccess(int requestCode, HttpResponse response) {
        // The handler was built with LoginByPwdResponse.class, so the reply is expected to be that
        // type and is cast directly.
        LoginByPwdResponse loginByPwdResponse = (LoginByPwdResponse) response;
        onLoginResponse(requestCode, loginByPwdResponse);
    }

    public void onLoginResponse(int requestCode, LoginByPwdResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            LoginBean loginBean = response.getUser();
            // A success reply without a login object leaves the loading hidden but never calls
            // the view's hideProgress.
            if (loginBean != null) {
                UserCache.getInstance().setLoginBean(loginBean);
                String phone = loginBean.getPhone();
                PrefsManager.getInstance().getConfigPrefs().putString("LoginPhone", phone);
                // Addresses and passengers go both into UserCache and onto loginBean itself, so
                // either source has them.
                UserCache.getInstance().setAddresses(response.getAddress());
                loginBean.setAddress(response.getAddress());
                UserCache.getInstance().setPassengers(response.getPassengers());
                loginBean.setPassengers(response.getPassengers());
                AnalyticsEvents.reportRegister(presenter.getView().getContext());
                AnalyticsEvents.onEvent(presenter.getView().getContext(), AnalyticsEvents.EVENT_LOGIN);
                PushManager.getInstance().reportToken(BQApplication.getAppContext());
                presenter.getView().hideProgress();
            }
        }
    }

    @Override
    public void onFailure(int requestCode, HttpResponse response) {
        if (presenter.isViewAttached()) {
            // Only a 404 code produces a toast; any other failure code just hides the loading.
            if ("404".equals(response.getCode())) {
                if (!byVerifyCode) {
                    presenter.getView().showToast("手机号或密码不正确");
                } else {
                    presenter.getView().showToast("验证码不正确");

                }
            }
            presenter.getView().hideLoading();
        }
    }
}
