/*
 * Click handler that forwards each tap to onOrderListClick on its TabMineFragment, without
 * inspecting the clicked view.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class MyOrdersClickListener implements View.OnClickListener {
    final TabMineFragment fragment;

    MyOrdersClickListener(TabMineFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onOrderListClick();
    }
}
