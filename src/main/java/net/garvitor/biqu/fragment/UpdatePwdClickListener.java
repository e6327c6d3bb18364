/*
 * Click handler that forwards each tap to onChangePwdClick on its TabMineFragment. The clicked
 * view itself is not used.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class UpdatePwdClickListener implements View.OnClickListener {
    final TabMineFragment fragment;

    UpdatePwdClickListener(TabMineFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onChangePwdClick();
    }
}
