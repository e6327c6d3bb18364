/*
 * Follows the same confirm flow as PassengerDeleteSwipeListener, but the dialog is built from
 * activity.context and the confirm step calls deleteAddress.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import com.ralvovo.common.swipemenu.SwipeMenu;
import com.ralvovo.common.swipemenu.SwipeMenuItem;
import com.ralvovo.common.swipemenu.SwipeMenuListView;

import net.garvitor.biqu.views.PromptDialog;

class PassengerEditSwipeListener
    implements SwipeMenuListView.SwipeMenuItemClickListener
{

    PassengerEditSwipeListener(PassengerListActivity passengerlistactivity)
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
            // Created once and shared through the activity field, so both swipe listeners reuse
            // whichever dialog was made first.
            activity.loadingDialog = new PromptDialog(activity.context);
        }
        if (!activity.loadingDialog.isShowing())
        {
            activity.loadingDialog.setContentText("\u60a8\u786e\u5b9a\u8981\u79fb\u9664\u6b64\u4fe1\u606f\u4e48\uff1f");
        }
        activity.loadingDialog.show();
        // Set after show(), so the last swipe tapped decides which address row the confirm button
        // removes.
        activity.loadingDialog.setConfirmListener(new PassengerEditConfirmListener(this, i));
        return true;
    }

    final PassengerListActivity activity;
}
