/*
 * Pay button handler built with the order detail RemainTimer. It reaches the activity through that
 * timer and only shows the payment-expired toast.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class OrderDetailExpiredClickListener implements View.OnClickListener {
    private final OrderDetailActivity.RemainTimer outer;

    OrderDetailExpiredClickListener(OrderDetailActivity.RemainTimer remainTimer) {
        this.outer = remainTimer;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        outer.activity.showShortToast("该订单付款时间已过期");
    }
}
