/*
 * Receives the outcome of a patch download started by PatchManager and turns it into the
 * StateListener's stop, or into a second pass through loadOrDownloadPatch once the file is on
 * disk.
 */
package net.garvitor.biqu.manager;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import net.garvitor.biqu.callback.ActionListener;
import net.garvitor.biqu.callback.StateListener;
import net.garvitor.biqu.http.response.SessionResponse;

class PatchDownloadCallback implements ActionListener {

  final PatchManager manager;
  final StateListener listener;
  final Context context;
  final SessionResponse.Patch patch;

  PatchDownloadCallback(PatchManager manager, StateListener listener, Context context, SessionResponse.Patch patch) {
    this.manager = manager;
    this.listener = listener;
    this.context = context;
    this.patch = patch;
  }

  @Override
  public void onCancel() {
    Log.i("PatchManager:startCheck", "onDownloadCancelled");
    listener.onStop();
  }

  /**
   * The second argument is logged as the error code; either way the listener is told to stop.
   */
  @Override
  public void onResult(int confidential, int patchVersion) {
    Log.e("PatchManager:startCheck", "onDownloadFailed errcode="+patchVersion);
    listener.onStop();
  }

  @Override
  public void onSelected(int status) {

  }

  /**
   * Download finished: the file is rechecked with enableDownload false, so a file whose hash still
   * fails ends in onStop instead of another download.
   */
  @Override
  public void onUriSelected(Uri uri) {
    Log.i("PatchManager:startCheck", "onDownloadCompleted");
    manager.loadOrDownloadPatch(context, patch, listener, false);
  }

  @Override
  public void onDismiss() {

  }

}
