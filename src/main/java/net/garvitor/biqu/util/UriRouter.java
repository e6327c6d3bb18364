package net.garvitor.biqu.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an in-app link (scheme "biquadr") with the screen of this app that declares it.
 */
public class UriRouter {

    /**
     * Returns false, opening nothing, when no screen of this app handles the link.
     */
    public static boolean route(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
