/*
 * Builds the single swipe-menu item for a passenger list row: an icon, a title and a width scaled
 * by the activity's screen density.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import com.ralvovo.common.swipemenu.SwipeMenu;
import com.ralvovo.common.swipemenu.SwipeMenuCreator;
import com.ralvovo.common.swipemenu.SwipeMenuItem;

import net.garvitor.biqu.R;

// Referenced classes of package net.garvitor.biqu.activity:
//            PassengerListActivity

class PassengerSwipeMenuCreator
    implements SwipeMenuCreator
{

    PassengerSwipeMenuCreator(PassengerListActivity passengerlistactivity)
    {
        super();
        activity = passengerlistactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void create(SwipeMenu swipemenu)
    {
        SwipeMenuItem swipemenuitem = new SwipeMenuItem(activity.getApplicationContext());
        swipemenuitem.setIcon(R.drawable.btn_del_sel);
        // The width is 90 density-independent units converted to pixels, so density 2.0 gives 180
        // px; the cast drops any fraction.
        swipemenuitem.setWidth((int)(90F * activity.density));
        swipemenuitem.setTitleSize(16);
        // -1 is the int form of opaque white, 0xFFFFFFFF.
        swipemenuitem.setTitleColor(-1);
        swipemenuitem.setTitle("\u5220\u9664");
        swipemenu.addMenuItem(swipemenuitem);
    }

    final PassengerListActivity activity;
}
