package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;

/**
 * On success hides the loading dialog opened by deleteMessages and shows a fixed toast.
 */
class DeleteMessagesCallback extends JsonResponseHandler<HttpResponse> {
    final MessagePresenter presenter;

    DeleteMessagesCallback(MessagePresenter messagePresenter, Class clazz) {
        super(clazz);
        this.presenter = messagePresenter;
    }

    @Override
    public void onSuccess(int i, HttpResponse r) {
        presenter.getView().hideLoading();
        presenter.getView().showToast("删除成功");
    }

    @Override
    public void onFailure(int i, HttpResponse r) {
        // the loading shown for the delete closes on a refused delete too, as on the other message calls
        presenter.getView().hideLoading();
    }
}
