/*
 * Forwards each click on its view to the activity's onClickLost without using the view.
 */
package net.garvitor.biqu.activity;

import android.view.View;

final class RetreatInfoLostClick implements View.OnClickListener {
    final RetreatInfoActivity activity;
    RetreatInfoLostClick(RetreatInfoActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.onClickLost(); }
}
