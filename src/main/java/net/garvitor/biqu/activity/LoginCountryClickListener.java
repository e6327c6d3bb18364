package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Click handler on LoginActivity that calls findPwd, whatever the class name suggests.
 */
final class LoginCountryClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCountryClickListener(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        activity.findPwd();
    }
}
