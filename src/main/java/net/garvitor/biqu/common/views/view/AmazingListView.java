package net.garvitor.biqu.common.views.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list with a pinned section header (calendar months, nations): the old
 * views.Calendar.AmazingListView.
 */
public class AmazingListView extends net.garvitor.biqu.views.Calendar.AmazingListView {

    public AmazingListView(Context context) {
        super(context);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
