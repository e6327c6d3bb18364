package net.garvitor.biqu.util;

import android.view.View;

import net.garvitor.biqu.views.ContentDialog;

/**
 * Cancels the dialog on click; cancel rather than dismiss, so cancel listeners are notified.
 */
final class DialogCancelButtonListener implements View.OnClickListener {
    final ContentDialog dialog;

    DialogCancelButtonListener(ContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
