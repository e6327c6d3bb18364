/*
 * Runnable that asks the activity's presenter to refresh and load both the order data and the
 * refund data, then calls the activity's showHistoryOrders.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.OrderListPresenter;

class OrderListRefreshTask implements Runnable {

    final OrderListActivity activity;

    OrderListRefreshTask(OrderListActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        ((OrderListPresenter) activity.presenter).refreshOrders();
        ((OrderListPresenter) activity.presenter).refreshRefunds();
        ((OrderListPresenter) activity.presenter).loadRefunds();
        ((OrderListPresenter) activity.presenter).loadOrders();
        // Runs as soon as the four presenter calls return, on whatever thread runs this task.
        activity.showHistoryOrders();
    }
}
