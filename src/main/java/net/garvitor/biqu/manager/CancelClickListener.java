/*
 * Handles the cancel button of the restart dialog that PatchManager shows after a verified patch:
 * it closes the dialog and reports a stop to the waiting StateListener.
 */
package net.garvitor.biqu.manager;

import android.content.DialogInterface;
import android.util.Log;

import net.garvitor.biqu.callback.StateListener;

class CancelClickListener implements DialogInterface.OnClickListener {

  final PatchManager manager;
  final StateListener listener;

  CancelClickListener(PatchManager manager, StateListener listener) {
    this.manager = manager;
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    listener.onStop();
    Log.i("PatchManager", "onPatchLoadFailed user cancel restart");
  }

}
