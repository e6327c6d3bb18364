/*
 * Click handler that forwards each tap to onExitClick on its TabMineFragment, without looking at
 * the clicked view.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class ExitClickListener implements View.OnClickListener {
    final TabMineFragment fragment;

    ExitClickListener(TabMineFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onExitClick();
    }
}
