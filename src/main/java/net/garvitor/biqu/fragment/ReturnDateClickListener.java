/*
 * Click handler that calls showAddReturnDate on its TabIndexFragment for each tap, leaving
 * return-date selection to that fragment.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class ReturnDateClickListener implements View.OnClickListener {
    final TabIndexFragment fragment;

    ReturnDateClickListener(TabIndexFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showAddReturnDate();
    }
}
