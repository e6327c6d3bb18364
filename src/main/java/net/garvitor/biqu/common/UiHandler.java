package net.garvitor.biqu.common;

import android.app.Activity;
import android.os.Handler;

import net.garvitor.biqu.BaseApplication;
import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.hash.CipherFactory;
import net.garvitor.biqu.hash.CryptoApi;

/**
 * The modular screens' access to the application: its main and worker handlers, the ciphers the
 * old client made at start, and the foreground screen the reply handlers talk to.
 */
public class UiHandler {

    /** The same ciphers the old client makes at start (BQApplication), ready before it. */
    public static CryptoApi aesCipher = CipherFactory.getCipher("AES", false);

    public static CryptoApi rsaCipher = CipherFactory.getCipher("RSA", false);

    private static UiHandler instance;

    private final BaseApplication app;

    public UiHandler(BaseApplication app) {
        this.app = app;
    }

    public static synchronized UiHandler getInstance() {
        if (instance == null) {
            instance = new UiHandler(BaseApplication.getInstance());
        }
        return instance;
    }

    /** Runs on the main thread. */
    public static Handler getMainHandler() {
        return getInstance().app.getHandler();
    }

    /** Same main-thread handler, under the name the screens' timers use. */
    public static Handler getHandler() {
        return getMainHandler();
    }

    /** The shared background looper. */
    public static Handler getWorkerHandler() {
        return getInstance().app.getWorkerHandler();
    }

    /** As the old BaseActivity does: the screen in front is the one replies toast on. */
    public void onActivityResumed(Activity activity) {
        BQApplication.getApp().setContext(activity);
        BQApplication.getApp().getSessionManager().register(activity);
    }

    public void onActivityPaused(Activity activity) {
        BQApplication.getApp().setContext(null);
        BQApplication.getApp().getSessionManager().unregister(activity);
    }
}
