/*
 * Feeds a list view with one row per passenger, showing the name and a document line built from
 * the document type and number. setPassengers replaces the whole list. getView reuses recycled
 * rows and looks up the two text views through ViewFinder on every bind.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.ViewFinder;

/**
 * 乘机人列表
 */
public class PassengerAdapter2 extends BaseAdapter {
	private List<PassengerBean> passengers = new ArrayList<PassengerBean>();
	private Context context;

	public PassengerAdapter2(Context ctx) {
		context = ctx;
	}

	public void setPassengers(List<PassengerBean> beans) {
		this.passengers = beans;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never asks getView for a position.
		return passengers != null ? passengers.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return passengers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_passenger_item, null);

		TextView tvName = ViewFinder.findViewCached(convertView, R.id.tv_passenger_name);
		TextView tvCard = ViewFinder.findViewCached(convertView, R.id.tv_passenger_card);

		PassengerBean bean = passengers.get(position);
		tvName.setText(bean.getName());
		// The document line joins the type's display name from BiquUtils and the number with a
		// colon, e.g. type name X and number 123 give "X:123".
		tvCard.setText(BiquUtils.documentTypeName(bean.getCtype()) + ":"
				+ bean.getCno());
		return convertView;
	}
}
