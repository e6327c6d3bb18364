/*
 * Paged order list screen: the presenter reads and resets the page index and drives the refresh,
 * load-more, empty and retry states while pushing orders or refunds.
 */
package net.garvitor.biqu.mvp.views;

import java.util.List;

import net.garvitor.biqu.bean.OrderNew;
import net.garvitor.biqu.bean.Refunds;

public interface OrderListView extends BaseView {

    void stopLoadMore();

    void showLoadMore();

    void showRefreshing();

    void showOrders(List<OrderNew> orders);

    void showRefunds(List<Refunds> refunds);

    void showEmpty();

    void showRetry();

    void hideEmpty();

    int getPageIndex();

    void resetPage();
}
