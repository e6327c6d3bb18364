/*
 * Handles the swipe menu's delete button on an address row by showing a confirmation dialog and
 * arming it to delete that row's address. The dialog is kept in the activity's menuCreator field,
 * created on first use and then reused for every row.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import com.ralvovo.common.swipemenu.SwipeMenu;
import com.ralvovo.common.swipemenu.SwipeMenuItem;
import com.ralvovo.common.swipemenu.SwipeMenuListView;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.views.PromptDialog;

class AddressMenuItemClickListener implements SwipeMenuListView.SwipeMenuItemClickListener {
    final AddressListActivity activity;

    AddressMenuItemClickListener(AddressListActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public boolean onMenuItemClick(int position, boolean right, SwipeMenu menu, SwipeMenuItem item) {
        if (activity.menuCreator == null) {
            activity.menuCreator = new PromptDialog(activity);
        }
        // The prompt text is only set when the dialog is not already showing.
        if (!activity.menuCreator.isShowing()) {
            activity.menuCreator.setContentText("您确定要移除此信息么？");
        }
        activity.menuCreator.show();

        final AddressBean address = activity.addresses.get(position);
        // The confirm listener is replaced on each click, so it targets the row that was just
        // swiped.
        activity.menuCreator.setConfirmListener(new DeleteAddressConfirmListener(this, address, position));
        return true;
    }
}
