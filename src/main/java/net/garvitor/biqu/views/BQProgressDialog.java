/*
 * A loading dialog whose width is a share of the display width: 0.8 by default, and a given
 * percent is used only if it lies in (0, 1]. The layout-id constructors go through init. init
 * inflates the layout, finds the content text and progress image, starts the image's drawable
 * animation if there is one, and keeps the dialog open on outside touches. The View constructor
 * sets the given view instead and lets outside touches cancel the dialog. setMessage changes the
 * text only when init found a dialog_content view.
 */
package net.garvitor.biqu.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.garvitor.biqu.R;

/**
 * 等待数据加载的进度条dialog
 * 
 */
public class BQProgressDialog extends Dialog {
	private float percent = 0.8f;
	private ImageView iv_progress;

	public BQProgressDialog(Context context, float percent, int layoutId) {
		super(context, R.style.dialog);
		if (percent > 0f && percent <= 1.0f) {
			this.percent = percent;
		}
		init(context, layoutId);
	}

	public BQProgressDialog(Context context, float percent, View view) {
		super(context, R.style.dialog);

		if (percent > 0f && percent <= 1.0f) {
			this.percent = percent;
		}
		setContentView(view);
		WindowManager m = getWindow().getWindowManager();
		Display d = m.getDefaultDisplay();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Edits the params object that setContentView attached, before the first layout pass. For
		// example, a 1080 px display at 0.8 gives 864 px.
		params.width = (int) (d.getWidth() * percent);
		setCanceledOnTouchOutside(true);
	}

	public BQProgressDialog(Context context, int layoutId) {
		super(context, R.style.dialog);
		init(context, layoutId);
	}

	private void init(Context context, int layoutId) {
		// The layout's root has to be a LinearLayout, or this cast throws.
		LinearLayout view = (LinearLayout) LayoutInflater.from(context)
				.inflate(layoutId, null);
		setContentView(view);
		tvContent = (TextView) view.findViewById(R.id.dialog_content);
		iv_progress = (ImageView) view.findViewById(R.id.iv_progress);

		// A non-null drawable has to be Animatable, such as an animation list, or the cast throws.
		if (iv_progress.getDrawable() != null) {
			((Animatable) iv_progress.getDrawable()).start();
		}

		WindowManager m = getWindow().getWindowManager();
		Display d = m.getDefaultDisplay();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = (int) (d.getWidth() * percent);

		setCanceledOnTouchOutside(false);
	}

	private TextView tvContent;

	public void setMessage(String msg) {
		if (tvContent != null) {
			tvContent.setText(msg);
		}
	}
}
