package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Enter button on the start screen; delegates to enterApp.
 */
class StartEnterListener implements View.OnClickListener {
    final StartActivity activity;

    StartEnterListener(StartActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.enterApp();
    }
}
