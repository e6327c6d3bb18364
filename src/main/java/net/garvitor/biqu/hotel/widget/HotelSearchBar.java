package net.garvitor.biqu.hotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar under the hotel list: filter (area and business district), sort and stars; each tab is
 * marked while its choice differs from the default, the sort tab naming the sort chosen.
 */
public class HotelSearchBar {

    private static final int NORMAL = Color.parseColor("#727271");
    private static final int SELECTED = Color.parseColor("#cc9f36");

    private TextView filterTab;
    private TextView sortTab;
    private TextView starTab;
    private boolean starSelected;

    public View createView(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        filterTab = tab(context, bar, "筛选");
        sortTab = tab(context, bar, "排序");
        starTab = tab(context, bar, "星级");
        return bar;
    }

    private static TextView tab(Context context, LinearLayout bar, String text) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(NORMAL);
        tab.setPadding(0, 20, 0, 20);
        bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    public void setOnFilterClickListener(View.OnClickListener listener) {
        filterTab.setOnClickListener(listener);
    }

    public void setOnSortClickListener(View.OnClickListener listener) {
        sortTab.setOnClickListener(listener);
    }

    public void setOnStarClickListener(View.OnClickListener listener) {
        starTab.setOnClickListener(listener);
    }

    public void setSortSelected(boolean selected, String text) {
        sortTab.setText(text);
        sortTab.setTextColor(selected ? SELECTED : NORMAL);
    }

    public void setStarSelected(boolean selected) {
        starSelected = selected;
        starTab.setTextColor(selected ? SELECTED : NORMAL);
    }

    public boolean isStarSelected() {
        return starSelected;
    }

    public void setFilterSelected(boolean selected) {
        filterTab.setTextColor(selected ? SELECTED : NORMAL);
    }
}
