/*
 * Handles the reply to a set-password request. On success it copies the returned password into the
 * cached login data, opens the main screen and closes this one; on failure it shows a toast and
 * removes the progress dialog.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.ChangePasswordResponse;
import net.garvitor.biqu.manager.UserCache;

/**
 * The handler type is raw, so onSuccess receives a plain HttpResponse and has to cast it.
 */
class SetPasswordCallback extends JsonResponseHandler {

    final SetPwdActivity activity;

    SetPasswordCallback(SetPwdActivity activity, Class responseClass) {
        super(responseClass);
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        // The cast assumes the response object is a ChangePasswordResponse.
        onChangePasswordSuccess(statusCode, (ChangePasswordResponse) response);
    }

    public void onChangePasswordSuccess(int statusCode, ChangePasswordResponse response) {
        activity.dismissProgressDialog();
        activity.showShortToast("设置成功!");
        LoginBean loginBeanResponse = response.getObject();
        LoginBean loginBean = UserCache.getInstance().getLoginBean();
        // Only the password is taken from the reply. Other fields of the cached bean stay as they
        // were, and a null reply object leaves the password unchanged.
        if (loginBeanResponse != null) {
            loginBean.setPwd(loginBeanResponse.getPwd());
        }
        // The bean is written back on both paths, so the cache gets the same object either way.
        UserCache.getInstance().setLoginBean(loginBean);
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        activity.showShortToast("设置失败");
        activity.dismissProgressDialog();
    }

}
