/*
 * Click listener that opens the crash viewer through the activity's showCrashviewer method; the
 * clicked view is not used.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class ChangeServerCrashViewerListener implements View.OnClickListener {
    final  ChangeServerActivity activity;
    ChangeServerCrashViewerListener(ChangeServerActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
       activity.showCrashviewer();
    }
}
