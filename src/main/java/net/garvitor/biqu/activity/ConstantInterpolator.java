package net.garvitor.biqu.activity;

import android.view.animation.Interpolator;

import cn.jiajixin.nuwa.Hack;

/**
 * Overshoot interpolator: runs a little past the end, then settles on it.
 */
class ConstantInterpolator implements Interpolator {
    final TicketPaymentActivity activity;

    ConstantInterpolator(TicketPaymentActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * With t = v - 1: t*t*(3*t+2)+1, which is 0 at v = 0 and 1 at v = 1.
     */
    @Override
    public float getInterpolation(float v) {
        float t = v - 1.0f;
        return t * t * (3.0f * t + 2.0f) + 1.0f;
    }


}
