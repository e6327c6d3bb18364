/*
 * Click handler that calls expandViews on its PayOrderFragment for each tap, so the expanding
 * itself is handled there.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class ExpandClickListener implements View.OnClickListener {
    final PayOrderFragment fragment;

    ExpandClickListener(PayOrderFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.expandViews();
    }
}
