/*
 * Opens the add-passenger screen for the passenger in the tapped row of the payment screen's list,
 * passing that passenger and a flag, and waits for a result under request code 1.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

import net.garvitor.biqu.mvp.presenter.PassengerPresenter;

class PassengerPickListener implements AdapterView.OnItemClickListener {
    final TicketPaymentActivity activity;


    PassengerPickListener(TicketPaymentActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(activity, AddPassengerActivity.class);
        // The row position indexes the activity's passenger list, so the list and the adapter must
        // keep the same order, and each element must implement Serializable for this cast.
        intent.putExtra("KEY_PASSENGER", (Serializable) activity.getPassengers().get(position));
        // The "isInternat" extra takes the presenter's hasPassengers result, so the presenter
        // field must hold a PassengerPresenter or the cast throws.
        intent.putExtra("isInternat", ((PassengerPresenter) activity.presenter).hasPassengers());
        activity.startActivityForResult(intent, 1);
    }
}
