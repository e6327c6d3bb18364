package net.garvitor.biqu.common.views.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The modular screens' tips dialog: the old views.TipsDialog, plus the form that gives the width in
 * pixels, the gravity in the window and an animation style (0 keeps the default), as the old
 * TipsDialog.createTipsDialog does.
 */
public class TipsDialog extends net.garvitor.biqu.views.TipsDialog {

    public TipsDialog(Context context, int layoutId) {
        super(context, layoutId);
    }

    public TipsDialog(Context context, float percent, int layoutId) {
        super(context, percent, layoutId);
    }

    public TipsDialog(Context context, float percent, View view) {
        super(context, percent, view);
    }

    public TipsDialog(Context context, int width, int layoutId, int gravity, int animStyle) {
        super(context, (float) width / screenWidth(context), layoutId);
        Window window = getWindow();
        window.setGravity(gravity);
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
    }

    private static int screenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }
}
