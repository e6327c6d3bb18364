/*
 * Stand-in for the Crashlytics kit. Nothing is reported anywhere; the user details are only kept
 * in the kit's core.
 */
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static Crashlytics unstarted;

    public final CrashlyticsCore core = new CrashlyticsCore();

    /** The kit given to Fabric.with, or one kept here when Fabric was not started; never null. */
    public static synchronized Crashlytics getInstance() {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        if (kit != null) {
            return kit;
        }
        if (unstarted == null) {
            unstarted = new Crashlytics();
        }
        return unstarted;
    }

    public static void setUserIdentifier(String identifier) {
        getInstance().core.setUserIdentifier(identifier);
    }
}
