/*
 * Dialog button handler for the payment screen that closes the dialog and does nothing else.
 */
package net.garvitor.biqu.activity;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

class TicketPaymentDismissListener implements DialogInterface.OnClickListener {
    final TicketPaymentActivity activity;

    TicketPaymentDismissListener(TicketPaymentActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button routed here just closes the dialog and makes no change to the payment screen.
        dialog.dismiss();
    }
}
