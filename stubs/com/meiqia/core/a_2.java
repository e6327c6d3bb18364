/*
 * Stand-in for the Meiqia chat SDK's manager (MQManager, obfuscated name a_2 as the app uses it).
 * There is no chat service here: opening and closing the service connection do nothing.
 */
package com.meiqia.core;

import android.content.Context;

public class a_2 {

    private static a_2 instance;

    /** The manager. */
    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Closes the service connection. */
    public void f() {
    }

    /** Opens the service connection. */
    public void g() {
    }
}
