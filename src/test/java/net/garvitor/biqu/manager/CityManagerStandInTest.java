package net.garvitor.biqu.manager;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.db.AirBaseDao;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.response.SessionResponse;
import net.garvitor.biqu.standin.StandInServer;
import net.garvitor.biqu.util.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityManagerStandInTest {

    private StandInServer server;

    @After
    public void tearDown() throws InterruptedException {
        // let the requests a test leaves behind (the handshake's last step) finish
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        AppConstants.RSA_PUBLIC_KEY = null;
    }

    /** Counts the requests an endpoint of the stand-in answers. */
    private AtomicInteger count(String action) {
        AtomicInteger calls = new AtomicInteger();
        StandInServer.Endpoint[] real = new StandInServer.Endpoint[1];
        real[0] = server.route(action, r -> { calls.incrementAndGet(); return real[0].handle(r); });
        return calls;
    }

    private static void handshake() throws InterruptedException {
        ApiClientStandInTest.Outcome<HttpResponse> chain = new ApiClientStandInTest.Outcome<>(HttpResponse.class);
        ApiClient.getInstance().sync(chain);
        await(() -> chain.code != null);
        assertEquals(200, (int) chain.code);
    }

    private static void fetchAll() {
        CityManager.getInstance().fetchCities();
        CityManager.getInstance().fetchAirports();
        CityManager.getInstance().fetchAirlines();
    }

    @Test
    public void baseDataAndHolidaysArriveOnceForTheSessionsVersions() throws Exception {
        server = ApiClientStandInTest.startServer();
        for (String key : new String[] {"city_version", "airport_version", "aircompany_version"}) {
            PrefsManager.getInstance().getConfigPrefs().getEditor().putString(key, "").commit();
        }
        AtomicInteger baseCalls = count("biqu/base");
        AtomicInteger holidayCalls = count("biqu/holidays");

        // the session brings the holidays of this month on, and the version tags of the base data
        handshake();
        fetchAll();
        AirBaseDao dao = DbManager.getInstance().getNationDao();
        SessionResponse session = SessionManager.getInstance().getSessionResponse();
        await(() -> session.getNewCityCode().equals(PrefsManager.getInstance().getConfigPrefs().getString("city_version", ""))
                && session.getAirlineCode().equals(PrefsManager.getInstance().getConfigPrefs().getString("aircompany_version", ""))
                && "上海".equals(dao.getCityName("PVG")) && "国航".equals(dao.getCompanyName("CA")));
        assertEquals("首都", dao.getAirportShortName("PEK"));
        CityBean tokyo = DbManager.getInstance().getCityDao().findCityByCode("TYO");
        assertEquals("JP", tokyo.getNationCode());
        assertEquals("2", tokyo.getType());
        assertEquals(session.getNewCityCode(), PrefsManager.getInstance().getConfigPrefs().getString("city_version", ""));
        assertEquals(session.getAirlineCode(), PrefsManager.getInstance().getConfigPrefs().getString("aircompany_version", ""));
        assertEquals(3, baseCalls.get());

        String month = DateUtils.formatDate(new java.util.Date(), "yyyyMM");
        TreeSet<String> expected = new TreeSet<>();
        for (Map<String, Object> h : server.data.holidaysFrom(month)) {
            expected.add((String) h.get("sdate"));
        }
        assertEquals(expected, new TreeSet<>(HolidayManager.getInstance().getHolidayMap().keySet()));
        assertEquals(1, holidayCalls.get());

        // a second session with the same tags downloads nothing
        handshake();
        fetchAll();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, baseCalls.get());
        assertEquals(1, holidayCalls.get());
    }
}
