/*
 * Click handler that calls showAddStartingCity on its TabIndexFragment for every tap, leaving
 * departure-city picking to that fragment.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class StartCityClickListener implements View.OnClickListener {
    final TabIndexFragment fragment;

    StartCityClickListener(TabIndexFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showAddStartingCity();
    }
}
