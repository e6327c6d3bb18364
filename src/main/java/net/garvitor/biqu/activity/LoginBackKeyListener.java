package net.garvitor.biqu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.http.ApiClient;

/**
 * Dialog key listener on LoginActivity that handles back and leaves the login screen, cancelling
 * pending API requests.
 */
class LoginBackKeyListener implements DialogInterface.OnKeyListener {
    final LoginActivity activity;

    LoginBackKeyListener(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; every other key passes through untouched.
        if (i == 4)
            if (activity.showMainOnSuccess) {
                // Both branches cancel the pending requests, so leaving login by back drops them
                // either way.
                ApiClient.getInstance().cancelRequests();
                Intent intent = new Intent(activity, net.garvitor.biqu.activity.MainActivity.class);
                intent.putExtra("KEY_SHOW_MAIN", true);
                activity.dismissProgressDialog();
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.dismissProgressDialog();
                activity.finish();
                ApiClient.getInstance().cancelRequests();
            }
        // Returning false leaves the event unconsumed, so the dialog still gets its default
        // handling even after back.
        return false;
    }
}
