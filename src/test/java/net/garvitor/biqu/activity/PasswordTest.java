package net.garvitor.biqu.activity;

import static net.garvitor.biqu.activity.LoginActivityTest.logIn;
import static net.garvitor.biqu.activity.LoginActivityTest.receiveSms;
import static net.garvitor.biqu.activity.LoginActivityTest.syncSession;
import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import net.garvitor.biqu.R;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, forgotten password, set and change the password, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiClientStandInTest.startServer();
        UserCache.getInstance().clearLogin();
        syncSession();
    }

    @After
    public void tearDown() throws InterruptedException {
        LoginActivityTest.closeAll();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        AppConstants.RSA_PUBLIC_KEY = null;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " not started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return LoginActivityTest.start(cls, intent);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithSmsCodeThenSetPassword() throws Exception {
        server.accounts.register("13800138002", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);

        // a phone that has an account is told so, and gets no code
        type(register, R.id.et_register_phone, "13800138002");
        register.findViewById(R.id.btn_send_valify).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您的手机号码已经注册！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvId)).getText().toString());
        assertNull(server.account.codeSentTo("13800138002"));
        ShadowDialog.getLatestDialog().dismiss();

        type(register, R.id.et_register_phone, "13700137000");
        register.findViewById(R.id.btn_send_valify).performClick();
        await(() -> server.account.smsTo("13700137000") != null);
        receiveSms("1069000", server.account.smsTo("13700137000"));
        EditText code = register.findViewById(R.id.et_register_code);
        await(() -> server.account.codeSentTo("13700137000").equals(code.getText().toString()));
        ((CheckBox) register.findViewById(R.id.btn_agree)).setChecked(true);
        register.findViewById(R.id.btn_register_next).performClick();
        await(register::isFinishing);
        Accounts.User user = server.accounts.byPhone("13700137000");
        assertNotNull(user);
        assertTrue(UserCache.getInstance().isLoggedIn());

        // the new user has no password and sets one
        SetPwdActivity setPwd = next(register, SetPwdActivity.class);
        type(setPwd, R.id.et_new_pwd, "abc123");
        type(setPwd, R.id.et_sed_pwd, "abc124");
        setPwd.findViewById(R.id.btn_confirm).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(setPwd, R.id.et_sed_pwd, "abc123");
        setPwd.findViewById(R.id.btn_confirm).performClick();
        await(setPwd::isFinishing);
        assertEquals("abc123", user.password);
        assertFalse(UserCache.getInstance().getLoginBean().getPwd().isEmpty());
    }

    /** A code sent 10 s ago: while its countdown runs, the register screen sends no other code. */
    @Test
    public void registerSendsNoCodeWhileTheCountdownRuns() throws Exception {
        PrefsManager.getInstance().getConfigPrefs().putLong("RegisterTimes", System.currentTimeMillis() - 10000);
        try {
            RegisterActivity register = LoginActivityTest.start(RegisterActivity.class, null);
            type(register, R.id.et_register_phone, "13700137011");
            register.findViewById(R.id.btn_send_valify).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().matches("请在\\d+秒后重试"));
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNull(server.account.codeSentTo("13700137011"));
        } finally {
            PrefsManager.getInstance().getConfigPrefs().putLong("RegisterTimes", 0L);
        }
    }

    @Test
    public void resetForgottenPasswordWithCheckedCode() throws Exception {
        Accounts.User user = server.accounts.register("13800138003", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, "13800138003");
        login.findViewById(R.id.btn_find_pwd).performClick();
        ResetPwdFirstActivity first = next(login, ResetPwdFirstActivity.class);
        assertEquals("13800138003", ((EditText) first.findViewById(R.id.et_phone)).getText().toString());
        first.findViewById(R.id.btn_send_valify).performClick();
        await(() -> server.account.codeSentTo("13800138003") != null);
        String sent = server.account.codeSentTo("13800138003");

        // a new password is not taken for a phone whose code was not checked
        type(first, R.id.et_code, sent.equals("000000") ? "111111" : "000000");
        first.findViewById(R.id.btn_confirm).performClick();
        await(() -> "您输入的验证码有误".equals(ShadowToast.getTextOfLatestToast()));
        server.account.codeLifetimeMillis = 0;
        type(first, R.id.et_code, sent);
        first.findViewById(R.id.btn_confirm).performClick();
        await(() -> "验证码已过期".equals(ShadowToast.getTextOfLatestToast()));
        server.account.codeLifetimeMillis = 600000;
        first.findViewById(R.id.btn_confirm).performClick();
        await(first::isFinishing);

        ResetPwdOktActivity ok = next(first, ResetPwdOktActivity.class);
        type(ok, R.id.et_new_pwd, "newpwd1");
        type(ok, R.id.et_sed_pwd, "newpwd1");
        ok.findViewById(R.id.btn_confirm).performClick();
        await(ok::isFinishing);
        assertEquals("newpwd1", user.password);
        logIn("13800138003", "newpwd1");
    }

    @Test
    public void changePasswordNeedsTheCurrentOne() throws Exception {
        Accounts.User user = server.accounts.register("13800138004", "secret1");
        logIn("13800138004", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivityTest.mineTab(main).getView().findViewById(R.id.imb_update_pwd).performClick();
        ModifyPwdActivity modify = next(main, ModifyPwdActivity.class);
        type(modify, R.id.et_old_pwd, "secret9");
        type(modify, R.id.et_new_pwd, "secret2");
        type(modify, R.id.et_confirm_pwd, "secret2");
        modify.rightView.performClick();
        await(() -> "当前密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret1", user.password);
        assertFalse(modify.isFinishing());

        type(modify, R.id.et_old_pwd, "secret1");
        modify.rightView.performClick();
        await(modify::isFinishing);
        assertEquals("secret2", user.password);
    }
}
