/*
 * Click handler that forwards each tap to onFlightStatusClick on its TabMineFragment. The clicked
 * view is ignored.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class FlightStatusClickListener implements View.OnClickListener {
    final TabMineFragment fragment;

    FlightStatusClickListener(TabMineFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onFlightStatusClick();
    }
}
