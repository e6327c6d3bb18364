package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.views.BQFooterRefreshListView;

/**
 * Reacts when the footer list reports there is nothing further to load.
 */
class OrderListNoMoreListener2 implements BQFooterRefreshListView.OnNoMoreListener {

    final OrderListActivity activity;

    OrderListNoMoreListener2(OrderListActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Only shows a short toast; no state changes and no request is made.
     */
    @Override
    public void onNoMore() {
        activity.showShortToast("no more");
    }
}
