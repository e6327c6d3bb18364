/*
 * Closes a dialog on the payment screen and goes back to flight search, passing the search history
 * and a flag saying the request comes from the payment screen.
 */
package net.garvitor.biqu.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

import net.garvitor.biqu.mvp.presenter.PassengerPresenter;

class TicketPaymentRetryListener implements DialogInterface.OnClickListener {
    final TicketPaymentActivity activity;
    final boolean isReturn;

    TicketPaymentRetryListener(TicketPaymentActivity activity, boolean isReturn) {
        this.activity = activity;
        this.isReturn = isReturn;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, FlightSearchActivity.class);
        // When hasPassengers is false, the trip direction is stored on the search history and the
        // current tickets are added; otherwise only the history and the flag are sent.
        if(!((PassengerPresenter)activity.presenter).hasPassengers())
        {
            // The direction is set before the history is put into the intent below, so the extra
            // carries the updated value.
            activity.searchHistory.setIsCurrentTypeRetrun(isReturn);
            // tickets must implement Serializable for this cast.
            intent.putExtra("KEY_TICKPAG_INFO", (Serializable) activity.tickets);
        }
        intent.putExtra("KEY_FLIGHT_SEARCH_INFO", activity.searchHistory);
        intent.putExtra("KEY_IS_FROM_TP", true);
        activity.startActivity(intent);
    }
}
