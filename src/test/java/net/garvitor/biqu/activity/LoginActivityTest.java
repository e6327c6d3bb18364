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
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.StandInServer;

import com.tencent.android.tpush.XGPushConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        syncSession();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> UserCache.getInstance().isLoggedIn() && login.isFinishing());
    }

    /**
     * Delivers an SMS as the system does when one arrives: the SMS_RECEIVED broadcast with the
     * message as a GSM SMS-DELIVER pdu (text in UCS-2).
     */
    public static void receiveSms(String from, String text) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0x00);                       // no SMSC address
        pdu.write(0x04);                       // SMS-DELIVER, no more messages
        pdu.write(from.length());
        pdu.write(0x81);                       // national number
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00);                       // protocol id
        pdu.write(0x08);                       // UCS-2
        for (int b : new int[]{0x62, 0x21, 0x31, 0x22, 0x00, 0x00, 0x00}) {
            pdu.write(b);                      // time stamp
        }
        byte[] body = text.getBytes(java.nio.charset.StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{pdu.toByteArray()});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Screens a test started, closed at its end as leaving them would (the SMS listening ends). */
    static final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();

    static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    public static void closeAll() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        // the next test's server does not know this login
        UserCache.getInstance().clearLogin();
    }

    /** A session with the server, as the launch screen keeps one before the other screens. */
    public static void syncSession() throws InterruptedException {
        ApiClientStandInTest.Outcome<HttpResponse> chain = new ApiClientStandInTest.Outcome<>(HttpResponse.class);
        ApiClient.getInstance().sync(chain);
        await(() -> chain.code != null);
    }

    /** The phone's SMS store as the telephony provider keeps it: messages arrive in the inbox. */
    public static class SmsStore extends android.content.ContentProvider {
        private final android.database.MatrixCursor inbox = new android.database.MatrixCursor(new String[]{"_id", "body"});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] selectionArgs, String sortOrder) {
            // newest first
            android.database.MatrixCursor out = new android.database.MatrixCursor(new String[]{"_id", "body"});
            for (int i = inbox.getCount() - 1; i >= 0; i--) {
                inbox.moveToPosition(i);
                out.addRow(new Object[]{inbox.getLong(0), inbox.getString(1)});
            }
            return out;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            inbox.addRow(new Object[]{inbox.getCount() + 1L, values.getAsString("body")});
            getContext().getContentResolver().notifyChange(uri, null);
            return android.net.Uri.withAppendedPath(uri, String.valueOf(inbox.getCount()));
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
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
        // no code sent in the last minute (an earlier test's send): the login screen's countdown is not running
        PrefsManager.getInstance().getConfigPrefs().putLong("LoginTimes", 0L);
        syncSession();
    }

    @After
    public void tearDown() throws InterruptedException {
        closeAll();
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
        server.pushTokens.clear();
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        // the login reports the device's push token
        await(() -> XGPushConfig.getToken(login).equals(server.pushTokens.get("860000000000001")));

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

    @Test
    public void logInWithCodeFromSmsRegistersNewPhone() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.btn_login_phone).performClick();
        EditText phone = login.findViewById(R.id.et_login_phone);
        EditText code = login.findViewById(R.id.et_code);
        // the code mode shows the code and hides the password
        assertTrue(code.isShown() && !login.findViewById(R.id.et_login_pwd).isShown());

        // the screens refuse an empty and a malformed number, sending nothing
        phone.setText("");
        login.findViewById(R.id.btn_send_valify).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("1380013800");
        login.findViewById(R.id.btn_send_valify).performClick();
        assertEquals("填写的手机号码不正确", ShadowToast.getTextOfLatestToast());

        phone.setText("13900139000");
        login.findViewById(R.id.btn_send_valify).performClick();
        await(() -> server.account.codeSentTo("13900139000") != null);
        String sent = server.account.codeSentTo("13900139000");
        // a wrong code is refused
        code.setText(sent.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserCache.getInstance().isLoggedIn());

        // the SMS arrives and fills the code field
        receiveSms("1069000", server.account.smsTo("13900139000"));
        await(() -> sent.equals(code.getText().toString()));
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        Accounts.User user = server.accounts.byPhone("13900139000");
        assertNotNull(user);
        assertEquals(user.token, UserCache.getInstance().getLoginBean().getT());
        assertEquals("", UserCache.getInstance().getLoginBean().getPwd());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        server.accounts.register("13800138001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800138001");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("secret2");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> "手机号或密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserCache.getInstance().isLoggedIn());
    }

    @Test
    public void codeFieldFilledFromTheSmsStore() throws Exception {
        Robolectric.setupContentProvider(SmsStore.class, "sms");
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.btn_login_phone).performClick();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13900139001");
        login.findViewById(R.id.btn_send_valify).performClick();
        await(() -> server.account.smsTo("13900139001") != null);
        // the system stores the arriving SMS in the inbox, whose observers hear of it
        android.content.ContentValues sms = new android.content.ContentValues();
        sms.put("body", server.account.smsTo("13900139001"));
        RuntimeEnvironment.getApplication().getContentResolver().insert(android.net.Uri.parse("content://sms/inbox"), sms);
        EditText code = login.findViewById(R.id.et_code);
        await(() -> server.account.codeSentTo("13900139001").equals(code.getText().toString()));
    }
}
