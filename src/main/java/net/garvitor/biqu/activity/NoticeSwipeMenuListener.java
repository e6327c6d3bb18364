/*
 * Handles swipe-menu item taps on the notice list. Only the item titled 删除 acts. It opens a prompt
 * dialog kept on the activity and created on first use, then wires the dialog's confirm and cancel
 * paths to DeleteConfirmListener and DeleteCancelListener for that row.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import com.ralvovo.common.swipemenu.SwipeMenu;
import com.ralvovo.common.swipemenu.SwipeMenuItem;
import com.ralvovo.common.swipemenu.SwipeMenuListView;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.views.PromptDialog;

class NoticeSwipeMenuListener implements SwipeMenuListView.SwipeMenuItemClickListener {
    final NoticeListActivity activity;

    NoticeSwipeMenuListener(NoticeListActivity activity) {
        this.activity = activity;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public boolean onMenuItemClick(final int position, boolean b, SwipeMenu swipeMenu, SwipeMenuItem swipeMenuItem) {
        if ("删除".equals(swipeMenuItem.getTitle())) {
            if (activity.loadingDialog == null) {
                activity.loadingDialog = new PromptDialog(activity);
            }
            // The prompt text is set only when the dialog is not already showing.
            if (!activity.loadingDialog.isShowing()) {
                activity.loadingDialog.setContentText("您确定要移除此信息么？");
            }
            activity.loadingDialog.show();
            final Message message;
            // With a null message list no confirm listener is attached for this row, but the
            // cancel listener below is still wired.
            if (activity.messages != null) {
                message = activity.messages.get(position);
                activity.loadingDialog.setConfirmListener(new DeleteConfirmListener(this, message, position));
            }
            activity.loadingDialog.setOnCancelListener(new DeleteCancelListener(this, position));
        }
        // Returns true for every menu item, whatever its title.
        return true;
    }
}
