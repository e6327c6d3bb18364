/*
 * Asks for confirmation before an order is cancelled. A tap opens a prompt dialog, and only that
 * dialog's confirm button goes on to cancel the order, through CancelOrderConfirmListener.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.views.PromptDialog;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final Order order;

    CancelOrderClickListener(OrderDetailActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        PromptDialog customDialog = new PromptDialog(activity);
        customDialog.setContentText("您的订单已经预定成功，确定放弃？");
        // The confirm listener reads this object's activity and order fields, which is why they
        // are final and package-visible.
        customDialog.setConfirmListener(new CancelOrderConfirmListener(this, customDialog));
        customDialog.show();

    }
}
