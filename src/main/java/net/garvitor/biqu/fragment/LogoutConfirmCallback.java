/*
 * Confirm handler for logout. When the network check passes, it logs out on the server, clears the
 * cached login and resets the isOverTime preference to 0. In every case it then dismisses the
 * fragment's confirmDialog, opens LoginActivity with KEY_SHOW_MAIN set, and records a logout
 * analytics event.
 */
package net.garvitor.biqu.fragment;

import android.content.Intent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.activity.LoginActivity;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.prefs.PrefsStore;
import net.garvitor.biqu.util.AnalyticsEvents;
import net.garvitor.biqu.util.BiquUtils;

class LogoutConfirmCallback implements View.OnClickListener {
    final TabMineFragment fragment;

    LogoutConfirmCallback(TabMineFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        PrefsStore store;
        // Without network the local login state is kept, but the user still lands on the login
        // screen.
        if (BiquUtils.checkNetwork(this.fragment.getActivity(), false)) {
            ApiClient.getInstance().logout();
            UserCache.getInstance().clearLogin();
            store = new PrefsStore("isOverTime", this.fragment.getView().getContext());
            store.putLong("isOverTime", Long.valueOf(0));
        }
        Intent i = new Intent(this.fragment.getActivity(), LoginActivity.class);
        i.putExtra("KEY_SHOW_MAIN", true);
        this.fragment.confirmDialog.dismiss();
        this.fragment.startActivity(i);
        AnalyticsEvents.onEvent(this.fragment.getActivity(), AnalyticsEvents.EVENT_LOGOUT);
    }
}
