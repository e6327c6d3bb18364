/*
 * Click listener that asks the flight search activity for the next day's flights through
 * showNextFlight.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class  FlightSearchNextDayListener  implements   View.OnClickListener{
    final FlightSearchActivity activity;

    FlightSearchNextDayListener(FlightSearchActivity activity){
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.showNextFlight();
    }
}
