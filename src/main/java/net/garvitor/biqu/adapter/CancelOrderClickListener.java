/*
 * Cancel button listener that asks for confirmation in a PromptDialog before any request is sent
 * for the captured order.
 */
package net.garvitor.biqu.adapter;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.OrderNew;
import net.garvitor.biqu.views.PromptDialog;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderNew order;

    CancelOrderClickListener(OrderListAdapter adapter, OrderNew order) {
        Class<Hack> hack = Hack.class;
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        PromptDialog dialog = new PromptDialog(adapter.orderListView.getContext());
        dialog.setContentText("您的订单已经预定成功，确定放弃？");
        // The confirm listener gets this object and the dialog, so it can dismiss the dialog and
        // still reach the adapter and the order.
        dialog.setConfirmListener(new ConfirmCancelClickListener(this, dialog));
        dialog.show();
    }
}
