/*
 * Broadcast receiver that, on each connectivity change, logs the active network's type and state.
 * When a network is connected, it initializes ConnectivityHelper if that has not been initialized
 * yet and READ_PHONE_STATE is granted.
 */
package net.garvitor.biqu.main.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.garvitor.biqu.common.manager.ConnectivityHelper;
import net.garvitor.biqu.common.manager.PermissionManager;
import net.garvitor.biqu.common.util.log.Logger;

/**
 * desc   :接收网络连接状态变化的广播接收器。
 **/
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.info("ConnectChangeReceiver", "onReceive");

        ConnectivityManager manager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which leads to the
        // error branch below.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            Logger.info("ConnectChangeReceiver", "--Network Type  = " + networkInfo.getTypeName());
            Logger.info("ConnectChangeReceiver", "--Network State = " + networkInfo.getState());
            if (networkInfo.isConnected()) {
                // 网络连通且有读取手机状态权限时，补做尚未完成的初始化
                if (!ConnectivityHelper.getInstance().isInitialized() && PermissionManager.getInstance()
                        .hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    // Runs only while isInitialized is false, so later broadcasts skip it; without
                    // the permission the call waits for a later connected broadcast.
                    ConnectivityHelper.getInstance().init(context, null);
                }
                Logger.info("ConnectChangeReceiver", "--bxm Network connected");
            }
        } else {
            Logger.error("ConnectChangeReceiver", "--bxm Network unavailable");
        }

    }
}
