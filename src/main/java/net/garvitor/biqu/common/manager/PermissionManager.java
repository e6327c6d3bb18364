package net.garvitor.biqu.common.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: which are still denied, asking for them, and the tip that sends the user
 * to the app's settings.
 */
public class PermissionManager {

    private static PermissionManager instance;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** The permissions of the list that are not granted, in the list's order. */
    public List<String> getDeniedPermissions(String[] permissions, Context context) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public void requestPermissions(Activity activity, List<String> permissions, int requestCode) {
        activity.requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
    }

    public void showPermissionTip(String message, final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** What the settings tip says when a permission was refused. */
    public static String tip = "缺少必要的权限，请在设置中打开相应权限后重试";

    /** The tip with a way to the app's settings (showPermissionTip). */
    public void showSettingsTip(Context context, String message) {
        showPermissionTip(message, context);
    }
}
