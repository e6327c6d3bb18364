/*
 * Shows each passenger as a row with the name, a document label and an edit icon. Tapping the icon
 * hands that row's passenger back to the hosting payment activity. The list is kept by reference,
 * so later changes to it appear after the adapter is notified.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovo.common.util.ListUtils;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.TicketPaymentActivity;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.ViewFinder;

public class ShowPassengerAdapter extends BaseAdapter {
	
	private final List<PassengerBean> passengers;
	final Context context;
	public ShowPassengerAdapter(Context context,List<PassengerBean> passengers) {
		this.context = context;
		this.passengers = passengers;
	}
	
	@Override
	public int getCount() {
		// Asks ListUtils first so that a list it reports empty gives zero rows instead of calling
		// size().
		return ListUtils.isEmpty(passengers) ? 0 : passengers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Reuses the recycled row if one is given; otherwise inflates a new row without attaching
		// it to the parent.
		view = view == null ? LayoutInflater.from(context).inflate(R.layout.show_passenger_item, null) 
				: view;
		TextView name = ViewFinder.findViewCached(view, R.id.show_tv_passag_name);
		TextView card = ViewFinder.findViewCached(view, R.id.show_tv_passag_card);
		ImageView passagerImageEdit = ViewFinder.findViewCached(view, R.id.show_iv_passag_edit);
		final PassengerBean bean = passengers.get(position);
		name.setText(bean.getName());
		// For example, number 123 with a type that BiquUtils names N shows as "N:123".
		card.setText(BiquUtils.documentTypeName(bean.getCtype()) + ":" + bean.getCno());
		// The listener is set again on every bind so that a recycled row edits its current
		// passenger. The cast requires the adapter's context to be a TicketPaymentActivity, or the
		// click throws ClassCastException.
		passagerImageEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TicketPaymentActivity)context).editPassenger(bean);
			}
		});
		return view;
	}

}
