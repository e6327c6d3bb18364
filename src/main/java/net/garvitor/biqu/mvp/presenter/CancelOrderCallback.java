/*
 * Handles the server's answer to an order cancel sent by OrderListPresenter.cancelOrder, which
 * shows a loading indicator first. Both outcomes hide that indicator while a view is attached, and
 * only success changes the order.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.bean.OrderNew;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;

class CancelOrderCallback extends JsonResponseHandler<HttpResponse> {
    final OrderNew order;
    final OrderListPresenter presenter;

    CancelOrderCallback(OrderListPresenter orderListPresenter, Class clazz, OrderNew orderNew) {
        super(clazz);
        this.presenter = orderListPresenter;
        this.order = orderNew;
    }

    @Override
    public void onSuccess(int i, HttpResponse r) {
        if (this.presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            this.presenter.getView().showToast("取消订单成功");
            // Changes the very OrderNew passed to cancelOrder, so a list holding that object shows
            // the new status without a reload.
            this.order.setStatus("0");
            presenter.getView().showLoadMore();
        }
    }

    @Override
    public void onFailure(int i, HttpResponse r) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().hideLoading();
        }
    }
}
