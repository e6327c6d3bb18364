/*
 * Presenter operations for an order list screen: paged loading and resetting of orders and
 * refunds, cancelling an order, and reading items by position.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.bean.OrderNew;
import net.garvitor.biqu.bean.Refunds;
import net.garvitor.biqu.mvp.views.OrderListView;

public interface OrderListContract extends Presenter<OrderListView> {
    void loadOrders();

    void refreshOrders();

    void loadRefunds();

    void refreshRefunds();

    void cancelOrder(OrderNew act);

    String getOrderNo(int index);

    Refunds getRefund(int index);
}
