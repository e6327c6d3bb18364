/*
 * Applies one page of refunds, requested by OrderListPresenter.loadRefunds, to the presenter's
 * shared refunds list and shows the whole list again. Pages accumulate until refreshRefunds clears
 * it. An empty or short page stops load-more, and a full page hides the empty state.
 */
package net.garvitor.biqu.mvp.presenter;

import com.ralvovo.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.activity.LoginActivity;
import net.garvitor.biqu.bean.Refunds;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.ShowRefundListResponse;

class RefundListCallback extends JsonResponseHandler {
    final OrderListPresenter presenter;

    RefundListCallback(OrderListPresenter orderListPresenter, Class clazz, String dateFormat) {
        super(clazz, dateFormat);
        this.presenter = orderListPresenter;
    }

    @Override
    public void onSuccess(int code, HttpResponse r) {
        handleResponse(code, (ShowRefundListResponse) r);
    }

    public void handleResponse(int code, ShowRefundListResponse r) {
        if (this.presenter.isViewAttached()) {
            if (r != null) {
                List<Refunds> refunds = r.getRefunds();
                // Recreates the list if it is null, so the append below has a target.
                if (this.presenter.refunds == null) {
                    this.presenter.refunds = new ArrayList<>();
                }
                if (CollectionUtils.isEmpty(refunds)) {
                    this.presenter.getView().stopLoadMore();
                } else {
                    presenter.refunds.addAll(refunds);
                    // 20 matches the requested page size. A page of, say, 12 refunds stops
                    // load-more, while exactly 20 calls hideEmpty instead.
                    if (refunds.size() < 20) {
                        this.presenter.getView().stopLoadMore();
                    } else {
                        this.presenter.getView().hideEmpty();
                    }
                }
                this.presenter.getView().showRefunds(this.presenter.refunds);
                this.presenter.getView().resetPage();
            } else {
                this.presenter.getView().stopLoadMore();
            }
        }
    }

    @Override
    public void onFailure(int i, HttpResponse r) {
        // Only a 400 reply outside a LoginActivity context reaches the view, with a retry option
        // and the server's description. Other failures show nothing.
        if (this.presenter.isViewAttached() && i == 400 && !(BQApplication.getApp().getContext() instanceof LoginActivity)) {
            this.presenter.getView().showRetry();
            this.presenter.getView().showToast(r.getDesc());
        }
    }
}
