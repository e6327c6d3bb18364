package net.garvitor.biqu.common.views;

import android.app.Activity;
import android.view.View;

/**
 * The filter panel of the domestic list rising from the bottom (a CardTypePopup); active while a
 * filter change is open.
 */
public class FilterDialog extends CardTypePopup {

    public boolean active = false;

    public FilterDialog(Activity context, View view) {
        super(context, view);
    }

    public void showPanel() {
        active = true;
        show();
    }

    public boolean isPanelShowing() {
        return isShowing();
    }

    public void dismissPanel() {
        dismiss();
    }
}
