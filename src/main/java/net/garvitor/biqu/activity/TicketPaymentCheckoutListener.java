/*
 * Decides where a click sends the user when leaving the payment screen. If the presenter reports
 * the data as valid, the main screen opens first; in both cases the payment activity finishes.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.PassengerPresenter;

class TicketPaymentCheckoutListener implements View.OnClickListener{
    final TicketPaymentActivity activity;

    TicketPaymentCheckoutListener(TicketPaymentActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }


    @Override
    public void onClick(View v) {
        // The presenter field must hold a PassengerPresenter for this cast.
        if(((PassengerPresenter)activity.presenter).isValid()) {
            Intent mainIntent = new Intent(activity, MainActivity.class);
            activity.startActivity(mainIntent);
            activity.finish();
        } else {
            // The invalid path removes any progress dialog before finishing.
            activity.dismissProgressDialog();
            activity.finish();
        }
    }

}
