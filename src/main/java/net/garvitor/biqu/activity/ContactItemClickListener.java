/*
 * Handles a tap on a row of the contact popup list: it queues the filling of the contact fields
 * and closes the popup straight away.
 */
package net.garvitor.biqu.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import net.garvitor.biqu.bean.PassengerBean;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final TicketPaymentActivity activity;
    final List<PassengerBean> passengers;

    ContactItemClickListener(TicketPaymentActivity activity, List<PassengerBean> passengers) {
        this.activity = activity;
        this.passengers = passengers;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // new Handler() binds to the calling thread's looper, and onItemClick runs on the UI
        // thread, so the fill runs there after this callback returns and after the popup is
        // dismissed.
        Handler handler = new Handler();
        Runnable runnable = new ContactFillRunnable(this, position);
        handler.post(runnable);
        activity.contactPopup.dismiss();
    }
}
