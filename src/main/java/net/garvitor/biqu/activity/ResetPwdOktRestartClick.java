/*
 * Restarts the reset flow at ResetPwdFirstActivity, passing the stored phone, trimmed, under
 * KEY_PHONE_NUM, and finishes this activity.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;

class ResetPwdOktRestartClick implements View.OnClickListener {
    final ResetPwdOktActivity activity;
    final String phone;
    ResetPwdOktRestartClick(ResetPwdOktActivity activity, String phone) {
        this.activity = activity; this.phone = phone;
    }
    @Override public void onClick(View v) {
        Intent intent = new Intent(activity, ResetPwdFirstActivity.class);
        // phone must be non-null here, or trim throws NullPointerException.
        intent.putExtra("KEY_PHONE_NUM", phone.trim());
        activity.startActivity(intent);
        activity.finish();
    }
}
