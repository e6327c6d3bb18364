/*
 * Stores the page of messages requested by MessagePresenter.loadMoreMessages in the local table.
 * While a view is attached, it closes the dialog on failure as well as on success.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.List;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.main.bean.response.PullMessagesResponse;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.util.BiquUtils;

class PullMoreMessagesCallback extends JsonResponseHandler {
    final MessagePresenter presenter;

    PullMoreMessagesCallback(MessagePresenter messagePresenter, Class clazz) {
        super(clazz);
        this.presenter = messagePresenter;
    }

    @Override
    public void onSuccess(int i, HttpResponse r) {
        handleResponse(i, (PullMessagesResponse) r);
    }

    public void handleResponse(int i, PullMessagesResponse r) {
        if (this.presenter.isViewAttached()) {
            List<Message> messages = r.getMessage();
            // A null or empty list stores nothing but still closes the dialog.
            if (!(messages == null && BiquUtils.isNullOrEmpty(messages))) {
                for (Message message : messages) {
                    // Unlike the full pull, no read time is set here, so each message is stored
                    // with the fields the server sent.
                    DbManager.getInstance().getMessageDao().insert(message);
                }
            }
            this.presenter.getView().dismissDialog();
        }
    }

    @Override
    public void onFailure(int i, HttpResponse r) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().dismissDialog();
        }
    }
}
