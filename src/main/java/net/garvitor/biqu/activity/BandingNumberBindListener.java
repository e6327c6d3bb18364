/*
 * Click listener that triggers the phone-binding step by calling bandingPhone on its activity; the
 * clicked view is ignored.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class BandingNumberBindListener implements View.OnClickListener {
    final  BandingNunberActivity activity;
    BandingNumberBindListener(BandingNunberActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.bandingPhone();
    }
}
