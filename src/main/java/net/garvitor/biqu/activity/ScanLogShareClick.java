/*
 * Calls EmulatorDetector.isEmulator with the activity's stored context on each click. If it
 * returns true, the process ends. Otherwise an ACTION_SEND intent carries the file at
 * activity.filePath, then a short toast appears.
 */
package net.garvitor.biqu.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import net.garvitor.biqu.util.EmulatorDetector;

// Shares the log file, or exits the app when the check on the context succeeds.
class ScanLogShareClick implements View.OnClickListener {
    final ScanActivity activity;
    ScanLogShareClick(ScanActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        Context context = activity.context;
        if (EmulatorDetector.isEmulator(context)) {
            // System.exit(0) ends the whole process at once, without finishing activities or
            // showing anything.
            System.exit(0);
        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, "\u6d4b\u8bd5log\u65e5\u5fd7");
            share.putExtra(Intent.EXTRA_TEXT, "\u6d4b\u8bd5log\u65e5\u5fd7");
            share.putExtra(Intent.EXTRA_CC, "\u6d4b\u8bd5log\u65e5\u5fd7");
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + activity.filePath));
            share.setType("text/plain");
            // If no app accepts text/plain sends, startActivity throws ActivityNotFoundException
            // and the toast is never shown.
            activity.startActivity(share);
            Toast.makeText(context, "\u8bf7\u7a0d\u540e...", Toast.LENGTH_SHORT).show();
        }
    }
}
