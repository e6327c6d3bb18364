/*
 * Reports the SMS request started by requestSmsCode: success hides the loading indicator that
 * SendSmsCallback showed and shows a sent toast.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;

class RegisterSendCallback extends JsonResponseHandler<HttpResponse> {
    final RegisterPresenterImpl presenter;

    RegisterSendCallback(RegisterPresenterImpl presenter, Class cls) {
        super(cls);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int requestId, HttpResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.getView().showToast("发送成功");
        }
    }

    @Override
    public void onFailure(int requestId, HttpResponse baseResponse) {
        // Failure only hides the indicator, without telling the user the code was not sent.
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
    }
}
