package com.ralvovo.common.swipemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    @Test
    public void tappingMenuButtonReportsRowAndItem() {
        Application app = RuntimeEnvironment.getApplication();
        SwipeMenuListView list = new SwipeMenuListView(app);
        list.setMenuCreator(menu -> {
            SwipeMenuItem item = new SwipeMenuItem(app);
            item.setWidth(90);
            item.setTitle("删除");
            menu.addMenuItem(item);
        });
        List<Object> clicked = new ArrayList<>();
        list.setOnMenuItemClickListener((position, right, menu, item) -> {
            clicked.addAll(Arrays.asList(position, right, item.getTitle(), menu.getMenuItems().get(0) == item));
            return true;
        });
        list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        ViewGroup row = (ViewGroup) list.getChildAt(1);
        ViewGroup menuView = (ViewGroup) row.getChildAt(1);
        assertEquals(90, menuView.getMeasuredWidth());
        menuView.getChildAt(0).performClick();

        assertEquals(Arrays.asList(1, true, "删除", true), clicked);
    }
}
