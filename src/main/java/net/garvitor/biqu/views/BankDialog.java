/*
 * Shows a list of BankBean items in a Dialog and reports the one the user picks. The constructor
 * builds a list 80% of the display width and a fixed 360 dp tall. The adapter counts dataSource
 * through ListUtils.getSize and indexes it directly, so setDataSource should be given a list
 * before the user can tap rows. A pick through the list item, the row or its checkbox records
 * currentBank, dismisses the dialog and then calls the listener if one is set. The row's checkbox
 * is checked when its bean is the same object as currentBank.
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
import net.garvitor.biqu.bean.BankBean;

/**
 * 银行选择对话框
 *
 *
 */
public class BankDialog {

	private List<BankBean> dataSource;
	private Dialog dialog;
	private ListView mBankLv;
	private LayoutInflater mInflater;
	private BankAdapter mAdapter;
	private BankSelectListener listener;
	/**
	 * Holds the last picked bank; it is null until a pick is made and is compared by reference in
	 * getView.
	 */
	private BankBean currentBank;

	public BankDialog(Activity activity) {
		this.dialog = new Dialog(activity, R.style.dialog);
		LinearLayout view = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.view_bank_dialog, null);
		dialog.setContentView(view);
		WindowManager m = dialog.getWindow().getWindowManager();
		Display d = m.getDefaultDisplay();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = (int) (d.getWidth() * 0.8);
		// The height stays 360 dp however many banks there are; the ListView scrolls the rest.
		params.height = (int) ScreenUtils.dpToPx(activity, 360);
		mBankLv = (ListView) view.findViewById(R.id.lv_bank);
		mInflater = LayoutInflater.from(activity);
		mBankLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes dataSource directly, the same list whose size getCount reports.
				currentBank = dataSource.get(position);
				// Dismisses before the callback, so the listener can open another dialog without
				// this one still showing.
				dialog.dismiss();
				if (listener != null) {
					listener.onBankSelected(currentBank);
				}
			}
		});

		mAdapter = new BankAdapter();
		mBankLv.setAdapter(mAdapter);
	}

	public void setOnBankSelectListener(BankSelectListener listener) {
		this.listener = listener;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public BankBean getCurrentBank() {
		return this.currentBank;
	}

	/**
	 * Keeps the caller's list by reference. Later changes to that list appear only after another
	 * notifyDataSetChanged.
	 */
	public void setDataSource(List<BankBean> dataSource) {
		this.dataSource = dataSource;
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 银行选择成功后回调
	 *
	 *
	 */
	public interface BankSelectListener {
		void onBankSelected(BankBean bank);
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
			// Rows are recycled, so the text, check state and both click listeners below are set
			// again on every call to match the new position.
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.view_card_select_item, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.tv_card_type);
			final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_card_type);
			final BankBean bean = dataSource.get(position);
			textView.setText(bean.getName());

			// Uses reference equality, so an equal but separate BankBean from a fresh data source
			// shows unchecked.
			if(currentBank == dataSource.get(position)) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			// The checkbox and the row each get a listener that does the same as onItemClick:
			// record the bean, dismiss, notify.
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					currentBank = bean;

					dialog.dismiss();
					if (listener != null) {
						listener.onBankSelected(currentBank);
					}
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					currentBank = bean;

					dialog.dismiss();
					if (listener != null) {
						listener.onBankSelected(currentBank);
					}
				}
			});
			return convertView;
		}
	}
}
