/*
 * Click handler that calls onChangeServerClick on its TabMineFragment for every tap, regardless of
 * which view was clicked.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class UsedProductClickListener implements View.OnClickListener {
    final TabMineFragment fragment;

    UsedProductClickListener(TabMineFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onChangeServerClick();
    }
}
