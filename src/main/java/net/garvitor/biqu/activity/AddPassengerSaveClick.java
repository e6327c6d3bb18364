/*
 * Forwards every click on its view to the activity's savePassenger, ignoring which view was
 * clicked.
 */
package net.garvitor.biqu.activity;

import android.view.View;

final class AddPassengerSaveClick implements View.OnClickListener {
    final AddPassengerActivity activity;
    AddPassengerSaveClick(AddPassengerActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.savePassenger(); }
}
