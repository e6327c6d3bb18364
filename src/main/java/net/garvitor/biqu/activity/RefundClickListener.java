/*
 * Refund button handler on the order detail screen. It asks the activity to load refund info for
 * the order, then dismisses the progress dialog straight away.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.Order;

class RefundClickListener implements View.OnClickListener {
    private final OrderDetailActivity activity;
    private final Order order;

    RefundClickListener(OrderDetailActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        activity.loadRefundInfo(order);
        activity.dismissProgressDialog();
    }
}
