/*
 * Stand-in for the Nuwa hot-fix library's entry point. Patching means putting a patch dex ahead of
 * the app's classes in the dex class loader, which the JVM host does not have, so no patch is
 * applied.
 */
package cn.jiajixin.nuwa;

import android.content.Context;

public class Nuwa {

    public static void init(Context context) {
    }

    public static void loadPatch(Context context, String patchPath) {
    }
}
