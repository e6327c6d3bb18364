/*
 * Click handler that calls onHomeClick on its TabDiscoverFragment for every tap. The clicked view
 * itself is not used.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class DiscoverMessageClickListener implements View.OnClickListener {
    final TabDiscoverFragment fragment;

    DiscoverMessageClickListener(TabDiscoverFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onHomeClick();
    }
}
