package com.ralvovo.common.swipemenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one row's swipe menu, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
