/*
 * Swipe-menu handler for the passenger list. It creates the activity's shared PromptDialog on
 * first use, shows the removal question and installs a PassengerDeleteConfirmListener for the
 * swiped row, so the delete waits for the confirm button.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import com.ralvovo.common.swipemenu.SwipeMenu;
import com.ralvovo.common.swipemenu.SwipeMenuItem;
import com.ralvovo.common.swipemenu.SwipeMenuListView;

import net.garvitor.biqu.views.PromptDialog;

class PassengerDeleteSwipeListener
    implements SwipeMenuListView.SwipeMenuItemClickListener
{

    PassengerDeleteSwipeListener(PassengerListActivity passengerlistactivity)
    {
        super();
        activity = passengerlistactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public boolean onMenuItemClick(int i, boolean flag, SwipeMenu swipemenu, SwipeMenuItem swipemenuitem)
    {
        if (activity.loadingDialog == null)
        {
            activity.loadingDialog = new PromptDialog(activity.getContext());
        }
        if (!activity.loadingDialog.isShowing())
        {
            // Text is set only when the dialog is not already showing; a dialog that is still open
            // keeps its current text.
            activity.loadingDialog.setContentText("\u60a8\u786e\u5b9a\u8981\u79fb\u9664\u6b64\u4fe1\u606f\u4e48\uff1f");
        }
        activity.loadingDialog.show();
        // The confirm listener is set after show() and replaces any earlier one, so the most
        // recently swiped row is the one deleted.
        activity.loadingDialog.setConfirmListener(new PassengerDeleteConfirmListener(this, i));
        return true;
    }

    final PassengerListActivity activity;
}
