/*
 * Handles the login answer requested by RegisterPresenterImpl.login. A "200" code with a user
 * fills UserCache with the user, addresses and passengers, saves the phone in config prefs,
 * reports a register event and copies the form's phone into the name field. Any other answer, or a
 * failure, ends in a toast.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.user.bean.response.LoginByPwdResponse;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.AnalyticsEvents;

class LoginCallback extends JsonResponseHandler {
    final RegisterPresenterImpl presenter;

    LoginCallback(RegisterPresenterImpl presenter, Class cls) {
        super(cls);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int requestId, HttpResponse response) {
        handleLogin(requestId, (LoginByPwdResponse) response);
    }

    public void handleLogin(int statusCode, LoginByPwdResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();

            // Only the string code "200" counts as success; a "200" answer whose user is null just
            // hides the indicator.
            if (response != null && "200".equals(response.getCode())) {
                LoginBean loginBean = response.getUser();
                if (loginBean != null) {
                    UserCache.getInstance().setLoginBean(loginBean);
                    String name = loginBean.getPhone();
                    // Saved under LoginPhone in the config prefs.
                    PrefsManager.getInstance().getConfigPrefs().putString("LoginPhone", name);
                    // The same address and passenger lists go both into UserCache and onto the
                    // LoginBean.
                    UserCache.getInstance().setAddresses(response.getAddress());
                    loginBean.setAddress(response.getAddress());
                    UserCache.getInstance().setPassengers(response.getPassengers());
                    loginBean.setPassengers(response.getPassengers());
                    AnalyticsEvents.reportRegister(presenter.getView().getContext());
                    presenter.getView().showToast("验证成功!");
                    // getName3 holds the phone typed in the form, the same value login sent.
                    presenter.getView().setName(presenter.getView().getName3());
                }
            } else if ((response) != null) {
                presenter.getView().hideLoading();
                presenter.getView().showToast("账户或验证码错误");
            } else {
                // Reached only when the response itself is null.
                presenter.getView().showToast("请求服务器出错！");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.getView().showToast("账户或验证码错误");
        }
    }
}
