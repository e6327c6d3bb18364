package net.garvitor.biqu.common.views.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The domestic list's bottom bar: filter, smart order (by departure) and lowest price first.
 */
public class SortRadioBar {

    private static final int COLOR_NORMAL = Color.rgb(0x33, 0x33, 0x33);
    private static final int COLOR_SELECTED = Color.rgb(0xf2, 0x44, 0x32);

    private TextView filterButton;
    private TextView smartButton;
    private TextView priceButton;
    private boolean filterActive;

    public View createView(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.WHITE);
        filterButton = addButton(context, bar, "筛选");
        smartButton = addButton(context, bar, "智能排序");
        priceButton = addButton(context, bar, "低价优先");
        selectSmartSort();
        setFilterActive(filterActive);
        return bar;
    }

    private TextView addButton(Context context, LinearLayout bar, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setOnFilterClickListener(View.OnClickListener listener) {
        filterButton.setOnClickListener(listener);
    }

    public void setOnSmartSortClickListener(View.OnClickListener listener) {
        smartButton.setOnClickListener(listener);
    }

    public void setOnLowPriceClickListener(View.OnClickListener listener) {
        priceButton.setOnClickListener(listener);
    }

    public void selectSmartSort() {
        smartButton.setTextColor(COLOR_SELECTED);
        priceButton.setTextColor(COLOR_NORMAL);
    }

    public void selectLowPrice() {
        priceButton.setTextColor(COLOR_SELECTED);
        smartButton.setTextColor(COLOR_NORMAL);
    }

    /** Marks the filter button while any filter is set. */
    public void setFilterActive(boolean active) {
        filterActive = active;
        if (filterButton != null) {
            filterButton.setTextColor(active ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public boolean isFilterActive() {
        return filterActive;
    }
}
