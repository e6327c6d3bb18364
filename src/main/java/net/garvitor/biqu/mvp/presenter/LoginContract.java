/*
 * Declares the login presenter's two actions: asking for an SMS code, and logging in.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.mvp.views.ContactView;

public interface LoginContract extends Presenter<ContactView> {

    void requestVerifyCode(String phoneNo);

    void login(String phoneNo, String verifyCode, boolean verify);
}
