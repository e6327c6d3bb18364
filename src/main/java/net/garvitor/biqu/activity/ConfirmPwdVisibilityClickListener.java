/*
 * Toggles whether ModifyPwdActivity's confirm-password field shows its text. Each click flips slot
 * 2 of the activity's selections array and swaps the eye icon to match.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.util.BiquUtils;

class ConfirmPwdVisibilityClickListener implements View.OnClickListener {
    final ModifyPwdActivity activity;

    ConfirmPwdVisibilityClickListener(ModifyPwdActivity modifypwdactivity) {
        super();
        activity = modifypwdactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        // A true slot marks the text as hidden: the click shows the text with the open eye and
        // stores false. A false slot does the reverse, hiding the text, showing the closed eye and
        // storing true.
        if (activity.selections[2]) {
            BiquUtils.setPasswordVisible(activity.mConfirmPwdEt, true);
            activity.selThr.setBackgroundResource(R.drawable.pwd_eye_open);
            activity.selections[2] = false;
        } else {
            activity.selections[2] = true;
            BiquUtils.setPasswordVisible(activity.mConfirmPwdEt, false);
            activity.selThr.setBackgroundResource(R.drawable.pwd_eye_close);
        }
    }
}
