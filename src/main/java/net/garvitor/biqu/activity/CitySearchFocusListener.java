/*
 * Focus listener that shows the search-cancel control when the field gains focus. Losing focus
 * does nothing; the text watcher hides the control when the text is empty.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class CitySearchFocusListener implements View.OnFocusChangeListener {

    final CitySearchActivity activity;

    CitySearchFocusListener(CitySearchActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.mSearchCancel.setVisibility(View.VISIBLE);
        }

    }
}
