package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Done button on the refund screen; delegates to cancel.
 */
final class TicketRefundDoneListener implements View.OnClickListener {

    final TicketRefundActivity activity;

    TicketRefundDoneListener(TicketRefundActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.cancel();
    }
}
