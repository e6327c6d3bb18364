package net.garvitor.biqu.common.views.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * A dialog holding a layout or a view (the old views.TipsDialog); the form with two fractions also
 * gives its height as a fraction of the screen's.
 */
public class CustomDialog extends net.garvitor.biqu.views.TipsDialog {

    public CustomDialog(Context context, int layoutId) {
        super(context, layoutId);
    }

    public CustomDialog(Context context, float percent, View view) {
        super(context, percent, view);
    }

    public CustomDialog(Context context, float percent, float heightPercent, View view) {
        super(context, percent, view);
        int height = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        view.getLayoutParams().height = (int) (height * heightPercent);
    }
}
