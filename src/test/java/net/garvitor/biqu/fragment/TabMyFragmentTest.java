package net.garvitor.biqu.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.LoginActivityTest;
import net.garvitor.biqu.activity.MainActivity;
import net.garvitor.biqu.activity.ModifyPwdActivity;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The alternate "mine" tab (MainActivity does not use it), shown in the main screen for a user. */
@RunWith(RobolectricTestRunner.class)
public class TabMyFragmentTest {

    @Test
    public void showsTheUserAndOpensPasswordChange() throws Exception {
        StandInServer server = ApiClientStandInTest.startServer();
        try {
            server.accounts.register("13800138020", "secret1");
            LoginActivityTest.logIn("13800138020", "secret1");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TabMyFragment my = TabMyFragment.newInstance();
            main.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, my).commit();
            main.getSupportFragmentManager().executePendingTransactions();

            assertEquals("138*****020", ((TextView) my.getView().findViewById(R.id.tv_my_phone_no)).getText().toString());
            assertEquals("修改密码", ((TextView) my.getView().findViewById(R.id.tv_mod_pwd)).getText().toString());
            my.getView().findViewById(R.id.btn_modify_pwd).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ModifyPwdActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(1, intent.getIntExtra("KEY_MOD_PWD_TYPE", 0));
        } finally {
            LoginActivityTest.closeAll();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            server.stop();
            AppConstants.RSA_PUBLIC_KEY = null;
        }
    }
}
