/*
 * Click handler that calls showAddStartDate on its TabIndexFragment for each tap, leaving
 * start-date selection to that fragment.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class StartDateClickListener implements View.OnClickListener {
    final TabIndexFragment fragment;

    StartDateClickListener(TabIndexFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showAddStartDate();
    }
}
