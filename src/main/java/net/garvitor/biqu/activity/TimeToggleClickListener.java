/*
 * Click listener for the second option of FlightSearchActivity's groupRadioController. It treats
 * an empty value as "0" and writes the value back. It then sets refreshFlag, asks the presenter to
 * hide the picker and refreshes the option's view.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.FlightSearchPresenter;
import net.garvitor.biqu.util.BiquUtils;

class TimeToggleClickListener implements View.OnClickListener {
    final FlightSearchActivity activity;

    TimeToggleClickListener(FlightSearchActivity flightsearchactivity) {
        super();
        activity = flightsearchactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        String s = activity.groupRadioController.getSecondOption();
        if (BiquUtils.isEmpty2(s))
            s = "0";
        // Writing the value back stores the "0" default, so later reads no longer see an empty
        // option.
        activity.groupRadioController.setSecondOption(s);
        // Only "1" sets refreshFlag to true; "0" or any other string sets it to false.
        boolean flag;
        if (s.equals("1"))
            flag = true;
        else
            flag = false;
        activity.refreshFlag = flag;
        ((FlightSearchPresenter)activity.presenter).hidePicker(s, activity.calendarView);
        activity.groupRadioController.updateSecondOptionView(s);
    }
}
