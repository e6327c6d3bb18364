/*
 * Click handler that switches the order list screen to its history orders through
 * showHistoryOrders; all loading and display work stays in the activity.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class OrderListActionClickListener implements View.OnClickListener {
    private final OrderListActivity activity;

    OrderListActionClickListener(OrderListActivity activity) {
        this.activity = activity;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        activity.showHistoryOrders();
    }
}
