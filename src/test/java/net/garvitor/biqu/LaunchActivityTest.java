package net.garvitor.biqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;

import java.lang.reflect.Field;

import net.garvitor.biqu.activity.MainActivity;
import net.garvitor.biqu.fragment.TabIndexFragment;
import net.garvitor.biqu.main.activity.StartActivity;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.manager.SessionManager;
import net.garvitor.biqu.standin.StandInServer;
import net.garvitor.biqu.util.BiquUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // statics outlive a test: no session and no guide flag from an earlier one
        PrefsManager.getInstance().getConfigPrefs().clear();
        Field session = SessionManager.class.getDeclaredField("instance");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Points the app at host through its own server setting. */
    private static void useServer(String host, String publicKey) {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("http_host_url_config", host)
                .putString("http_rsa_public_key_config", publicKey).commit();
        BiquUtils.initServerHost();
    }

    /** Runs the main looper until the activity starts another one, and returns that intent. */
    private static Intent awaitNextStarted(Activity activity) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null) {
            assertTrue("nothing started", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return next;
    }

    private static Activity launch() {
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    @Test
    public void launcherShowsTheGuideOnceThenReachesTheMainScreenWithFiveTabs() throws Exception {
        server = StandInServer.start(0);
        useServer("http://127.0.0.1:" + server.getPort(), server.getPublicKey());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);

        // first launch of this version: keep-alive, no patch, then the guide
        Activity launcher = launch();
        Intent guide = awaitNextStarted(launcher);
        assertEquals(StartActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, guide).setup().get();
        start.findViewById(net.garvitor.biqu.main.R.id.tvSkip).performClick();
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(start.isFinishing());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        FragmentTabHost tabs = (FragmentTabHost) mainActivity.findViewById(android.R.id.tabhost);
        for (String tab : new String[]{"主页", "退改计算器", "发现", "客服", "我的"}) {
            assertNotNull(tab, shadowOf(tabs).getSpecByTag(tab));
        }
        assertTrue(mainActivity.getSupportFragmentManager().findFragmentByTag("主页") instanceof TabIndexFragment);

        // the next launch of the same version goes straight to the main screen
        Intent again = awaitNextStarted(launch());
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void failedKeepAliveStillReachesTheMainScreen() throws Exception {
        // nothing listens on port 1: the keep-alive request fails
        useServer("http://127.0.0.1:1", null);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        PrefsManager.getInstance().getConfigPrefs().putBoolean("KEY_FIRST_LOADING" + BuildConfig.VERSION_CODE, true);

        Intent next = awaitNextStarted(launch());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deniedPhoneStatePermissionStopsAtTheTip() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        Activity launcher = launch();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(launcher).getNextStartedActivity().getAction());

        launcher.onRequestPermissionsResult(LaunchActivity.PERMISSIONS_REQUEST_CODE, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(launcher.isFinishing());
    }
}
