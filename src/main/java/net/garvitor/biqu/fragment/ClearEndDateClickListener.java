/*
 * Click handler that calls clearEndDate on its TabIndexFragment for every tap, regardless of which
 * view raised the click.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class ClearEndDateClickListener implements View.OnClickListener {
    final TabIndexFragment fragment;

    ClearEndDateClickListener(TabIndexFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.clearEndDate();
    }
}
