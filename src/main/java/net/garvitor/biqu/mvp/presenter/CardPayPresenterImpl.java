package net.garvitor.biqu.mvp.presenter;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.bean.CardTypeBean;
import net.garvitor.biqu.bean.response.GetChargeInfoResponse;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.CredTypesResponse;
import net.garvitor.biqu.http.response.CreditBanksResponse;
import net.garvitor.biqu.http.response.SavingBanksResponse;
import net.garvitor.biqu.mvp.views.PayView;
import net.garvitor.biqu.util.EncryptedParams;

/**
 * The card payment requests of PayRecentActivity, as the cashier's PayPresenterDefault makes them:
 * charge/creditbanks, savingbanks, credtypes and chargeinfo. A charge whose epri status is "1" is
 * paid; "2" or "81209" asks for the SMS code; any other shows the bank's message.
 */
public class CardPayPresenterImpl extends CardPayPresenter {

    @Override
    public void loadCreditBanks(final TextView target) {
        getView().showLoading("处理中...");
        ApiClient.getInstance().getCreditBanks(new EncryptedParams(), new Reply<CreditBanksResponse>(CreditBanksResponse.class) {
            @Override
            void done(CreditBanksResponse response) {
                getView().showBankPicker(response.getBankBeans(), target);
            }
        });
    }

    @Override
    public void loadSavingBanks(final TextView target) {
        getView().showLoading("处理中...");
        ApiClient.getInstance().getSavingBanks(new EncryptedParams(), new Reply<SavingBanksResponse>(SavingBanksResponse.class) {
            @Override
            void done(SavingBanksResponse response) {
                getView().showBankPicker(response.getBankBeans(), target);
            }
        });
    }

    @Override
    public void loadCardTypes(final TextView target) {
        getView().showLoading("处理中...");
        ApiClient.getInstance().getCreditTypes(new EncryptedParams(), new Reply<CredTypesResponse>(CredTypesResponse.class) {
            @Override
            void done(CredTypesResponse response) {
                // name to type code, as the cashier reads the same reply
                List<CardTypeBean> types = new ArrayList<>();
                if (response.getMap() != null) {
                    for (Map.Entry<String, String> entry : response.getMap().entrySet()) {
                        CardTypeBean type = new CardTypeBean();
                        type.setName(entry.getKey());
                        type.setType(entry.getValue());
                        types.add(type);
                    }
                }
                getView().showCardTypePicker(types, target);
            }
        });
    }

    @Override
    public void charge(String oid, double amount, String channel, EncryptedParams params, final String tel, final String cardType) {
        getView().showLoading("处理中...");
        params.addParam("oid", oid);
        params.addParam("channel", channel);
        params.addParam("amount", amount + "");
        ApiClient.getInstance().getChargeInfo(params, new Reply<GetChargeInfoResponse>(GetChargeInfoResponse.class) {
            @Override
            void done(GetChargeInfoResponse response) {
                String status = response.getEpri() == null ? null : response.getEpri().getStatus();
                if ("1".equals(status)) {
                    getView().goToPaySuccess();
                } else if ("2".equals(status) || "81209".equals(status)) {
                    getView().goToSmsCode(response, tel, cardType);
                } else {
                    getView().showToast(response.getEpri() == null ? response.getDesc() : response.getEpri().getErrorMsg());
                }
            }
        });
    }

    /** Hides the loading and hands a 200 reply on while the screen is there. */
    abstract class Reply<T extends HttpResponse> extends JsonResponseHandler<T> {
        Reply(Class<T> cls) {
            super(cls);
        }

        abstract void done(T response);

        @Override
        public void onSuccess(int statusCode, T response) {
            if (isViewAttached()) {
                getView().hideLoading();
                done(response);
            }
        }

        @Override
        public void onFailure(int statusCode, HttpResponse response) {
            if (isViewAttached()) {
                getView().hideLoading();
            }
        }
    }
}
