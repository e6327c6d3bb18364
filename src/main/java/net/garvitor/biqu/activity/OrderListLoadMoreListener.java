/*
 * Footer load-more hook for the order list. Each time the footer asks for more, the presenter
 * loads orders again. The presenter must implement OrderListContract, or the cast throws.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.OrderListContract;
import net.garvitor.biqu.views.BQFooterRefreshListView;

class OrderListLoadMoreListener implements BQFooterRefreshListView.OnLoadMoreListener {
    private final OrderListActivity activity;

    OrderListLoadMoreListener(OrderListActivity activity) {
        this.activity = activity;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onLoadMore() {
        ((OrderListContract) activity.presenter).loadOrders();
    }
}
