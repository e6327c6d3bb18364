package net.garvitor.biqu.mvp.presenter;

import android.widget.TextView;

import net.garvitor.biqu.mvp.views.PayView;
import net.garvitor.biqu.util.EncryptedParams;

/**
 * Card payment of an order: the bank lists and document types for the form, and the charge.
 */
public abstract class CardPayPresenter extends BasePresenter<PayView> {

    public abstract void loadCreditBanks(TextView target);

    public abstract void loadSavingBanks(TextView target);

    public abstract void loadCardTypes(TextView target);

    /**
     * Charges the order (oid, amount) on channel "3" credit or "4" debit card with the card fields
     * in params; tel is the phone the bank's SMS code goes to.
     */
    public abstract void charge(String oid, double amount, String channel, EncryptedParams params, String tel, String cardType);
}
