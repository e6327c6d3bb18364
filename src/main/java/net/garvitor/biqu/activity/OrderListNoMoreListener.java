/*
 * Called by the order list footer when nothing more can be loaded; it only shows a short "no more"
 * toast through the activity.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.views.BQFooterRefreshListView;

class OrderListNoMoreListener implements BQFooterRefreshListView.OnNoMoreListener {
    private final OrderListActivity activity;

    OrderListNoMoreListener(OrderListActivity activity) {
        this.activity = activity;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onNoMore() {
        activity.showShortToast("no more");
    }
}
