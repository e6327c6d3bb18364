package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Click handler on ModifyPwdActivity that calls submitPassword.
 */
class ModifyPwdSaveClickListener implements View.OnClickListener {

    final ModifyPwdActivity activity;

    ModifyPwdSaveClickListener(ModifyPwdActivity modifypwdactivity) {
        super();
        activity = modifypwdactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        activity.submitPassword();
    }
}
