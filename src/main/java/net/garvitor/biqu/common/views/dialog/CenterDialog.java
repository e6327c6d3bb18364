package net.garvitor.biqu.common.views.dialog;

import android.content.Context;
import android.view.View;

/**
 * A dialog in the middle of the screen holding a layout or a view: the old views.TipsDialog; the
 * form with a flag sets whether a touch outside or back closes it.
 */
public class CenterDialog extends net.garvitor.biqu.views.TipsDialog {

    public CenterDialog(Context context, int layoutId) {
        super(context, layoutId);
    }

    public CenterDialog(Context context, float percent, View view) {
        super(context, percent, view);
    }

    public CenterDialog(Context context, float percent, View view, boolean cancelable) {
        super(context, percent, view);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }
}
