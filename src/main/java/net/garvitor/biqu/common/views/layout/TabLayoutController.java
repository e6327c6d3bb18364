package net.garvitor.biqu.common.views.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab bar under a flight list: filter, sort by departure time and sort by price. A sort tab
 * tapped again turns its order round (early/late, low/high); the filter tab is marked while a
 * filter is set.
 */
public class TabLayoutController {

    private static final int NORMAL = Color.parseColor("#727271");
    private static final int SELECTED = Color.parseColor("#cc9f36");

    private TextView filterTab;
    private TextView timeTab;
    private TextView priceTab;
    private View.OnClickListener filterListener;
    private View.OnClickListener timeListener;
    private View.OnClickListener priceListener;
    /** 0 none, 1 time, 2 price. */
    private int sortKind;
    private boolean timeAscending = true;
    private boolean priceAscending = true;

    public View createView(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        filterTab = tab(context, bar, "筛选");
        timeTab = tab(context, bar, "时间");
        priceTab = tab(context, bar, "价格");
        filterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterListener != null) {
                    filterListener.onClick(v);
                }
            }
        });
        timeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeListener != null) {
                    timeListener.onClick(v);
                }
            }
        });
        priceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (priceListener != null) {
                    priceListener.onClick(v);
                }
            }
        });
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
        filterListener = listener;
    }

    public void setOnTimeSortClickListener(View.OnClickListener listener) {
        timeListener = listener;
    }

    public void setOnPriceSortClickListener(View.OnClickListener listener) {
        priceListener = listener;
    }

    /** Marks the time sort; tapped while marked, it turns the order round. */
    public void selectTimeSort() {
        if (sortKind == 1) {
            timeAscending = !timeAscending;
        }
        sortKind = 1;
        show();
    }

    /** Marks the price sort; tapped while marked, it turns the order round. */
    public void selectPriceSort() {
        if (sortKind == 2) {
            priceAscending = !priceAscending;
        }
        sortKind = 2;
        show();
    }

    /** Back to no sort chosen, both orders ascending. */
    public void resetSort() {
        sortKind = 0;
        timeAscending = true;
        priceAscending = true;
        show();
    }

    public boolean isTimeAscending() {
        return timeAscending;
    }

    public boolean isPriceAscending() {
        return priceAscending;
    }

    public void setFilterActive(boolean active) {
        if (filterTab != null) {
            filterTab.setTextColor(active ? SELECTED : NORMAL);
        }
    }

    private void show() {
        if (timeTab == null) {
            return;
        }
        timeTab.setText(sortKind == 1 ? (timeAscending ? "时间 早→晚" : "时间 晚→早") : "时间");
        timeTab.setTextColor(sortKind == 1 ? SELECTED : NORMAL);
        priceTab.setText(sortKind == 2 ? (priceAscending ? "价格 低→高" : "价格 高→低") : "价格");
        priceTab.setTextColor(sortKind == 2 ? SELECTED : NORMAL);
    }
}
