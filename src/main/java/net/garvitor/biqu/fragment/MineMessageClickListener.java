/*
 * Click handler that calls onNoticeClick on its TabMineFragment for every tap, regardless of which
 * view was clicked.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class MineMessageClickListener implements View.OnClickListener {
    final TabMineFragment fragment;

    MineMessageClickListener(TabMineFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onNoticeClick();
    }
}
