/*
 * Empties the reset screen's phone field in place through its editable text, then closes the
 * activity's tips dialog.
 */
package net.garvitor.biqu.activity;

import android.view.View;

class ResetPwdClearPhoneClick implements View.OnClickListener {
    final ResetPwdFirstActivity activity;
    ResetPwdClearPhoneClick(ResetPwdFirstActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.mPhoneEt.getText().clear();
        activity.tipsDialog.dismiss();
    }
}
