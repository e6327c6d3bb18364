package net.garvitor.biqu.common.views.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The modular list that loads more at its end: the old views.BQFooterRefreshListView under the
 * names the modular screens call (LoadState, finishLoadMore, OnNoMoreLoadListener).
 */
public class BQFooterRefreshListView extends net.garvitor.biqu.views.BQFooterRefreshListView {

    public enum LoadState {
        NO_MORE_LOAD_SHOW_FOOTER_VIEW,
        NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW
    }

    public interface OnNoMoreLoadListener {
        void onNoMoreLoad();
    }

    public BQFooterRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNoMoreLoadListener(final OnNoMoreLoadListener listener) {
        setOnNoMoreLoadListener(listener == null ? null : new OnNoMoreListener() {
            @Override
            public void onNoMore() {
                listener.onNoMoreLoad();
            }
        });
    }

    public void finishLoadMore() {
        loadMoreComplete();
    }

    public void setLoadState(LoadState state) {
        setFooterState(state == LoadState.NO_MORE_LOAD_SHOW_FOOTER_VIEW ? FooterState.NO_MORE_LOAD_SHOW_FOOTER_VIEW
                : FooterState.NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW);
    }
}
