package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Jump button on the start screen; calls enterApp like the skip and enter buttons.
 */
class StartJumpListener implements View.OnClickListener {
    final StartActivity activity;

    StartJumpListener(StartActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.enterApp();
    }
}
