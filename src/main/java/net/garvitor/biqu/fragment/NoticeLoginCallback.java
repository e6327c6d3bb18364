/*
 * Confirm-button handler for a login prompt shown from the mine tab's notices. It dismisses its
 * PromptDialog, then starts LoginActivity.
 */
package net.garvitor.biqu.fragment;

import android.content.Intent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.activity.LoginActivity;
import net.garvitor.biqu.views.PromptDialog;

class NoticeLoginCallback implements View.OnClickListener {
    final PromptDialog dialog;
    final TabMineFragment fragment;

    NoticeLoginCallback(TabMineFragment fragment, PromptDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // The fragment's activity is used as the Intent context, so the fragment must be attached
        // at click time.
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), LoginActivity.class));
    }
}
