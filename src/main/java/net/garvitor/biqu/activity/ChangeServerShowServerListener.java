/*
 * Stores only the owning activity, so one instance can serve any view on the server-switch screen.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Click handler that forwards to the activity's showServer.
 */
final class ChangeServerShowServerListener implements View.OnClickListener {
    final  ChangeServerActivity activity;
    ChangeServerShowServerListener(ChangeServerActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.showServer();
    }
}
