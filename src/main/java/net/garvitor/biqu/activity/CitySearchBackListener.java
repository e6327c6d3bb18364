/*
 * Click listener that calls the activity's showCityIn; nothing else on the screen is touched here.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class CitySearchBackListener implements View.OnClickListener {
    final CitySearchActivity activity;

    CitySearchBackListener(CitySearchActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.showCityIn();
    }
}
