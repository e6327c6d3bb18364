/*
 * Load-more hook for the notice list footer. Reaching the footer only calls the activity's
 * dismissDialog; this class starts no fetch of its own.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.views.BQFooterSwipeRefreshListView;

class NoticeLoadMoreListener implements BQFooterSwipeRefreshListView.OnLoadMoreListener {
    private final NoticeListActivity activity;

    NoticeLoadMoreListener(NoticeListActivity activity) {
        this.activity = activity;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onLoadMore() {
        activity.dismissDialog();
    }
}
