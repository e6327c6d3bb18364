package net.garvitor.biqu.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.activity.MainActivity;
import net.garvitor.biqu.common.bean.response.HolidayResponse;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.http.response.SessionResponse;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.manager.SessionManager;
import net.garvitor.biqu.standin.StandInServer;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApiClientStandInTest {

    private StandInServer server;

    /** Records the first outcome of a request. */
    public static class Outcome<T extends HttpResponse> extends JsonResponseHandler<T> {
        public Integer code;
        T response;

        public Outcome(Class<T> cls) {
            super(cls);
        }

        @Override
        public void onSuccess(int rflag, T r) {
            if (code == null) { code = 200; response = r; }
        }

        @Override
        public void onFailure(int rflag, HttpResponse r) {
            if (code == null) code = rflag;
        }
    }

    /** Runs the main looper (where loopj delivers) until the condition holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Starts a stand-in and points the app at it through its own server setting. */
    public static StandInServer startServer() throws Exception {
        StandInServer server = StandInServer.start(0);
        // the device id the app sends as "v" (a device has one; the host's telephony has none)
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("http_host_url_config", "http://127.0.0.1:" + server.getPort())
                .putString("http_rsa_public_key_config", server.getPublicKey()).commit();
        BiquUtils.initServerHost();
        PrefsManager.getInstance().getHolidayPrefs().clear();
        return server;
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() throws InterruptedException {
        // let the requests a test leaves behind (the handshake's last step) finish
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        AppConstants.RSA_PUBLIC_KEY = null;
    }

    @Test
    public void handshakeMakesSessionWhoseIdSignsTheNextRequests() throws Exception {
        Outcome<HttpResponse> chain = new Outcome<>(HttpResponse.class);
        ApiClient.getInstance().sync(chain);
        await(() -> chain.code != null);
        assertEquals(200, (int) chain.code);
        String sid = SessionManager.getInstance().getSessionId();
        assertNotNull(sid);
        SessionResponse session = SessionManager.getInstance().getSessionResponse();
        assertNotNull(session.getNewCityCode());
        assertEquals("", session.getAndroidPatch());
        assertEquals("", session.getUpdate());

        // the next request carries the sign made from that session and is answered
        Outcome<HolidayResponse> signed = new Outcome<>(HolidayResponse.class);
        ApiClient.getInstance().getHolidays(new EncryptedParams().addParam("version", "202701"), signed);
        await(() -> signed.code != null);
        assertEquals(200, (int) signed.code);
        assertEquals("202701", signed.response.getVersion());

        // a sign from a session the server never made is refused (408), and the client syncs again
        SessionManager.getInstance().saveSessionId("0123456789abcdef");
        Outcome<HolidayResponse> stale = new Outcome<>(HolidayResponse.class);
        ApiClient.getInstance().getHolidays(new EncryptedParams().addParam("version", "202701"), stale);
        await(() -> stale.code != null);
        assertEquals(408, (int) stale.code);
        await(() -> sid.equals(SessionManager.getInstance().getSessionId()));
    }

    @Test
    public void replyTheAppCannotDecryptTakesTheFailurePath() throws Exception {
        // the app holds another server's key: the stand-in cannot open the request's key, so its
        // 403 reply is not under the app's key and the app cannot read it
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        AppConstants.RSA_PUBLIC_KEY = Base64.getEncoder().encodeToString(gen.generateKeyPair().getPublic().getEncoded());
        SessionManager.getInstance().setSessionResponse(null);

        Outcome<HttpResponse> chain = new Outcome<>(HttpResponse.class);
        ApiClient.getInstance().sync(chain);
        await(() -> chain.code != null);
        assertEquals(0, (int) chain.code);
        assertNull(chain.response);
        assertNull(SessionManager.getInstance().getSessionResponse());
    }

    @Test
    public void mainScreenShowsThePopUpTheServerHoldsForToday() throws Exception {
        server.data.popups.clear();
        server.data.popups.add(Map.of("from", "20000101", "to", "20991231", "content", "航班调整通知"));
        // the launch screen keeps a session with the server before the main screen starts
        Outcome<HttpResponse> chain = new Outcome<>(HttpResponse.class);
        ApiClient.getInstance().sync(chain);
        await(() -> chain.code != null);
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tvId);
        assertEquals("航班调整通知", tip.getText().toString());
    }
}
