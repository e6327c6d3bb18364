/*
 * Runs the same self-reposting countdown as the registration one, but on mSendBtn, sharing
 * remainingSeconds with ResetPwdFirstActivity. Unlike that one, it never sets the text colour.
 */
package net.garvitor.biqu.activity;

import net.garvitor.biqu.R;

// Counts the resend button down once per second, then resets it.
class ResetPwdCountdownTask implements Runnable {
    final ResetPwdFirstActivity activity;
    ResetPwdCountdownTask(ResetPwdFirstActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        // Decrementing first means that from 60 the label shows 59 through 1. The sixtieth run
        // restores the button and stores 60 for the next round without reposting.
        activity.remainingSeconds--;
        if (activity.remainingSeconds <= 0) {
            activity.mSendBtn.setBackgroundResource(R.drawable.box_radius);
            activity.mSendBtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            activity.mSendBtn.setEnabled(true);
            activity.remainingSeconds = 60;
        } else {
            activity.mSendBtn.setBackgroundResource(R.drawable.box_radius_enfal);
            String disTxt = activity.remainingSeconds + "\u79d2\u540e\u91cd\u53d1";
            activity.mSendBtn.setText(disTxt);
            activity.mSendBtn.setEnabled(false);
            activity.app.getHandler().postDelayed(this, 1000L);
        }
    }
}
