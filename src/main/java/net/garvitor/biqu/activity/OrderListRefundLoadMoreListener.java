/*
 * Load-more callback for the refund list footer. Each time the footer asks for more, it calls the
 * presenter's loadRefunds.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.OrderListPresenter;
import net.garvitor.biqu.views.BQFooterRefreshListView;

class OrderListRefundLoadMoreListener implements BQFooterRefreshListView.OnLoadMoreListener {

    final OrderListActivity activity;

    OrderListRefundLoadMoreListener(OrderListActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onLoadMore() {
        ((OrderListPresenter) activity.presenter).loadRefunds();
    }
}
