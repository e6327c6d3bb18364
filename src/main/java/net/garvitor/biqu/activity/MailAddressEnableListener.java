/*
 * Mirror of the no-mail handler: it unchecks the no-mail box, shows the address area and both info
 * lines with the mail texts, and sets submitted to true, which the no-mail handler sets back to
 * false.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

class MailAddressEnableListener implements View.OnClickListener {
    final TicketPaymentActivity activity;

    MailAddressEnableListener(TicketPaymentActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        // Only the opposite box is changed here; the tapped mail checkbox keeps the state the
        // click gave it.
        activity.mNoMailAddressCb.setChecked(false);

        activity.mMailAddressArea.setVisibility(View.VISIBLE);
        activity.mNoMailInfo.setText(R.string.post_mail_one_info);
        activity.mMailInfo.setVisibility(View.VISIBLE);
        activity.mMailInfo.setText(R.string.post_mail_two_info);
        activity.submitted = true;
    }
}
