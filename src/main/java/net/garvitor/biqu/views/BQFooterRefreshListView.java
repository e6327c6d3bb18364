package net.garvitor.biqu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks for the next page when it is scrolled to its end, with a footer line telling
 * that a page is loading or that there is no more.
 */
public class BQFooterRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public enum FooterState {
        /** All is loaded and the footer says so. */
        NO_MORE_LOAD_SHOW_FOOTER_VIEW,
        /** All is loaded and the footer is hidden. */
        NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** Told when the end is reached again after everything is loaded. */
    public interface OnNoMoreListener {
        void onNoMore();
    }

    private final TextView footerView;
    private OnLoadMoreListener loadMoreListener;
    private OnNoMoreListener noMoreListener;
    private boolean loading = false;
    private boolean noMore = false;

    public BQFooterRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setVisibility(GONE);
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setOnNoMoreLoadListener(OnNoMoreListener listener) {
        this.noMoreListener = listener;
    }

    /** The page asked for has arrived and more may follow. */
    public void loadMoreComplete() {
        loading = false;
        noMore = false;
        footerView.setVisibility(GONE);
    }

    public void setFooterState(FooterState state) {
        loading = false;
        noMore = true;
        if (state == FooterState.NO_MORE_LOAD_SHOW_FOOTER_VIEW) {
            footerView.setText("没有更多了");
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || getLastVisiblePosition() < getCount() - 1 || loading) {
            return;
        }
        if (noMore) {
            if (noMoreListener != null) {
                noMoreListener.onNoMore();
            }
        } else if (loadMoreListener != null) {
            loading = true;
            footerView.setText("加载中...");
            footerView.setVisibility(VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
