/*
 * Confirm button of the cancel dialog: closes the dialog, then starts the adapter's status check
 * for the order held by the parent listener.
 */
package net.garvitor.biqu.adapter;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.views.PromptDialog;

class ConfirmCancelClickListener implements View.OnClickListener {
    final CancelOrderClickListener parent;
    final PromptDialog dialog;

    ConfirmCancelClickListener(CancelOrderClickListener parent, PromptDialog dialog) {
        Class<Hack> hack = Hack.class;
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.parent.adapter.cancelOrder(parent.order);
    }
}
