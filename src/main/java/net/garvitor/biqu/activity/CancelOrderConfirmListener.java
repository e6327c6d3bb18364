/*
 * Confirm button of the cancel-order prompt: it closes the dialog, then asks the order detail
 * screen to cancel the order.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.views.PromptDialog;

class CancelOrderConfirmListener implements View.OnClickListener {
    private final CancelOrderClickListener outer;
    private final PromptDialog dialog;

    CancelOrderConfirmListener(CancelOrderClickListener outer, PromptDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The order comes from the outer click listener, which captured it when the prompt was
        // built.
        outer.activity.cancelOrder(outer.order);
    }
}
