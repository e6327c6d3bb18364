/*
 * Cancels the tips dialog that ServiceTipsCallback2 builds, when the dialog's content view is
 * tapped.
 */
package net.garvitor.biqu.adapter;

import android.view.View;

import net.garvitor.biqu.views.TipsDialog;

class DismissClickListener implements View.OnClickListener {
    final TipsDialog dialog;
    final ServiceTipsCallback2 callback;

    DismissClickListener(ServiceTipsCallback2 callback, TipsDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
