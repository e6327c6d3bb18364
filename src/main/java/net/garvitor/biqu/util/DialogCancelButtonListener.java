package net.garvitor.biqu.util;

import android.view.View;

import net.garvitor.biqu.views.TipsDialog;

/**
 * Cancels the dialog on click; cancel rather than dismiss, so cancel listeners are notified.
 */
final class DialogCancelButtonListener implements View.OnClickListener {
    final TipsDialog dialog;

    DialogCancelButtonListener(TipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
