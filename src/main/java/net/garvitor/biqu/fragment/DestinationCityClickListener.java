/*
 * Click handler that calls showAddDestinationCity on its TabIndexFragment for every tap, leaving
 * destination picking to that fragment.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class DestinationCityClickListener implements View.OnClickListener {
    final TabIndexFragment fragment;

    DestinationCityClickListener(TabIndexFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showAddDestinationCity();
    }
}
