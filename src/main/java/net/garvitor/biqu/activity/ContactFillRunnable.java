/*
 * Copies the phone number and name of the passenger at a stored list position into the payment
 * screen's contact fields; the contact list's item-click handler posts it.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.PassengerBean;

class ContactFillRunnable implements Runnable {

    final ContactItemClickListener listener;
    final int position;

    ContactFillRunnable(ContactItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run() {
        // The position comes from the tapped row, so it must still be in range of the listener's
        // list when this runs.
        PassengerBean passenger = listener.passengers.get(position);
        listener.activity.mContactPhoneEt.setText(passenger.getPhone());
        listener.activity.mContactNameEt.setText(passenger.getName());
    }
}
