/*
 * Merges a page of addresses from the server into the address list screen. Page 1 clears the list
 * first. Each successful reply advances the activity's page counter, and the page size sets the
 * list footer. Failures are ignored, so the list and the counter stay as they were.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import com.ralvovo.common.util.CollectionUtils;

import java.util.List;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.user.bean.response.AddressListResponse;
import net.garvitor.biqu.views.BQFooterSwipeRefreshListView;

class AddressListCallback extends JsonResponseHandler {
    final AddressListActivity activity;

    AddressListCallback(AddressListActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        onAddressListLoaded(statusCode, (AddressListResponse) response);
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
    }

    public void onAddressListLoaded(int statusCode, AddressListResponse response) {
        // Page 1 replaces the list, later pages append to it; the counter then names the next page.
        if (activity.page == 1) {
            activity.addresses.clear();
        }
        // The counter rises on every successful reply, even an empty one.
        activity.page++;

        List<AddressBean> data = response.getObjects();
        // An empty or null page adds nothing and hides the footer entirely, although the page
        // counter has already moved on.
        if (!CollectionUtils.isEmpty(data)) {
            // 满页时可能还有更多数据
            if (data.size() == 20) {
                activity.mAddressLv.onLoadMoreComplete();
            } else {
                // Example: a reply of 7 rows is short of 20, so it was the last page and the
                // footer shows that there is no more.
                activity.mAddressLv.setFooterState(BQFooterSwipeRefreshListView.FooterState.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            }

            activity.addresses.addAll(data);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.mAddressLv.setFooterState(BQFooterSwipeRefreshListView.FooterState.NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW);
        }
    }
}
