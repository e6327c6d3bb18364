/*
 * Starts the order list: the presenter loads orders and then refunds, and the screen switches to
 * the to-do orders view. All three steps run in a single call to run.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.OrderListContract;

class OrderListLoadRunnable implements Runnable {
    private final OrderListActivity activity;

    OrderListLoadRunnable(OrderListActivity activity) {
        this.activity = activity;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        ((OrderListContract) activity.presenter).loadOrders();
        ((OrderListContract) activity.presenter).loadRefunds();
        activity.showTodoOrders();
    }
}
