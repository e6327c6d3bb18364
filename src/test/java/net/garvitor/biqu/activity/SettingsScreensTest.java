package net.garvitor.biqu.activity;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.garvitor.biqu.R;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.manager.SessionManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.standin.StandInServer;
import net.garvitor.biqu.util.BiquUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiClientStandInTest.startServer();
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // requests still waiting (retries) would answer into the next test
        net.garvitor.biqu.http.ApiClient.getInstance().cancelRequests();
        server.stop();
    }

    private static View tab(MainActivity main, int index, String tag) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void customerServiceTabOpensTheChatWhereATypedMessageShows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View service = tab(main, 3, "客服");
        service.findViewById(R.id.rl_info_phone).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + ((TextView) service.findViewById(R.id.call_phone)).getText(), dial.getDataString());

        service.findViewById(R.id.online_service).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        CustomizedMQConversationActivity conversation = Robolectric.buildActivity(
                CustomizedMQConversationActivity.class, chat).setup().get();
        assertEquals(View.GONE, conversation.evaluateSelectBtn.getVisibility());
        ViewGroup toolbar = conversation.findViewById(R.id.editToolbar);
        ((EditText) toolbar.getChildAt(1)).setText("请问行李额是多少？");
        toolbar.getChildAt(2).performClick();
        ViewGroup messages = (ViewGroup) ((ScrollView) ((ViewGroup) toolbar.getParent()).getChildAt(1)).getChildAt(0);
        assertEquals("请问行李额是多少？", ((TextView) messages.getChildAt(messages.getChildCount() - 1)).getText().toString());
        conversation.findViewById(R.id.back_rl).performClick();
        assertTrue(conversation.isFinishing());
    }

    @Test
    public void aboutScreenShowsTheVersionAnswersTheUpdateCheckAndOpensTheAgreement() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 4, "我的").findViewById(R.id.view_about).performClick();
        BQInfoActivity about = Robolectric.buildActivity(BQInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("App 1.0.9 (build 25885)", about.tvAppVersion.getText().toString());
        about.findViewById(R.id.rl_info_update).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.tv_info_information).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://agreement.app.example/", web.getStringExtra(WebActivity.URL_KEY));
    }

    @Test
    public void changeServerWritesTheSettingTheAppReadsAtStartAndTalksToThatServer() throws Exception {
        // nothing saved and the built-in production server in use: the screen shows that preset
        PrefsManager.getInstance().getConfigPrefs().putString("http_host_url_config", null);
        AppConstants.MAPI_URL = "http://api.production.example";
        ChangeServerActivity fresh = Robolectric.buildActivity(ChangeServerActivity.class).setup().get();
        assertEquals("http://api.production.example", fresh.mEditServer.getText().toString());
        assertEquals("当前环境：生产环境", fresh.mServerShow.getText().toString());

        // a server on another port is in use; the user enters the stand-in's host (no scheme) and port
        AppConstants.MAPI_URL = "http://127.0.0.1:1";
        UserCache.getInstance().setLoginBean(new com.google.gson.Gson().fromJson(
                "{\"id\":\"1\",\"phone\":\"13800000009\",\"t\":\"x\"}", net.garvitor.biqu.bean.LoginBean.class));
        SessionManager.getInstance().saveSessionId(null);
        ChangeServerActivity change = Robolectric.buildActivity(ChangeServerActivity.class).setup().get();
        assertEquals("http://127.0.0.1", change.mEditServer.getText().toString());
        assertEquals("1", change.mEditServerId.getText().toString());
        change.mEditServer.setText("127.0.0.1");
        change.mEditServerId.setText(String.valueOf(server.getPort()));
        change.findViewById(R.id.btn_server_do).performClick();
        assertTrue(change.isFinishing());
        String url = "http://127.0.0.1:" + server.getPort();
        assertEquals(url, PrefsManager.getInstance().getConfigPrefs().getString("http_host_url_config", null));
        assertFalse(UserCache.getInstance().isLoggedIn());
        await(() -> SessionManager.getInstance().isSessionValid());

        AppConstants.MAPI_URL = "http://api.production.example";
        BiquUtils.initServerHost();
        assertEquals(url, AppConstants.MAPI_URL);
    }

    @Test
    public void crashViewerTrafficAndLogScreens() throws Exception {
        ActivityController<ChangeServerActivity> change = Robolectric.buildActivity(ChangeServerActivity.class).setup();
        change.get().findViewById(R.id.btn_crashviewer).performClick();
        Intent crashes = shadowOf(change.get()).getNextStartedActivity();
        CrashViewerActivity viewer = Robolectric.buildActivity(CrashViewerActivity.class, crashes).setup().get();
        // the host has no crash folder: the viewer says so and lists nothing
        assertEquals("没有这个路径!", ShadowToast.getTextOfLatestToast());
        assertEquals("/sdcard/Android/data/net.garvitor.biqu/crash", viewer.txtPath.getText().toString());
        assertEquals(0, ((ListView) viewer.findViewById(R.id.showlist)).getAdapter().getCount());

        // a log file opens in the log screen, which shows its text
        File log = File.createTempFile("crash", ".log");
        Files.write(log.toPath(), "java.lang.IllegalStateException: 测试".getBytes(StandardCharsets.UTF_8));
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra("text", log.getAbsolutePath())).setup().get();
        assertEquals("java.lang.IllegalStateException: 测试",
                ((TextView) scan.findViewById(R.id.textContent)).getText().toString());

        // the traffic screen lists the screens seen so far, and their sum
        change.pause();
        change.get().findViewById(R.id.btn_traffic).performClick();
        NetTrafficActivity traffic = Robolectric.buildActivity(NetTrafficActivity.class,
                shadowOf(change.get()).getNextStartedActivity()).setup().get();
        String summary = traffic.tv.getText().toString();
        assertTrue(summary, summary.contains("ChangeServerActivity  接收"));
        assertTrue(summary, summary.contains("合计  接收"));
    }

    @Test
    public void aNetworkComingBackRenewsTheSession() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        SessionManager.getInstance().saveSessionId(null);
        // the network went away: nothing is asked of the server
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SessionManager.getInstance().isSessionValid());

        // it is back: the session is made again with the server
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> SessionManager.getInstance().isSessionValid());
    }
}
