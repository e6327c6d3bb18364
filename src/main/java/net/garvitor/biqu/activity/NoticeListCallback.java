/*
 * Receives a page of messages loaded asynchronously for the notice list. An empty or null page
 * shows the empty-state views and hides the footer. Otherwise the presenter merges the page into
 * the activity's list, the adapter is refreshed, and the footer is set from the page size.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.mvp.presenter.MessagePresenterContract;
import net.garvitor.biqu.db.AsyncCallback;
import net.garvitor.biqu.prefs.PrefsStore;
import net.garvitor.biqu.views.BQFooterSwipeRefreshListView;

class NoticeListCallback extends AsyncCallback<List<Message>> {
    private final NoticeListActivity activity;

    NoticeListCallback(NoticeListActivity activity) {
        this.activity = activity;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void handleResult(List<Message> messages) {
        if (messages == null || messages.isEmpty()) {
            activity.iv_notice.setVisibility(View.VISIBLE);
            activity.tv_notice.setVisibility(View.VISIBLE);
            activity.mNoticeLv.setFooterState(BQFooterSwipeRefreshListView.FooterState.NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW);
        } else {
            if (messages.size() == 0) {
                activity.iv_notice.setVisibility(View.VISIBLE);
                activity.tv_notice.setVisibility(View.VISIBLE);
            } else {
                activity.iv_notice.setVisibility(View.GONE);
                activity.tv_notice.setVisibility(View.GONE);
            }
            activity.messages = ((MessagePresenterContract) activity.presenter).mergeMessages(messages);
            activity.adapter.setMessages(activity.messages);
            activity.adapter.notifyDataSetChanged();
            // A page of exactly 10 is treated as full, so load-more is re-armed. For example, a
            // page of 7 is taken as the last one and shows the no-more footer.
            if (messages.size() == 10) {
                activity.mNoticeLv.onLoadMoreComplete();
            } else {
                activity.mNoticeLv.setFooterState(BQFooterSwipeRefreshListView.FooterState.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            }
        }

        // The progress dialog closes only once the getAllMessages preferences hold isGetAll as
        // true; otherwise it stays up after this page.
        PrefsStore prefsStore = new PrefsStore("getAllMessages", activity.getContext());
        if (prefsStore.getBoolean("isGetAll", false)) {
            activity.dismissProgressDialog();
        }
    }

    @Override
    public void handleError(String error) {

    }
}
