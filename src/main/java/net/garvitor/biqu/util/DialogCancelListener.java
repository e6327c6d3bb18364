package net.garvitor.biqu.util;

import android.view.View;

import net.garvitor.biqu.views.TipsDialog;

/**
 * Click handler that cancels the given dialog, not dismisses it, so its cancel listeners run.
 */
final class DialogCancelListener implements View.OnClickListener {
    final TipsDialog dialog;

    DialogCancelListener(TipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
