/*
 * Click listener that calls the activity's searchCancel method; the clicked view is ignored.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class CitySearchConfirmListener implements View.OnClickListener {
    final CitySearchActivity activity;

    CitySearchConfirmListener(CitySearchActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.searchCancel();
    }
}
