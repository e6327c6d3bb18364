/*
 * Click handler that starts a flight search by calling searchFlight on its TabIndexFragment for
 * every tap, ignoring the clicked view.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class SearchFlightClickListener implements View.OnClickListener {
    final TabIndexFragment fragment;

    SearchFlightClickListener(TabIndexFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.searchFlight();
    }
}
