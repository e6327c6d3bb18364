/*
 * Applies one page of orders, requested by OrderListPresenter.loadOrders, to the presenter and its
 * view. Each page is appended to the presenter's shared orders list and the whole list is shown
 * again, so pages accumulate until refreshOrders clears it.
 */
package net.garvitor.biqu.mvp.presenter;

import com.ralvovo.common.util.CollectionUtils;

import java.util.List;

import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.activity.LoginActivity;
import net.garvitor.biqu.bean.OrderNew;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.ShowOrderListResponse;

class OrderListCallback extends JsonResponseHandler {
    final OrderListPresenter presenter;

    OrderListCallback(OrderListPresenter orderListPresenter, Class clazz, String dateFormat) {
        super(clazz, dateFormat);
        this.presenter = orderListPresenter;
    }

    @Override
    public void onSuccess(int i, HttpResponse r) {
        handleResponse(i, (ShowOrderListResponse) r);
    }

    public void handleResponse(int i, ShowOrderListResponse r) {
        if (this.presenter.isViewAttached()) {
            // The loading indicator closes before the null check, so a null response still ends
            // the loading state and nothing else changes.
            presenter.getView().hideLoading();
            if (r != null) {
                List<OrderNew> orders = r.getOrders();
                if (CollectionUtils.isEmpty(orders)) {
                    presenter.getView().showEmpty();
                } else {
                    presenter.orders.addAll(orders);
                    // 20 equals the requested page size. A shorter page, say 7 orders, calls
                    // showEmpty, and a full page of 20 calls showRefreshing.
                    if (orders.size() < 20) {
                        this.presenter.getView().showEmpty();
                    } else {
                        presenter.getView().showRefreshing();
                    }
                }
                this.presenter.getView().showOrders(this.presenter.orders);
                presenter.getView().showLoadMore();
            }
        }
    }

    @Override
    public void onFailure(int i, HttpResponse r) {
        if (this.presenter.isViewAttached()) {
            // Only a 400 reply shows the server's description as a toast, plus a retry option
            // unless the app's current context is a LoginActivity. Every other failure code only
            // hides the loading.
            if (i == 400) {
                if (!(BQApplication.getApp().getContext() instanceof LoginActivity)) {
                    this.presenter.getView().showRetry();
                }
                this.presenter.getView().showToast(r.getDesc());
            }
            this.presenter.getView().hideLoading();
        }
    }
}
