package net.garvitor.biqu.activity;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.garvitor.biqu.R;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.fragment.TabMineFragment;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandInServer server;

    /**
     * Logs the app in as a user does: the login screen, phone and password typed, "log in" tapped;
     * returns once the app keeps the user. For other tests that need a logged-in user.
     */
    public static void logIn(String phone, String password) throws InterruptedException {
        UserCache.getInstance().clearLogin();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> UserCache.getInstance().isLoggedIn() && login.isFinishing());
    }

    /** The "mine" tab of a started main screen. */
    static TabMineFragment mineTab(MainActivity main) {
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        return (TabMineFragment) main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[4]);
    }

    @Before
    public void setUp() throws Exception {
        server = ApiClientStandInTest.startServer();
        UserCache.getInstance().clearLogin();
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        AppConstants.RSA_PUBLIC_KEY = null;
    }

    @Test
    public void logInWithPasswordFromMineTabThenLogOut() throws Exception {
        Accounts.User user = server.accounts.register("13800138000", "secret1");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        TabMineFragment mine = mineTab(main);
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.btn_login).getVisibility());

        mine.getView().findViewById(R.id.btn_login).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);

        assertTrue(UserCache.getInstance().isLoggedIn());
        assertEquals(user.id, UserCache.getInstance().getLoginBean().getId());
        assertEquals(user.token, UserCache.getInstance().getLoginBean().getT());
        mainController.pause().resume();
        assertEquals("138*****000", ((TextView) mine.getView().findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.btn_exit).getVisibility());
        assertEquals("修改密码", ((TextView) mine.getView().findViewById(R.id.tv_updatepwd)).getText().toString());

        // log out: the confirm dialog, then the server ends the login and the app forgets it
        mine.getView().findViewById(R.id.btn_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertFalse(UserCache.getInstance().isLoggedIn());
        await(() -> user.token == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
