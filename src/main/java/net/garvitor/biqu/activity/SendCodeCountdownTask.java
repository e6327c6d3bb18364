/*
 * Runnable that drives the send-code button countdown on LoginActivity. Each run decrements the
 * activity's countdown. While the count stays above zero, it shows the remaining seconds on a
 * disabled button and reposts itself one second later on the app's handler.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

class SendCodeCountdownTask implements Runnable {
    final LoginActivity activity;

    SendCodeCountdownTask(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        activity.countdown--;
        // At zero or below, the button gets back its normal background, text and enabled state.
        // Countdown is reset to 60 and nothing is reposted, so the loop stops. Starting from 60,
        // the sixtieth run takes this branch.
        if (activity.countdown <= 0) {
            activity.mSendBtn.setBackgroundResource(R.drawable.box_radius);
            activity.mSendBtn.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
            activity.mSendBtn.setEnabled(true);
            activity.countdown = 60;
            return;
        } else {
            activity.mSendBtn.setBackgroundResource(R.drawable.box_radius_enfal);
            activity.mSendBtn.setText((new StringBuilder()).append(activity.countdown).append("\u79D2\u540E\u91CD\u53D1").toString());
            activity.mSendBtn.setEnabled(false);
            activity.app.getHandler().postDelayed(this, 1000L);
            return;
        }
    }
}
