/*
 * Click handler that calls onLoginClick on its TabMineFragment for each tap. The clicked view is
 * not inspected.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class LoginClickListener implements View.OnClickListener {
    final TabMineFragment fragment;

    LoginClickListener(TabMineFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onLoginClick();
    }
}
