/*
 * Stand-in for the SpinyTech modular-architecture router's local router (obfuscated name a, as
 * the call sites use it). The app registers each (provider, action) with register(); route
 * requests are dispatched to the registered action with the request's Bundle. A route nobody
 * registered is logged and answered false.
 */
package com.spinytech.macore.b;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class a {

    /** What a route does: typically starts the screen that reads the route's extras. */
    public interface Action {
        void invoke(Context context, Bundle data);
    }

    private static final String TAG = "LocalRouter";
    private static final Map<String, Action> ROUTES = new HashMap<String, Action>();
    private static a instance;

    public static synchronized void register(String provider, String action, Action target) {
        ROUTES.put(provider + "/" + action, target);
    }

    /** The router instance. */
    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** Routes the request; true when a registered action ran it. */
    public boolean a(Context context, c request, Object extra) {
        Action target;
        synchronized (a.class) {
            target = ROUTES.get(request.provider + "/" + request.action);
        }
        if (target == null) {
            Log.w(TAG, "no route for " + request.provider + "/" + request.action);
            return false;
        }
        target.invoke(context, request.data instanceof Bundle ? (Bundle) request.data : null);
        return true;
    }
}
