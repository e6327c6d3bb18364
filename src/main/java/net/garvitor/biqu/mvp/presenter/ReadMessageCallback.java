/*
 * Shows the server's description text as a toast when marking a message read succeeds. A failure
 * is ignored, and nothing changes locally.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;

class ReadMessageCallback extends JsonResponseHandler<HttpResponse> {
    final MessagePresenter presenter;

    ReadMessageCallback(MessagePresenter messagePresenter, Class clazz) {
        super(clazz);
        this.presenter = messagePresenter;
    }

    @Override
    public void onSuccess(int code, HttpResponse r) {
        presenter.getView().showToast(r.getDesc());
    }

    @Override
    public void onFailure(int code, HttpResponse r) {
    }
}
