/*
 * Click handler that calls switchCity on its TabIndexFragment for every tap. The swap logic lives
 * entirely in that fragment.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class SwitchCityClickListener implements View.OnClickListener {
    final TabIndexFragment fragment;

    SwitchCityClickListener(TabIndexFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.switchCity();
    }
}
