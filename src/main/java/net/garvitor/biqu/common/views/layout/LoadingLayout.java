package net.garvitor.biqu.common.views.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame a screen shows its content or its loading state in; screens that keep their own
 * progress dialog hand none out (SelectSeatActivity.getLayoutInfo).
 */
public class LoadingLayout extends FrameLayout {

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
