package net.garvitor.biqu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;

import java.io.File;
import java.io.FileOutputStream;

import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.db.CityDao;
import net.garvitor.biqu.db.DbHelper;
import net.garvitor.biqu.manager.SessionManager;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWebView;

/**
 * The README's start command, an example rather than a test: runs the app under Robolectric with
 * the stand-in server, from the manifest's launcher, and saves a PNG of each screen it reaches
 * under target/screens/.
 *
 *     mvn -B test -Dtest=StartTour -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTour.ServerSettingApp.class, qualifiers = "w360dp-h640dp-xhdpi",
        shadows = {StartTour.WebViewWithHandler.class, StartTour.RealTabHost.class,
                StartTour.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {

    static StandInServer server;

    /** The host's WebView has no provider to hand out its handler; a device's gives the main one. */
    @Implements(WebView.class)
    public static class WebViewWithHandler extends ShadowWebView {
        @Implementation
        protected Handler getHandler() {
            return new Handler(Looper.getMainLooper());
        }
    }

    /** The host's TabHost only records its tabs; this one lets the real one draw its tab bar. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * The app on a phone with a device id, its server setting pointed at the stand-in before its
     * own start reads it.
     */
    public static class ServerSettingApp extends BQApplication {
        @Override
        public void onCreate() {
            try {
                server = StandInServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
            getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                    .putString("http_host_url_config", "http://127.0.0.1:" + server.getPort())
                    .putString("http_rsa_public_key_config", server.getPublicKey()).commit();
            super.onCreate();
        }
    }

    private final File dir = new File("target/screens");
    private int shots;

    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                System.out.println("started " + intent.getComponent().getClassName());
                return intent;
            }
            settle(20);
        }
        throw new IllegalStateException(activity.getClass().getSimpleName() + " started nothing");
    }

    private void shot(Activity activity, String name) throws Exception {
        settle(300);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file);
    }

    @Test
    public void tour() throws Exception {
        dir.mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.out.println("server " + AppConstants.MAPI_URL);

        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shot(launch, "launch");
        Intent guide = next(launch);
        Activity start = Robolectric.buildActivity(Class.forName(guide.getComponent().getClassName())
                .asSubclass(Activity.class), guide).setup().get();
        shot(start, "guide");
        start.findViewById(net.garvitor.biqu.main.R.id.tvSkip).performClick();

        Intent main = next(start);
        Activity mainActivity = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName())
                .asSubclass(Activity.class), main).setup().get();
        settle(2000);
        System.out.println("session " + SessionManager.getInstance().getSessionId());
        System.out.println("city CAN in the database: "
                + new CityDao(new DbHelper(mainActivity)).findCityByCode("CAN"));
        FragmentTabHost tabs = (FragmentTabHost) mainActivity.findViewById(android.R.id.tabhost);
        for (int i = 0; i < 5; i++) {
            tabs.setCurrentTab(i);
            shot(mainActivity, "tab" + i);
        }
        server.stop();
    }
}
