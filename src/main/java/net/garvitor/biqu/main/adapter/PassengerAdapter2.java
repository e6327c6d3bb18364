package net.garvitor.biqu.main.adapter;

import android.content.Context;

import java.util.ArrayList;

import net.garvitor.biqu.adapter.PassengerCheckAdapter;

/**
 * The passenger picker's rows, each with a check box: the old PassengerCheckAdapter.
 */
public class PassengerAdapter2 extends PassengerCheckAdapter {

    public PassengerAdapter2(Context context) {
        super(context);
    }

    /** Whether each passenger starts checked, in the list's order. */
    public void setSelection(ArrayList<Boolean> selection) {
        setCheckedStates(selection);
    }
}
