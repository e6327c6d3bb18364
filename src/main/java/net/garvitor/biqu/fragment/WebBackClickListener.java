/*
 * Click handler that calls onBackClick on its TabDiscoverFragment for each tap, so back handling
 * for that tab stays there.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class WebBackClickListener implements View.OnClickListener {
    final TabDiscoverFragment fragment;

    WebBackClickListener(TabDiscoverFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onBackClick();
    }
}
