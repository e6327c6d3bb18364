/*
 * Stand-in for Fabric's entry point: keeps the kits it was started with, for getKit.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric instance;
    private final List<Kit> kits = new ArrayList<Kit>();

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
            instance.kits.addAll(Arrays.asList(kits));
        }
        return instance;
    }

    /** The started kit of this type, or null before with() or when it was not given. */
    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        if (instance != null) {
            for (Kit kit : instance.kits) {
                if (type.isInstance(kit)) {
                    return type.cast(kit);
                }
            }
        }
        return null;
    }
}
