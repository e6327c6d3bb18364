package net.garvitor.biqu.common.util;

import android.Manifest;
import android.app.Activity;

import java.util.List;

import net.garvitor.biqu.common.manager.PermissionManager;

/**
 * Permission checks of the modular screens through the common PermissionManager: whether the
 * permission is granted, asking for it when request is set and it is not.
 * Guess (no caller says): check / checkPermission are for reading the SMS code (login and reset
 * password read it), checkLocation for the location (city search).
 */
public class PermissionUtils {

    public static final int REQUEST_CODE = 100;

    public static boolean check(Activity activity, boolean request) {
        return check(activity, request, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
    }

    public static boolean checkPermission(Activity activity, boolean request) {
        return check(activity, request);
    }

    public static boolean checkLocation(Activity activity, boolean request) {
        return check(activity, request, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static boolean check(Activity activity, boolean request, String... permissions) {
        List<String> denied = PermissionManager.getInstance().getDeniedPermissions(permissions, activity);
        if (denied.isEmpty()) {
            return true;
        }
        if (request) {
            PermissionManager.getInstance().requestPermissions(activity, denied, REQUEST_CODE);
        }
        return false;
    }
}
