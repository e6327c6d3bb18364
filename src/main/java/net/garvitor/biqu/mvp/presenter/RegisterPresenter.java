/*
 * Declares the SMS-code and login actions of the phone registration screen.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.mvp.views.AddressView;

public interface RegisterPresenter extends Presenter<AddressView> {

    void sendSmsCode();

    void login();

}
