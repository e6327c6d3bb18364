/*
 * Click listener that switches the flight search to economy through showEconomyFlight; the clicked
 * view is ignored.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class FlightSearchEconomyListener  implements View.OnClickListener {
    final FlightSearchActivity activity;

    FlightSearchEconomyListener(FlightSearchActivity activity){
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {

        activity.showEconomyFlight();

    }
}
