package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Selects the first class cabin on the flight search screen.
 */
final class FlightSearchThirdListener implements  View.OnClickListener{
    final FlightSearchActivity activity;

    FlightSearchThirdListener(FlightSearchActivity activity){
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.showFirstFlight();

    }
}
