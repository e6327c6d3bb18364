package net.garvitor.biqu.activity;

import android.view.View;

/**
 * Routes the detail-info tap to the activity's showUserDetailInfo handler.
 */
final class AddPassengerDetailInfoClickListener implements View.OnClickListener {
    final AddPassengerActivity activity;
    AddPassengerDetailInfoClickListener(AddPassengerActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.showUserDetailInfo(); }
}
