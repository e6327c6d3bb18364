/*
 * Empties the phone number field in place and then closes the tips dialog; both activity fields
 * must be non-null when the click arrives.
 */
package net.garvitor.biqu.activity;

import android.view.View;

class RegisterClearPhoneClick implements View.OnClickListener {
    final RegisterActivity activity;
    RegisterClearPhoneClick(RegisterActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.rPhoneEt.getText().clear();
        activity.tipsDialog.dismiss();
    }
}
