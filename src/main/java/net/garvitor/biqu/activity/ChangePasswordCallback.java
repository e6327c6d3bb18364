/*
 * Handles the reply to a change-password request from ModifyPwdActivity. On success it closes the
 * progress dialog, shows a short toast, copies the returned password into the cached login record
 * and closes the screen. On failure it only closes the progress dialog. The response class passed
 * to the superclass is what lets onSuccess cast the parsed reply to ChangePasswordResponse.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.ChangePasswordResponse;
import net.garvitor.biqu.manager.UserCache;

class ChangePasswordCallback extends JsonResponseHandler {
    final ModifyPwdActivity activity;

    ChangePasswordCallback(ModifyPwdActivity modifypwdactivity, Class class1) {
        super(class1);
        activity = modifypwdactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    public void handleChangePasswordResponse(int i, ChangePasswordResponse changepasswordresponse) {
        activity.dismissProgressDialog();
        activity.showShortToast("\u8BBE\u7F6E\u6210\u529F!");
        LoginBean loginbean = changepasswordresponse.getObject();
        LoginBean loginbean1 = UserCache.getInstance().getLoginBean();
        // When the reply carries no LoginBean, the cached record is written back unchanged. Only
        // the password field is ever copied from the reply.
        if (loginbean != null)
            loginbean1.setPwd(loginbean.getPwd());
        UserCache.getInstance().setLoginBean(loginbean1);
        activity.finish();
    }

    @Override
    public void onFailure(int i, HttpResponse httpresponse) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onSuccess(int i, HttpResponse httpresponse) {
        handleChangePasswordResponse(i, (ChangePasswordResponse)httpresponse);
    }
}
