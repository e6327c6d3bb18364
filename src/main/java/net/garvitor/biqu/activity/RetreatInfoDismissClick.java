/*
 * Only dismisses the activity's dialog field, which must be non-null when the click arrives.
 */
package net.garvitor.biqu.activity;

import android.view.View;

class RetreatInfoDismissClick implements View.OnClickListener {
    final RetreatInfoActivity activity;
    RetreatInfoDismissClick(RetreatInfoActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { activity.dialog.dismiss(); }
}
