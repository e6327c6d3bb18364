/*
 * Closes the contact popup and opens the system contact picker, so the contact can be taken from
 * the phone's address book instead.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.provider.Contacts;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ContactPickListener implements View.OnClickListener {
    final TicketPaymentActivity activity;

    ContactPickListener(TicketPaymentActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.contactPopup.dismiss();
        Intent intent2 = new Intent();
        intent2.setAction(Intent.ACTION_PICK);
        intent2.setData(Contacts.People.CONTENT_URI);
        // The picked contact comes back to the activity under request code 100, so the code that
        // reads the result has to check the same value.
        activity.startActivityForResult(intent2, 100);
    }
}
