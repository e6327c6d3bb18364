/*
 * Click handler that calls showMessage on its TabIndexFragment for each tap. The clicked view is
 * not inspected.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class ShowMessageClickListener implements View.OnClickListener {
    final TabIndexFragment fragment;

    ShowMessageClickListener(TabIndexFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showMessage();
    }
}
