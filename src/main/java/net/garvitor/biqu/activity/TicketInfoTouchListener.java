/*
 * Collapses the expanded ticket detail panel on the payment screen on any touch of the view it is
 * attached to. It plays an exit animation and turns the detail arrow to point up.
 */
package net.garvitor.biqu.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

class TicketInfoTouchListener implements View.OnTouchListener {
    final TicketPaymentActivity activity;

    TicketInfoTouchListener(TicketPaymentActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // It acts only while the panel is visible, so further touch events after the first do
        // nothing.
        if (activity.ticketContainer.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(activity.getContext(), R.anim.ticket_info_out);
            activity.ticketContainer.startAnimation(animation);
            activity.ticketDetailHidden = true;
            activity.detailInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
            activity.ticketContainer.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual, for example for scrolling or clicks.
        return false;
    }
}
