/*
 * Handles the credit-bank list from PayPresenterDefault.loadCreditBanks, storing it in the
 * presenter's banks field and showing it against the TextView that asked.
 */
package net.garvitor.biqu.mvp.presenter;

import android.widget.TextView;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.CreditBanksResponse;

class CreditBanksCallback extends JsonResponseHandler {
    final PayPresenterDefault presenter;
    final TextView view;

    CreditBanksCallback(PayPresenterDefault presenter, Class cls, TextView view) {
        super(cls);
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onSuccess(int requestId, HttpResponse response) {
        handleCreditBanks(requestId, (CreditBanksResponse) response);

    }

    public void handleCreditBanks(int statusCode, CreditBanksResponse response) {
        // hideLoading runs inside the attach check, so getView() is only called while attached.
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            // The list is stored as returned, with no null or empty check, and the same reference
            // goes to showBanks.
            presenter.banks = response.getBankBeans();
            presenter.getView().showBanks(presenter.banks, view);
        }
    }

    @Override
    public void onFailure(int requestId, HttpResponse baseResponse) {
        // Failure shows a toast and leaves banks as it was.
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.getView().showToast("获取信用卡列表失败");
        }
    }
}
