/*
 * Click handler that forwards every tap to onInfoClick on the TabMineFragment given at
 * construction. The clicked view itself is ignored.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class AboutClickListener implements View.OnClickListener {
    final TabMineFragment fragment;

    AboutClickListener(TabMineFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onInfoClick();
    }
}
