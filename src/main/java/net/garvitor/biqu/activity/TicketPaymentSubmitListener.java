package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Click handler that calls the activity's onDetailInfoClick.
 */
final class TicketPaymentSubmitListener implements View.OnClickListener{
    final TicketPaymentActivity activity;

    TicketPaymentSubmitListener(TicketPaymentActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }


    @Override
    public void onClick(View v) {
        activity.onDetailInfoClick();
    }
}
