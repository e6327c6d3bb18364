/*
 * Drives the resend button through a countdown that reposts itself on the app handler every
 * second. remainingSeconds lives on the activity, so the count carries over between runs.
 */
package net.garvitor.biqu.activity;

import net.garvitor.biqu.R;

// Counts the resend button down once per second, then resets it.
class RegisterCountdownTask implements Runnable {
    final RegisterActivity activity;
    RegisterCountdownTask(RegisterActivity activity) { this.activity = activity; }
    @Override public void run() {
        activity.remainingSeconds--;
        // The decrement comes before this check. A countdown starting at 60 shows 59 down to 1,
        // and the sixtieth run re-enables the button. Storing 60 readies the next round, and not
        // reposting ends the chain.
        if (activity.remainingSeconds <= 0) {
            activity.rSendBtn.setBackgroundResource(R.drawable.box_radius);
            activity.rSendBtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            activity.rSendBtn.setEnabled(true);
            activity.remainingSeconds = 60;
        } else {
            activity.rSendBtn.setBackgroundResource(R.drawable.box_radius_enfal);
            activity.rSendBtn.setTextColor(activity.getResources().getColor(R.color.white));
            String disTxt = activity.remainingSeconds + "\u79d2\u540e\u91cd\u53d1";
            activity.rSendBtn.setText(disTxt);
            activity.rSendBtn.setEnabled(false);
            activity.app.getHandler().postDelayed(this, 1000L);
        }
    }
}
