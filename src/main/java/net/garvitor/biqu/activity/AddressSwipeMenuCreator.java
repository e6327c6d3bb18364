/*
 * Builds the swipe menu for each address row. The menu has a single delete item with an icon, a
 * white 16-size title and a width scaled by screen density.
 */
package net.garvitor.biqu.activity;

import android.graphics.Color;

import cn.jiajixin.nuwa.Hack;

import com.ralvovo.common.swipemenu.SwipeMenu;
import com.ralvovo.common.swipemenu.SwipeMenuCreator;
import com.ralvovo.common.swipemenu.SwipeMenuItem;

import net.garvitor.biqu.R;

class AddressSwipeMenuCreator implements SwipeMenuCreator {
    final AddressListActivity activity;

    AddressSwipeMenuCreator(AddressListActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void create(SwipeMenu menu) {

        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        //设置图标
        deleteItem.setIcon(R.drawable.btn_del_sel);
        //设置按钮宽度
        deleteItem.setWidth((int) (90 * activity.density));
        //设置文字大小和颜色
        deleteItem.setTitleSize(16);
        deleteItem.setTitleColor(Color.WHITE);
        deleteItem.setTitle("删除");
        //加入创建的右侧按钮
        menu.addMenuItem(deleteItem);
    }
}
