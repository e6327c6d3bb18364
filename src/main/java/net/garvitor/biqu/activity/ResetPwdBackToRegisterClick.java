/*
 * Closes the tips dialog, opens RegisterActivity with no extras, and finishes the reset activity
 * so back navigation does not return to it.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;

class ResetPwdBackToRegisterClick implements View.OnClickListener {
    final ResetPwdFirstActivity activity;
    ResetPwdBackToRegisterClick(ResetPwdFirstActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.tipsDialog.dismiss();
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
