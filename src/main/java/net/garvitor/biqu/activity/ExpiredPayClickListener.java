/*
 * Pay button handler used once the countdown reply reports no time left; it only shows an expiry
 * toast and starts no payment.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class ExpiredPayClickListener implements View.OnClickListener {
    private final PayCountdownCallback outer;

    ExpiredPayClickListener(PayCountdownCallback outer) {
        this.outer = outer;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        outer.activity.showShortToast("该订单付款时间已过期");
    }
}
