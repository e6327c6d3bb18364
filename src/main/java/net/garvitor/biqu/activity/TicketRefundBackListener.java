package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Back button on the refund screen; delegates to confirm.
 */
final class TicketRefundBackListener implements View.OnClickListener {

    final TicketRefundActivity activity;

    TicketRefundBackListener(TicketRefundActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.confirm();
    }
}
