/*
 * Click listener that closes LoginActivity. When the activity's showMainOnSuccess flag is true, it
 * first opens MainActivity with KEY_SHOW_MAIN set to true.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

class LoginDoneClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginDoneClickListener(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        // startActivity runs before finish, so MainActivity is already launched when the login
        // screen closes.
        if (activity.showMainOnSuccess) {
            Intent intent = new Intent(activity, net.garvitor.biqu.activity.MainActivity.class);
            intent.putExtra("KEY_SHOW_MAIN", true);
            activity.startActivity(intent);
            activity.finish();
            return;
        } else {
            activity.finish();
            return;
        }
    }
}
