/*
 * Shows a given view as a bottom sheet. A full-window PopupWindow with a translucent black
 * background holds a LinearLayout that pins the view to the bottom at full width. A touch outside
 * the view's bounds sets dismissedByTouch and closes the popup. show anchors the popup at the
 * bottom of the activity's decor view and then calls BiquUtils.hideKeyboard.
 */
package net.garvitor.biqu.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import net.garvitor.biqu.R;
import net.garvitor.biqu.util.BiquUtils;

public class PushPopupWindow {

	private PopupWindow popupWindow;
	private LinearLayout layout;
	private Activity context;
	/** Set when a touch outside the content closed the popup; callers reset it. */
	public boolean dismissedByTouch;

	public PushPopupWindow(final Activity context, final View view) {
		this.context = context;
		layout = new LinearLayout(context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		layout.setGravity(Gravity.BOTTOM);
		// The content spans the width (a view inflated without a parent would only wrap its words).
		layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The popup fills the window, so the backdrop dims everything behind the content.
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 半透明黑色背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				0x8C000000));
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		
		// 设置PopupWindow外部区域是否可触摸
		popupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		// A focusable popup takes key input, so the back key can dismiss it.
		popupWindow.setFocusable(true);
		layout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Raw coordinates are screen positions rather than positions within the layout.
				if (!BiquUtils.isPointInView(event.getRawX(), event.getRawY(), view)) {
					dismissedByTouch = true;
					popupWindow.dismiss();
				}
				// Returning false leaves the touch unconsumed, so other handlers still receive it.
				return false;
			}
		});
	}

	public void show() {
		popupWindow.showAtLocation(context
				.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		popupWindow.update();
		BiquUtils.hideKeyboard(context);
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		popupWindow.setOnDismissListener(listener);
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

}
