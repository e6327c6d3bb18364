package net.garvitor.biqu.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Confirm button of RetreatInfoActivity's call dialog: opens the dialer with the number filled in.
 */
class DialogConfirmListener implements View.OnClickListener {

    final RetreatInfoActivity activity;
    final String phone;

    DialogConfirmListener(RetreatInfoActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
