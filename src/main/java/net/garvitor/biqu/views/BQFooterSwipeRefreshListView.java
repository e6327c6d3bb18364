package net.garvitor.biqu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralvovo.common.swipemenu.SwipeMenuListView;

/**
 * A list with swipe menus on its rows that asks for the next page when it is scrolled to its
 * end, with a footer line telling that a page is loading or that there is no more.
 */
public class BQFooterSwipeRefreshListView extends SwipeMenuListView implements AbsListView.OnScrollListener {

    public enum FooterState {
        /** All is loaded and the footer says so. */
        NO_MORE_LOAD_SHOW_FOOTER_VIEW,
        /** All is loaded and the footer is hidden. */
        NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final TextView footerView;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading = false;
    private boolean noMore = false;

    public BQFooterSwipeRefreshListView(Context context, AttributeSet attrs) {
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

    /** The page asked for has arrived and more may follow. */
    public void onLoadMoreComplete() {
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

    /** Slides the menu of the row at this adapter position shut, if the row is on screen. */
    public void closeMenu(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row != null) {
            row.scrollTo(0, 0);
        }
    }

    /**
     * The item at this position is being deleted: its row's menu is shut so that the row, reused
     * for the next item, does not show it open. The caller removes the item from the data.
     */
    public void removeItem(int position) {
        closeMenu(position);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1
                && !loading && !noMore && loadMoreListener != null) {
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
