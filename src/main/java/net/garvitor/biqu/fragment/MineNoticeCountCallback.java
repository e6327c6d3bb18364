/*
 * Count callback that shows the mine tab's new-notice badge when the count is positive and hides
 * it otherwise. Errors are ignored and the badge stays as it was.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.db.LongCallback;

class MineNoticeCountCallback extends LongCallback {
    final TabMineFragment fragment;

    MineNoticeCountCallback(TabMineFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void handleResult(Long result) {
        // The Long is unboxed, so it must be non-null. A count of 0 sets GONE, which removes the
        // badge from layout.
        if (result > 0) {
            this.fragment.mNewNoticeNumTv.setVisibility(View.VISIBLE);
        } else {
            this.fragment.mNewNoticeNumTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleError(String reason) {
    }
}
