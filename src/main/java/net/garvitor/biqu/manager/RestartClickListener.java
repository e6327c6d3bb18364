/*
 * Restarts the app when the user confirms the restart dialog: it launches LaunchActivity as a new
 * task and then kills its own process.
 */
package net.garvitor.biqu.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import net.garvitor.biqu.LaunchActivity;

class RestartClickListener implements DialogInterface.OnClickListener {

  final PatchManager manager;
  final Context context;

  RestartClickListener(PatchManager manager, Context context) {
    this.manager = manager;
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    Intent intent = new Intent();
    intent.setClass(context, LaunchActivity.class);
    // NEW_TASK is required when context is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    Process.killProcess(Process.myPid());
  }

}
