package net.garvitor.biqu.common.manager;

import android.content.Context;

import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.manager.SessionManager;

/**
 * The modular screens' keep-alive: the old SessionManager's, which renews the session with the
 * server once it is older than an hour.
 */
public class ConnectivityHelper {

    private static ConnectivityHelper instance;

    public static synchronized ConnectivityHelper getInstance() {
        if (instance == null) {
            instance = new ConnectivityHelper();
        }
        return instance;
    }

    public void keepAlive(Context context, JsonResponseHandler handler) {
        SessionManager.getInstance().keepAlive(handler);
    }

    public boolean isKeepAlive() {
        return SessionManager.getInstance().isSessionValid();
    }
}
