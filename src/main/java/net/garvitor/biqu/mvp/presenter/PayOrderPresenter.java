/*
 * Declares the payment screen's requests for a PaymentView; PayPresenterDefault passes each
 * TextView argument to the callback that later shows the loaded list.
 */
package net.garvitor.biqu.mvp.presenter;

import android.widget.TextView;

import net.garvitor.biqu.mvp.views.PaymentView;
import net.garvitor.biqu.util.EncryptedParams;

public interface PayOrderPresenter extends Presenter<PaymentView> {

    void loadRecentCard();

    void loadSavingBanks(TextView view);

    void getChargeInfo(String oid, String channel, double amount, EncryptedParams params, String password);

    void loadCreditBanks(TextView view);

    void loadCardTypes(TextView view);

}
