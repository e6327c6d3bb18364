/*
 * Cancel path of the delete-message prompt: it closes the shared prompt dialog and slides the
 * swipe menu at the given row shut, leaving the message untouched.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class DeleteCancelListener implements View.OnClickListener {
    private final NoticeSwipeMenuListener outer;
    private final int position;

    DeleteCancelListener(NoticeSwipeMenuListener outer, int position) {
        this.outer = outer;
        this.position = position;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        outer.activity.loadingDialog.dismiss();
        outer.activity.mNoticeLv.closeMenu(position);
    }
}
