package net.garvitor.biqu.activity;

import android.view.View;

/**
 * Routes the tap to the activity's clickClearName handler.
 */
final class SetNameInfoClick implements View.OnClickListener {
    final SetNameInfoActivity activity;
    SetNameInfoClick(SetNameInfoActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.clickClearName(); }
}
