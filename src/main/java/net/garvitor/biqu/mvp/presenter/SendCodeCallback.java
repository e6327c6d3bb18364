/*
 * Finishes a request for a LoginPresenter. On success it hides the view's loading and shows a
 * fixed toast. On failure it only hides the loading. Neither path touches the view once it is
 * detached.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;

class SendCodeCallback extends JsonResponseHandler<HttpResponse> {

    final LoginPresenter presenter;

    SendCodeCallback(LoginPresenter presenter, Class<HttpResponse> httpResponseClass) {
        super(httpResponseClass);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int requestCode, HttpResponse response) {
        // Needed because the reply can arrive after the view has been detached.
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.getView().showToast("发送成功");
        }
    }

    @Override
    public void onFailure(int requestCode, HttpResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
    }
}
