/*
 * Closes the tips dialog before finishing the activity, so the dialog is not left on a finishing
 * window.
 */
package net.garvitor.biqu.activity;

import android.view.View;

class RegisterExitClick implements View.OnClickListener {
    final RegisterActivity activity;
    RegisterExitClick(RegisterActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.tipsDialog.dismiss();
        activity.finish();
    }
}
