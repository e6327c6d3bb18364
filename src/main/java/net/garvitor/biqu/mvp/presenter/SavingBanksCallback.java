/*
 * Shows the saving-bank list from PayPresenterDefault.loadSavingBanks against the TextView that
 * asked, without storing it in the presenter.
 */
package net.garvitor.biqu.mvp.presenter;

import android.widget.TextView;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.SavingBanksResponse;
import net.garvitor.biqu.util.BiquUtils;

class SavingBanksCallback extends JsonResponseHandler {
    final PayPresenterDefault presenter;
    final TextView view;

    SavingBanksCallback(PayPresenterDefault presenter, Class cls, TextView view) {
        super(cls);
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onSuccess(int requestId, HttpResponse response) {
        handleSavingBanks(requestId, (SavingBanksResponse) response);

    }

    public void handleSavingBanks(int statusCode, SavingBanksResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            // showBanks runs only when BiquUtils.isEmpty2 says the list is not empty; otherwise
            // the user sees just the hidden indicator.
            if (!BiquUtils.isEmpty2(response.getBankBeans())) {
                presenter.getView().showBanks(response.getBankBeans(), view);
            }

        }
    }

    @Override
    public void onFailure(int requestId, HttpResponse response) {
        // Failure hides the indicator and shows a toast.
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.getView().showToast("获取银行卡列表失败");
        }
    }
}
