package net.garvitor.biqu.main.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.bean.PassengerBean;

/**
 * The contact picker's rows (name and phone of each stored contact): the old PassengerAdapter,
 * which the booking form's contact list uses. A row is picked by a tap; there is nothing to delete.
 */
public class PassengerAdapter extends net.garvitor.biqu.adapter.PassengerAdapter {

    private final List<PassengerBean> passengers;

    public PassengerAdapter(Context context) {
        this(context, new ArrayList<PassengerBean>());
    }

    private PassengerAdapter(Context context, List<PassengerBean> passengers) {
        super(context, passengers);
        this.passengers = passengers;
    }

    /** The stored contacts, in the order the picker indexes them; null shows none. */
    public void setData(List<PassengerBean> passengers) {
        this.passengers.clear();
        if (passengers != null) {
            this.passengers.addAll(passengers);
        }
    }
}
