/*
 * Holds only the search activity, so the price calendar opens the same way from any view this is
 * attached to.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Forwards the tap to the activity's showPriceCalendar_ref.
 */
final class FlightSearchCalendarListener  implements  View.OnClickListener {
    final FlightSearchActivity activity;

    FlightSearchCalendarListener(FlightSearchActivity activity){
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {

        activity.showPriceCalendar_ref();

    }
}
