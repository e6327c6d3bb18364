/*
 * Toggles whether ModifyPwdActivity's old-password field shows its text. Each click flips slot 0
 * of the activity's selections array and swaps the eye icon to match.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.util.BiquUtils;

class OldPwdVisibilityClickListener implements View.OnClickListener {
    final ModifyPwdActivity activity;

    OldPwdVisibilityClickListener(ModifyPwdActivity modifypwdactivity) {
        super();
        activity = modifypwdactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        // A true slot marks the text as hidden: the click shows the text, stores false and sets
        // the open eye. A false slot does the reverse, hiding the text, storing true and setting
        // the closed eye.
        if (activity.selections[0]) {
            BiquUtils.setPasswordVisible(activity.mOldPwdEt, true);
            activity.selections[0] = false;
            activity.selFirst.setBackgroundResource(R.drawable.pwd_eye_open);
        } else {
            activity.selections[0] = true;
            BiquUtils.setPasswordVisible(activity.mOldPwdEt, false);
            activity.selFirst.setBackgroundResource(R.drawable.pwd_eye_close);
        }
    }
}
