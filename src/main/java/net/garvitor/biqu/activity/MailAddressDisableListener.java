/*
 * Handles the choice not to have anything mailed: it clears the opposite checkbox, hides the
 * address area and the second info line, and sets submitted to false.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

class MailAddressDisableListener implements View.OnClickListener {
    final TicketPaymentActivity activity;

    MailAddressDisableListener(TicketPaymentActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.mMailAddressCb.setChecked(false);

        // INVISIBLE keeps the address area's space in the layout, while mMailInfo, set to GONE,
        // gives up its space.
        activity.mMailAddressArea.setVisibility(View.INVISIBLE);
        activity.mNoMailInfo.setText(R.string.no_mail_info);
        activity.mMailInfo.setVisibility(View.GONE);
        activity.submitted = false;
    }
}
