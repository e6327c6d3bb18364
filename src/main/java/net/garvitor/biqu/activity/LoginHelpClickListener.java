package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Click handler on LoginActivity that calls Click_login_phone, whatever the class name suggests.
 */
final class LoginHelpClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginHelpClickListener(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        activity.Click_login_phone();
    }
}
