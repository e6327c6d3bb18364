/*
 * Count callback that shows the index tab's new-notice badge when the count is positive and hides
 * it otherwise. An error leaves the badge as it was.
 */
package net.garvitor.biqu.fragment;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.db.LongCallback;

class IndexNoticeCountCallback extends LongCallback {
    final TabIndexFragment fragment;

    IndexNoticeCountCallback(TabIndexFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void handleResult(Long result) {
        // The result is unboxed here, so it must be non-null. A count of 0 hides the badge with
        // GONE, which also frees its layout space.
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
