/*
 * Stand-in for the Meiqia chat SDK's config (MQConfig, obfuscated name h): the conversation
 * screen's lifecycle callback, and (nested a) the UI settings.
 */
package com.meiqia.meiqiasdk.f;

import com.meiqia.meiqiasdk.a.b;

public class h {

    private static b lifecycleCallback;

    /** Sets the lifecycle callback (null clears it). */
    public static void a(b callback) {
        lifecycleCallback = callback;
    }

    public static b lifecycleCallback() {
        return lifecycleCallback;
    }

    /** UI settings. */
    public static class a {
        /** Title text colour resource; 0 = not customised. */
        public static int c;
    }
}
