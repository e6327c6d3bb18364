package net.garvitor.biqu.activity;

import android.view.animation.Interpolator;

import cn.jiajixin.nuwa.Hack;

/**
 * Interpolator ignoring its input.
 */
class ConstantInterpolator implements Interpolator {
    final TicketPaymentActivity activity;

    ConstantInterpolator(TicketPaymentActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Evaluates to 1*1*(3*1+2)+1 = 6.0, well past the normal 0..1 range.
     */
    @Override
    public float getInterpolation(float v) {
        // always yields the same value, independent of the input
        return 1.0f * 1.0f * (3.0f * 1.0f + 2.0f) + 1.0f;
    }


}
