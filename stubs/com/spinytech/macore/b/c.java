/*
 * Stand-in for the SpinyTech router's request (obfuscated name c, as the call sites use it):
 * provider, action and the data (a Bundle) to pass on.
 */
package com.spinytech.macore.b;

import android.content.Context;

public class c {

    String provider;
    String action;
    Object data;

    /** A new request. */
    public static c a(Context context) {
        return new c();
    }

    public c b(String provider) {
        this.provider = provider;
        return this;
    }

    public c c(String action) {
        this.action = action;
        return this;
    }

    public c a(Object data) {
        this.data = data;
        return this;
    }
}
