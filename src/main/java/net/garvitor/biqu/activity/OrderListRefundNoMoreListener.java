/*
 * Refund list footer callback that shows a short "no more" toast on the activity when the footer
 * reports nothing further to load.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.views.BQFooterRefreshListView;

class OrderListRefundNoMoreListener implements BQFooterRefreshListView.OnNoMoreListener {

    final OrderListActivity activity;

    OrderListRefundNoMoreListener(OrderListActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onNoMore() {
        activity.showShortToast("no more");
    }
}
