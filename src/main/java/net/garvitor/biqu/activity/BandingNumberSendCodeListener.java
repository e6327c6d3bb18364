/*
 * Stores only the owning activity, so one instance can be set on any number of views on the
 * binding screen.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Click handler that forwards to the activity's sendValify.
 */
final class BandingNumberSendCodeListener implements View.OnClickListener {
    final  BandingNunberActivity activity;
    BandingNumberSendCodeListener(BandingNunberActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }
    @Override
    public void onClick(View v) {
        activity.sendValify();
    }
}
