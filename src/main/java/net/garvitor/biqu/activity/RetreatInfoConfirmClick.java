/*
 * Forwards each click on its view to the activity's onClickCall, ignoring the clicked view.
 */
package net.garvitor.biqu.activity;

import android.view.View;

final class RetreatInfoConfirmClick implements View.OnClickListener {
    final RetreatInfoActivity activity;
    RetreatInfoConfirmClick(RetreatInfoActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.onClickCall(); }
}
