/*
 * Dialog key listener that treats a released back key as leaving the screen. It dismisses the
 * progress dialog, cancels outstanding ApiClient requests and finishes the activity.
 */
package net.garvitor.biqu.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.http.ApiClient;

class BaseKeyListener implements DialogInterface.OnKeyListener {

    final BaseActivity activity;

    BaseKeyListener(BaseActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP counts, so one back press runs this once instead of on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.dismissProgressDialog();
            // Pending requests are cancelled so their replies do not arrive after leaving.
            ApiClient.getInstance().cancelRequests();
            activity.finish();
        }
        // Returns false even after handling back, so the dialog still receives the key for its
        // default handling.
        return false;
    }

}
