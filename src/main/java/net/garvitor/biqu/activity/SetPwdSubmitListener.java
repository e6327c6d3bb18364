package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Submit button on the set-password screen. The click is delegated entirely to the activity's
 * resetPwd.
 */
final class SetPwdSubmitListener implements View.OnClickListener {
    final SetPwdActivity activity;

    SetPwdSubmitListener(SetPwdActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        activity.resetPwd();
    }
}
