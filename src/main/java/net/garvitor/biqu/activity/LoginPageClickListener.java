package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Click handler on LoginActivity that calls sendValify; the class name does not describe the
 * action.
 */
final class LoginPageClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginPageClickListener(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        activity.sendValify();
    }
}
