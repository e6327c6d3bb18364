/*
 * Confirm path of the delete-message prompt. It closes the dialog, asks the presenter to delete
 * the message by id and type, and closes the row's swipe menu. It then removes the message at its
 * position, redraws the list from the activity's messages, and shows the empty-state views when
 * none remain.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.mvp.presenter.MessagePresenterContract;

class DeleteConfirmListener implements View.OnClickListener {
    private final NoticeSwipeMenuListener outer;
    private final Message message;
    private final int position;

    DeleteConfirmListener(NoticeSwipeMenuListener outer, Message message, int position) {
        this.outer = outer;
        this.message = message;
        this.position = position;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        outer.activity.loadingDialog.dismiss();
        ((MessagePresenterContract) outer.activity.presenter).deleteMessages(message.getId(), message.getType());
        outer.activity.mNoticeLv.closeMenu(position);
        ((MessagePresenterContract) outer.activity.presenter).deleteMessage(message, position);
        outer.activity.adapter.setMessages(outer.activity.messages);
        outer.activity.adapter.notifyDataSetChanged();
        // Only an empty list turns the empty-state image and text on; these views are not hidden
        // here when messages remain.
        if(outer.activity.messages.size() == 0) {
            outer.activity.iv_notice.setVisibility(View.VISIBLE);
            outer.activity.tv_notice.setVisibility(View.VISIBLE);
        }
    }
}
