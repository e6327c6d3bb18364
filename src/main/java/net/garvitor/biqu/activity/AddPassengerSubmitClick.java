package net.garvitor.biqu.activity;

import android.view.View;

/**
 * Routes the submit tap to the activity's showUserDetailInfo handler.
 */
final class AddPassengerSubmitClick implements View.OnClickListener {
    final AddPassengerActivity activity;
    AddPassengerSubmitClick(AddPassengerActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.showUserDetailInfo(); }
}
