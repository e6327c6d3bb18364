package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Skip button on the start screen; same action as the enter button.
 */
class StartSkipListener implements View.OnClickListener {
    final StartActivity activity;

    StartSkipListener(StartActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.enterApp();
    }
}
