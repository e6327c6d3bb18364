/*
 * Click listener for the first option of FlightSearchActivity's groupRadioController. It treats an
 * empty value as "0" and writes the value back. It then sets loadMoreFlag, refreshes the option's
 * view and asks the presenter to show the picker.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.FlightSearchPresenter;
import net.garvitor.biqu.util.BiquUtils;

class SaleToggleClickListener implements View.OnClickListener {
    final FlightSearchActivity activity;

    SaleToggleClickListener(FlightSearchActivity flightsearchactivity) {
        super();
        activity = flightsearchactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        String s = activity.groupRadioController.getFirstOption();
        if (BiquUtils.isEmpty2(s))
            s = "0";
        // Writing the value back stores the "0" default, so later reads no longer see an empty
        // option.
        activity.groupRadioController.setFirstOption(s);
        // Only "1" sets loadMoreFlag to true; "0" or any other string sets it to false.
        boolean flag;
        if (s.equals("1"))
            flag = true;
        else
            flag = false;
        activity.loadMoreFlag = flag;
        activity.groupRadioController.updateFirstOptionView(s);
        ((FlightSearchPresenter)activity.presenter).showPicker(s, activity.calendarView);
    }
}
