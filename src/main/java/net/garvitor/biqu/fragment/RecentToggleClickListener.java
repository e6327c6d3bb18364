/*
 * Click handler that asks its PayOrderFragment to show the recent-card section through
 * showRecentCard on every tap.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class RecentToggleClickListener implements View.OnClickListener {
    final PayOrderFragment fragment;

    RecentToggleClickListener(PayOrderFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showRecentCard();
    }
}
