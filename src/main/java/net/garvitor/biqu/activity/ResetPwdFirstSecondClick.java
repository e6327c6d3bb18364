/*
 * Forwards every click on its view to the activity's confirm method, ignoring the clicked view.
 */
package net.garvitor.biqu.activity;

import android.view.View;

final class ResetPwdFirstSecondClick implements View.OnClickListener {
    final ResetPwdFirstActivity activity;
    ResetPwdFirstSecondClick(ResetPwdFirstActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.confirm(); }
}
