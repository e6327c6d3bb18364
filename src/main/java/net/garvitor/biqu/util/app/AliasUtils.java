package net.garvitor.biqu.util.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Names the launcher entry (activity or activity-alias) through which this app is shown.
 */
public class AliasUtils {

    /**
     * Returns the class name of the first enabled launcher entry of this package, or "" when it
     * has none.
     */
    public static String getAliasName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> entries = context.getPackageManager().queryIntentActivities(intent, 0);
        if (entries == null || entries.isEmpty()) {
            return "";
        }
        // For an activity-alias, activityInfo.name is the alias's own name.
        return entries.get(0).activityInfo.name;
    }
}
