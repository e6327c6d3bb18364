/*
 * Dialogs whose width is a share of the display width, 0.8 by default; a given percent is used
 * only within (0, 1]. Every constructor lets outside touches close the dialog. The layout-id
 * constructors inflate through init. The View constructor sets the given view and sizes it the
 * same way. The String constructor inflates view_tips_dialog and fills in tips_content_tv.
 * createTipsDialog turns a pixel width into that share, then sets the window's gravity and,
 * optionally, its animation.
 */
package net.garvitor.biqu.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.garvitor.biqu.R;

public class TipsDialog extends Dialog {
    private float percent = 0.8f;

    public TipsDialog(Context context, float percent, int layoutId) {
        super(context, R.style.dialog);
        if (percent > 0.0f && percent <= 1.0f) {
            this.percent = percent;
        }
        init(context, layoutId);
    }

    public TipsDialog(Context context, float percent, View view) {
        super(context, R.style.dialog);
        if (percent > 0.0f && percent <= 1.0f) {
            this.percent = percent;
        }
        setContentView(view);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Resizes the params object attached by setContentView, before the first layout.
        params.width = (int) (d.getWidth() * percent);
        setCanceledOnTouchOutside(true);
    }

    public TipsDialog(Context context, int layoutId) {
        super(context, R.style.dialog);
        init(context, layoutId);
    }

    public TipsDialog(Context context, String tipsText) {
        super(context, R.style.dialog);
        // This constructor takes no percent, so the width is the default 0.8 of the display.
        View view = init(context, R.layout.view_tips_dialog);

        TextView conentTv = (TextView) view.findViewById(R.id.tips_content_tv);
        conentTv.setText(tipsText);
    }

    /**
     * Dialog of layoutId, width px wide, placed by gravity in the window; animStyle 0 keeps the
     * default animation. Not shown yet.
     */
    public static TipsDialog createTipsDialog(Activity activity, int width, int layoutId, int gravity, int animStyle) {
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Uses float division. A width of 600 on a 1080 px display gives about 0.5556, which init
        // turns back into about 600 px. A width wider than the display gives a value over 1, which
        // the constructor ignores, keeping 0.8.
        TipsDialog dialog = new TipsDialog(activity, (float) width / screenWidth, layoutId);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        return dialog;
    }

    private View init(Context context, int layoutId) {
        // The layout's root has to be a LinearLayout, or this cast throws.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(layoutId, null);

        setContentView(view);

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (d.getWidth() * percent);
        setCanceledOnTouchOutside(true);

        // Returns the inflated view so that callers such as the String constructor can fill in its
        // children.
        return view;
    }
}
