package net.garvitor.biqu.activity;

import android.view.View;

/**
 * Routes the tap to the activity's onClickLost handler.
 */
final class RetreatInfoLeftButtonClick implements View.OnClickListener {
    final RetreatInfoActivity activity;
    RetreatInfoLeftButtonClick(RetreatInfoActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.onClickLost(); }
}
