/*
 * Takes one message fetched by id through MessagePresenter.loadMessage and writes it to the local
 * message table. The view is not updated, and a failed request is ignored.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.GetMessagesResponse;
import net.garvitor.biqu.manager.DbManager;

class GetMessageCallback extends JsonResponseHandler {
    final MessagePresenter presenter;

    GetMessageCallback(MessagePresenter presenter, Class clazz) {
        super(clazz);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int i, HttpResponse r) {
        handleResponse(i, (GetMessagesResponse) r);
    }

    public void handleResponse(int i, GetMessagesResponse r) {
        // The write happens only while a view is attached, so a reply that arrives after the
        // screen is gone is dropped.
        if (this.presenter.isViewAttached()) {
            if (r != null) {
                Message m = r.getMessage();
                DbManager.getInstance().getMessageDao().insert(m);
            }
        }
    }

    @Override
    public void onFailure(int i, HttpResponse r) {
    }
}
