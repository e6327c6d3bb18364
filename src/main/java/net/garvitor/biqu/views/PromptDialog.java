/*
 * Shows a confirm/cancel dialog built from view_custom_dialog, with a content text and two
 * buttons. Its width is percent of the display width, 0.8 by default. Cancel dismisses the dialog
 * unless its listener is replaced. Confirm has no listener until setConfirmListener supplies one.
 */
package net.garvitor.biqu.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.garvitor.biqu.R;

@SuppressLint("ClickableViewAccessibility")
public class PromptDialog extends Dialog {
	private float percent = 0.8f;
	public PromptDialog(Context context, float percent) {
		super(context, R.style.dialog);
		// Only values strictly between 0 and 1 are accepted, so 1.0 keeps the default 0.8.
		if (percent > 0.0f && percent < 1.0f) {
			this.percent = percent;
		}
		init(context);
	}

	public PromptDialog(Context context, int dialogType) {
		super(context, R.style.dialog);
		init(context);
	}

	public PromptDialog(Context context) {
		this(context, R.style.dialog);
		init(context);
	}
	private TextView mContentTv;
	private TextView mCancelBtn;
	private TextView mConfirmBtn;
	private void init(Context context) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.view_custom_dialog, null);
		setContentView(view);
		WindowManager m = getWindow().getWindowManager();
		Display d = m.getDefaultDisplay();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Changes the attached params before the first layout, e.g. 720 px × 0.8 = 576 px.
		params.width = (int) (d.getWidth() * percent);

		// Searches the dialog's content set just above, so it has to come after setContentView.
		mContentTv = (TextView) findViewById(R.id.dialog_content);
		mCancelBtn = (TextView) findViewById(R.id.btn_cancel);
		mConfirmBtn = (TextView) findViewById(R.id.btn_confirm);
		// The default cancel action. setOnCancelListener replaces it, so a replacement that should
		// also close the dialog must call dismiss itself.
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setContentText(String text) {
		mContentTv.setText(text);
	}

	/**
	 * Clicking confirm closes nothing by itself; the given listener decides whether to dismiss.
	 */
	public void setConfirmListener(View.OnClickListener listener) {
		mConfirmBtn.setOnClickListener(listener);
	}

	/**
	 * Overloads Dialog.setOnCancelListener with a View listener. It reacts only to the cancel
	 * button, not to back-key or outside-touch cancels.
	 */
	public void setOnCancelListener(View.OnClickListener listener) {
		mCancelBtn.setOnClickListener(listener);
	}
}
