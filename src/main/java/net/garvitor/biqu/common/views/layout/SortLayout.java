package net.garvitor.biqu.common.views.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The international list's bottom bar: filter, the sort picked (opens the sort choices) and the
 * cabin picked (opens the cabin choices); on the return leg only the filter stays.
 */
public class SortLayout {

    private static final int COLOR_NORMAL = Color.rgb(0x33, 0x33, 0x33);
    private static final int COLOR_SELECTED = Color.rgb(0xf2, 0x44, 0x32);

    private TextView filterTab;
    private TextView sortTab;
    private TextView cabinTab;

    public View createView(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.WHITE);
        filterTab = addTab(context, bar, "筛选");
        sortTab = addTab(context, bar, "直飞优先");
        cabinTab = addTab(context, bar, "经济舱");
        return bar;
    }

    private TextView addTab(Context context, LinearLayout bar, String text) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setTextColor(COLOR_NORMAL);
        tab.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tab.setPadding(0, padding, 0, padding);
        bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    public void setFilterClickListener(View.OnClickListener listener) {
        filterTab.setOnClickListener(listener);
    }

    public void setPriorSelectionListener(View.OnClickListener listener) {
        sortTab.setOnClickListener(listener);
    }

    public void setCabinPriorListener(View.OnClickListener listener) {
        cabinTab.setOnClickListener(listener);
    }

    /** Shows the sort picked, e.g. "低价优先". */
    public void setSortSelected(String sort) {
        sortTab.setText(sort);
    }

    /** Shows the cabin picked, e.g. "商务舱". */
    public void setCabinSelected(String cabin) {
        cabinTab.setText(cabin);
    }

    /** Marks the filter tab while any filter is set. */
    public void setFilterActive(boolean active) {
        filterTab.setTextColor(active ? COLOR_SELECTED : COLOR_NORMAL);
    }

    public void hideSortTabs() {
        sortTab.setVisibility(View.GONE);
        cabinTab.setVisibility(View.GONE);
    }
}
