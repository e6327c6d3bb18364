package net.garvitor.biqu.activity;

import android.view.View;

/**
 * Routes the next tap to the activity's sendValify handler.
 */
final class ResetPwdFirstNextClick implements View.OnClickListener {
    final ResetPwdFirstActivity activity;
    ResetPwdFirstNextClick(ResetPwdFirstActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.sendValify(); }
}
