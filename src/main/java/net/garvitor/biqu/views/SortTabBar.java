package net.garvitor.biqu.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom bar of the flight list: filter, price sort and time sort. It holds the sort state the
 * list is shown in: an order is "1" ascending, "0" descending and "" not sorted by it. The price
 * order is also called the sale order and the first option; the time order is the second option.
 */
public class SortTabBar {

	private static final int COLOR_NORMAL = Color.rgb(102, 102, 102);
	private static final int COLOR_ACTIVE = Color.rgb(230, 92, 0);

	public TextView selButton;
	public TextView saleButton;
	public TextView timeButton;

	private String saleOrder = "";
	private String timeOrder = "";
	private boolean selected;
	private boolean filterActive;

	public View createView(Context context) {
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		selButton = addButton(context, bar);
		saleButton = addButton(context, bar);
		timeButton = addButton(context, bar);
		refresh();
		return bar;
	}

	private TextView addButton(Context context, LinearLayout bar) {
		TextView button = new TextView(context);
		button.setGravity(Gravity.CENTER);
		bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return button;
	}

	private void refresh() {
		if (selButton == null)
			return;
		selButton.setText("筛选");
		selButton.setTextColor(filterActive ? COLOR_ACTIVE : COLOR_NORMAL);
		selButton.setSelected(selected);
		saleButton.setText("价格" + arrow(saleOrder));
		saleButton.setTextColor(saleOrder.length() > 0 ? COLOR_ACTIVE : COLOR_NORMAL);
		timeButton.setText("时间" + arrow(timeOrder));
		timeButton.setTextColor(timeOrder.length() > 0 ? COLOR_ACTIVE : COLOR_NORMAL);
	}

	private static String arrow(String order) {
		if ("1".equals(order))
			return "↑";
		if ("0".equals(order))
			return "↓";
		return "";
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	public String getSaleOrder() {
		return saleOrder;
	}

	public void setSaleOrder(String order) {
		saleOrder = orEmpty(order);
		refresh();
	}

	public String getPriceOrder() {
		return saleOrder;
	}

	public void setPriceOrder(String order) {
		setSaleOrder(order);
	}

	public String getTimeOrder() {
		return timeOrder;
	}

	public void setTimeOrder(String order) {
		timeOrder = orEmpty(order);
		refresh();
	}

	public String getFirstOption() {
		return saleOrder;
	}

	public void setFirstOption(String option) {
		setSaleOrder(option);
	}

	public String getSecondOption() {
		return timeOrder;
	}

	public void setSecondOption(String option) {
		setTimeOrder(option);
	}

	/** The list is sorted by price now; the time order no longer applies. */
	public void updateFirstOptionView(String option) {
		timeOrder = "";
		refresh();
	}

	/** The list is sorted by time now; the price order no longer applies. */
	public void updateSecondOptionView(String option) {
		saleOrder = "";
		refresh();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSelPressed(boolean pressed) {
		if (selButton != null)
			selButton.setSelected(pressed);
	}

	/** Marks the filter button when any filter is on. */
	public void setFilterActive(boolean active) {
		filterActive = active;
		selected = active;
		refresh();
	}

	/** The sort now in use: "price", "time" or "" (unsorted). */
	public String getSelection() {
		if (saleOrder.length() > 0)
			return "price";
		if (timeOrder.length() > 0)
			return "time";
		return "";
	}

	/** Shows the given sort as the one in use and redraws the bar. */
	public void setSelection(String selection) {
		if ("price".equals(selection))
			timeOrder = "";
		else if ("time".equals(selection))
			saleOrder = "";
		refresh();
	}
}
