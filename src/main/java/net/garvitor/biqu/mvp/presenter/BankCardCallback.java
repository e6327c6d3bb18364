/*
 * Handles the answer to PayPresenterDefault.loadRecentCard: it hides the loading indicator, stores
 * the returned card in the presenter's recentCard and shows it.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.GetBankCardResponse;

class BankCardCallback extends JsonResponseHandler {

    final PayPresenterDefault presenter;

    BankCardCallback(PayPresenterDefault presenter, Class cls) {
        super(cls);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int requestId, HttpResponse response) {
        handleBankCard(requestId, (GetBankCardResponse) response);

    }

    /**
     * hideLoading runs only while the view is attached; a null response is ignored apart from that.
     */
    public void handleBankCard(int statusCode, GetBankCardResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }

        if (presenter.isViewAttached() && response != null) {
            // A non-null response always overwrites recentCard, so an answer with a null object
            // clears a card stored earlier.
            presenter.recentCard = response.getObject();
            if (presenter.recentCard != null) {
                presenter.getView().showRecentCard(response.getObject());
            } else {
                // With no recent card the view only hides the keyboard.
                presenter.getView().hideKeyboard();
            }
        }
    }

    @Override
    public void onFailure(int requestId, HttpResponse baseResponse) {
        // Failure hides the indicator and leaves recentCard as it was.
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
    }
}
