/*
 * Builds the swipe menu for NoticeListActivity's list rows. Each call adds one item with the
 * btn_del_sel background, a 90 dp width, white title text of size 16 and a fixed title.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import com.ralvovo.common.swipemenu.SwipeMenu;
import com.ralvovo.common.swipemenu.SwipeMenuCreator;
import com.ralvovo.common.swipemenu.SwipeMenuItem;

import net.garvitor.biqu.R;

class NoticeDeleteSwipeMenuCreator implements SwipeMenuCreator {

    final NoticeListActivity activity;

    NoticeDeleteSwipeMenuCreator(NoticeListActivity noticelistactivity) {
        super();
        activity = noticelistactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void create(SwipeMenu swipemenu) {
        SwipeMenuItem swipemenuitem = new SwipeMenuItem(activity.getApplicationContext());
        swipemenuitem.setBackground(R.drawable.btn_del_sel);
        // The width is converted from dp to pixels using the activity's density. At density 2.0
        // this gives 90 * 2.0 = 180 pixels; the int cast truncates any fraction.
        swipemenuitem.setWidth((int)(90F * activity.density));
        swipemenuitem.setTitleSize(16);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        swipemenuitem.setTitleColor(-1);
        swipemenuitem.setTitle("\u5220\u9664");
        swipemenu.addMenuItem(swipemenuitem);
    }
}
