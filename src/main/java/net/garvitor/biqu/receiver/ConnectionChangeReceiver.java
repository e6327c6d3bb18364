/*
 * On each connectivity broadcast, logs the active network. When that network is connected and
 * SessionManager reports the session invalid, it asks SessionManager to keep the session alive.
 * With no active network it only logs an error.
 */
package net.garvitor.biqu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import net.garvitor.biqu.manager.SessionManager;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("ConnectChangeReceiver", "onReceive");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which selects the error-log
        // branch.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            Log.i("ConnectChangeReceiver", "--Network Type  = " + networkInfo.getTypeName());
            Log.i("ConnectChangeReceiver", "--Network State = " + networkInfo.getState());

            if (networkInfo.isConnected()) {
                if (!SessionManager.getInstance().isSessionValid()) {
                    // Checked first, so a reconnect while the session is still valid makes no
                    // keepAlive call.
                    SessionManager.getInstance().keepAlive(null);
                }
                Log.i("ConnectChangeReceiver", "--bxm Network connected");
            }
        } else {
            Log.e("ConnectChangeReceiver", "--bxm Network unavailable");
        }
    }
}
