/*
 * Click handler that opens the main screen from the set-password screen without submitting a
 * password.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

class SetPwdGoMainListener implements View.OnClickListener {
    final SetPwdActivity activity;

    SetPwdGoMainListener(SetPwdActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        // Unlike the success path, this screen is not finished, so it stays on the back stack.
        activity.startActivity(intent);
    }
}
