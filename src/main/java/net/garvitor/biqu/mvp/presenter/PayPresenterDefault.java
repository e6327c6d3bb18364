/*
 * Starts the payment screen's requests: each method shows a loading message, builds
 * EncryptedParams and gives ApiClient a callback that holds this presenter. The callbacks hide the
 * indicator, drive the PaymentView and fill the package-private fields banks, cardTypes and
 * recentCard. Those fields are therefore set only after an answer arrives.
 */
package net.garvitor.biqu.mvp.presenter;

import android.widget.TextView;

import java.util.List;

import net.garvitor.biqu.bean.BankBean;
import net.garvitor.biqu.bean.CardTypeBean;
import net.garvitor.biqu.bean.RecentCardBean;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.response.CredTypesResponse;
import net.garvitor.biqu.http.response.CreditBanksResponse;
import net.garvitor.biqu.http.response.GetBankCardResponse;
import net.garvitor.biqu.http.response.GetChargeInfoResponse;
import net.garvitor.biqu.http.response.SavingBanksResponse;
import net.garvitor.biqu.mvp.views.PaymentView;
import net.garvitor.biqu.util.EncryptedParams;

public class PayPresenterDefault extends BasePresenter<PaymentView> implements PayOrderPresenter {

    /**
     * TYPE_1 to TYPE_4 are channel codes that ChargeInfoCallback compares with the channel to
     * choose how an answer is shown.
     */
    protected static final String TYPE_2 = "2";
    protected static final String TYPE_3 = "3";
    protected static final String TYPE_4 = "4";
    /**
     * Written only by CreditBanksCallback; saving-bank answers are shown but never stored here.
     */
    List<BankBean> banks;
    List<CardTypeBean> cardTypes = null;
    /**
     * Overwritten by each non-null recent-card answer, possibly with null.
     */
    RecentCardBean recentCard;
    protected static final String TYPE_1 = "1";

    @Override
    public void loadSavingBanks(TextView view) {
        // The three list lookups send an empty EncryptedParams.
        EncryptedParams params = new EncryptedParams();
        getView().showLoading("处理中...");
        ApiClient.getInstance().getSavingBanks(params, new SavingBanksCallback(this, SavingBanksResponse.class, view));
    }

    @Override
    public void loadCreditBanks(TextView view) {
        EncryptedParams params = new EncryptedParams();
        getView().showLoading("处理中...");
        ApiClient.getInstance().getCreditBanks(params, new CreditBanksCallback(this, CreditBanksResponse.class, view));
    }

    @Override
    public void loadCardTypes(TextView view) {

        EncryptedParams params = new EncryptedParams();
        getView().showLoading("处理中...");
        ApiClient.getInstance().getCreditTypes(params, new CredTypesCallback(this, CredTypesResponse.class, view));
    }

    @Override
    public void loadRecentCard() {
        getView().showLoading("获取常用卡信息...");
        EncryptedParams params = new EncryptedParams();
        ApiClient.getInstance().postBankCardCharge(params, new BankCardCallback(this, GetBankCardResponse.class));
    }

    @Override
    public void getChargeInfo(String oid, String channel, double amount, EncryptedParams params, String password) {
        getView().showLoading("处理中...");
        // A caller may pass params carrying extra fields; null gets a fresh empty set before oid,
        // channel and amount are added.
        if (params == null) {
            params = new EncryptedParams();
        }
        params.addParam("oid", oid);
        params.addParam("channel", channel);
        // Java's double-to-string text is sent, so 100 becomes "100.0" and 0.1 + 0.2 becomes
        // "0.30000000000000004".
        params.addParam("amount",  (amount + ""));

        // channel becomes the callback's type and password its tip.
        ApiClient.getInstance().getChargeInfo(params, new ChargeInfoCallback(
                this, GetChargeInfoResponse.class, channel, password
        ));
    }


}
