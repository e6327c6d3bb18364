package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.views.BQFooterSwipeRefreshListView;

/**
 * Load-more handler for the address list. It calls loadAddresses() on the activity.
 */
class AddressLoadMoreListener implements BQFooterSwipeRefreshListView.OnLoadMoreListener {
    final AddressListActivity activity;

    AddressLoadMoreListener(AddressListActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onLoadMore() {
        activity.loadAddresses();
    }
}
