/*
 * Forwards every click on its view to the activity's onRigsterClick, passing no view details
 * along.
 */
package net.garvitor.biqu.activity;

import android.view.View;

final class RegisterNextClickListener implements View.OnClickListener {
    final RegisterActivity activity;
    RegisterNextClickListener(RegisterActivity activity) { this.activity = activity; }
    public void onClick(View v) { activity.onRigsterClick(); }
}
