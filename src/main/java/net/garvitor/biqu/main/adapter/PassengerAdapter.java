package net.garvitor.biqu.main.adapter;

import android.content.Context;

import java.util.List;

import net.garvitor.biqu.adapter.PassengerAdapter3;
import net.garvitor.biqu.bean.PassengerBean;

/**
 * The contact picker's rows (name and phone of each stored contact): the old PassengerAdapter3.
 */
public class PassengerAdapter extends PassengerAdapter3 {

    public PassengerAdapter(Context context) {
        super(context);
    }

    public void setData(List<PassengerBean> passengers) {
        setPassengers(passengers);
    }
}
