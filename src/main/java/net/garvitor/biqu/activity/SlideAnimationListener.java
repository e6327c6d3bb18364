/*
 * Moves the small layout together with another animation: when that animation starts,
 * mLitlleLayout is translated by the title bar's height, in a direction picked by the direction
 * field.
 */
package net.garvitor.biqu.activity;

import android.view.animation.Animation;

import cn.jiajixin.nuwa.Hack;

class SlideAnimationListener implements Animation.AnimationListener {

    final TicketPaymentActivity activity;
    final int direction;

    SlideAnimationListener(TicketPaymentActivity activity, int direction)
    {
        this.activity = activity;
        this.direction = direction;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // A direction of 1 passes (height, 0) and any other value passes (0, height); with a 120
        // px title, 1 gives 120 then 0.
        if(direction==1) {
            activity.translateView(activity.mLitlleLayout, activity.mTitleLayout.getHeight(), 0.0f);
        } else {
            activity.translateView(activity.mLitlleLayout, 0.0f, activity.mTitleLayout.getHeight());
        }
    }

    /**
     * Nothing runs on end or repeat, so the move starts once, at the start.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
