/*
 * Click handler for a prompt dialog on the payment screen that closes the dialog and sends the
 * user to the login screen.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.views.PromptDialog;

class LoginRedirectListener implements View.OnClickListener {

    final TicketPaymentActivity activity;
    final PromptDialog dialog;

    LoginRedirectListener(TicketPaymentActivity activity, PromptDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        // The payment activity is not finished, so coming back from login returns to it.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }


}
