/*
 * Shows a list of CardTypeBean items in a Dialog titled "证件类型" and reports the one the user picks.
 * It reuses the bank dialog layout, with 80% of the display width and a fixed height of 360 dp.
 * The adapter reads dataSource through ListUtils.getSize and by index, so a list should be set
 * with setDataSource before rows can be tapped. Tapping the list item, the row or its checkbox
 * sets currentCardType, dismisses the dialog, and calls the listener if one is set.
 */
package net.garvitor.biqu.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvovo.common.util.ListUtils;
import com.ralvovo.common.util.ScreenUtils;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.CardTypeBean;

public class CardTypeDialog {

	private List<CardTypeBean> dataSource;
	private Dialog dialog;
	private ListView mCardTypeLv;
	private LayoutInflater mInflater;
	private BankAdapter mAdapter;
	private CardTypeSelectListener listener;
	/**
	 * Holds the last picked card type; it is null until a pick and is compared by reference when
	 * rows are drawn.
	 */
	private CardTypeBean currentCardType;

	public CardTypeDialog(Activity activity) {
		this.dialog = new Dialog(activity, R.style.dialog);
		LinearLayout view = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.view_bank_dialog, null);
		dialog.setContentView(view);
		// The layout must contain a dialog_title TextView, or setText throws a
		// NullPointerException.
		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		title.setText("证件类型");
		WindowManager m = dialog.getWindow().getWindowManager();
		Display d = m.getDefaultDisplay();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = (int) (d.getWidth() * 0.8);
		// The height is fixed at 360 dp whatever the number of entries, so longer lists scroll
		// inside the ListView.
		params.height = (int) ScreenUtils.dpToPx(activity, 360);
		mCardTypeLv = (ListView) view.findViewById(R.id.lv_bank);
		mInflater = LayoutInflater.from(activity);
		mCardTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Reads from dataSource by position, the same list that getCount measures.
				currentCardType = dataSource.get(position);
				// Dismisses before calling back, so the listener runs with the dialog already
				// closing.
				dialog.dismiss();
				if (listener != null) {
					listener.onCardTypeSelected(currentCardType);
				}
			}
		});

		mAdapter = new BankAdapter();
		mCardTypeLv.setAdapter(mAdapter);
	}

	public void setOnCardTypeSelectedListener(CardTypeSelectListener listener) {
		this.listener = listener;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Returns the picked card type despite its name, or null if nothing was picked.
	 */
	public CardTypeBean getCurrentBank() {
		return this.currentCardType;
	}

	/**
	 * Stores the caller's list itself; changes made to it later show only after another
	 * notifyDataSetChanged.
	 */
	public void setDataSource(List<CardTypeBean> dataSource) {
		this.dataSource = dataSource;
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 证件类型选择成功后回调
	 *
	 *
	 */
	public interface CardTypeSelectListener {
		void onCardTypeSelected(CardTypeBean cardType);
	}

	private class BankAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return ListUtils.getSize(dataSource);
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their old state, so the text, the check mark and both listeners
			// are reset below on every call.
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.view_card_select_item, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.tv_card_type);
			final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_card_type);
			final CardTypeBean bean = dataSource.get(position);
			textView.setText(bean.getName());

			// Reference comparison: a CardTypeBean equal in content but from another list shows
			// unchecked.
			if(currentCardType == dataSource.get(position)) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			// The checkbox and the whole row each repeat the onItemClick steps: set the current
			// type, dismiss, notify.
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					currentCardType = bean;

					dialog.dismiss();
					if (listener != null) {
						listener.onCardTypeSelected(currentCardType);
					}
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					currentCardType = bean;

					dialog.dismiss();
					if (listener != null) {
						listener.onCardTypeSelected(currentCardType);
					}
				}
			});
			return convertView;
		}
	}
}
