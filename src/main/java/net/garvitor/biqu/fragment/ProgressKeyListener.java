package net.garvitor.biqu.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.http.ApiClient;

/**
 * Back-key handler for the progress dialog; it closes the dialog and cancels pending HTTP requests.
 */
class ProgressKeyListener implements DialogInterface.OnKeyListener {
    final BaseFragment dialog;

    ProgressKeyListener(BaseFragment dialog) {
        this.dialog = dialog;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; false is returned so the dialog still gets the key.
        if (keyCode == 4) {
            this.dialog.dismissProgress();
            ApiClient.getInstance().cancelRequests();
            this.dialog.dismissProgress();
        }
        return false;
    }
}
