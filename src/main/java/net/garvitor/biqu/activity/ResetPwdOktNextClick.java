package net.garvitor.biqu.activity;

import android.view.View;

/**
 * Routes the tap to the activity's resetPwd handler.
 */
final class ResetPwdOktNextClick implements View.OnClickListener {
    final ResetPwdOktActivity activity;
    ResetPwdOktNextClick(ResetPwdOktActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.resetPwd(); }
}
