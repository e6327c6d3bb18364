/*
 * Click handler that returns the order list screen to its to-do orders through showTodoOrders; it
 * starts no presenter load itself.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class OrderListRefreshClickListener implements View.OnClickListener {
    private final OrderListActivity activity;

    OrderListRefreshClickListener(OrderListActivity activity) {
        this.activity = activity;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        activity.showTodoOrders();
    }
}
