package net.garvitor.biqu.activity;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import java.time.LocalDate;

import net.garvitor.biqu.R;
import net.garvitor.biqu.fragment.TabIndexFragment;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.manager.SessionManager;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlightBookingTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiClientStandInTest.startServer();
        ApiClientStandInTest.Outcome<HttpResponse> sync = new ApiClientStandInTest.Outcome<>(HttpResponse.class);
        ApiClient.getInstance().sync(sync);
        await(() -> SessionManager.getInstance().getSessionResponse() != null);
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** The main screen's home tab, with the departure day set in the app's own prefs. */
    private TabIndexFragment homeTab(LocalDate day) {
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_START_CITY", null);
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_DESTINATION_CITY", null);
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_START_DATE", day.toString());
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_END_DATE", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (TabIndexFragment) main.getSupportFragmentManager().findFragmentByTag("主页");
    }

    @Test
    public void homeTabSearchShowsBannersAndTheFlightList() throws Exception {
        TabIndexFragment home = homeTab(LocalDate.now().plusDays(2));
        ViewPager banner = (ViewPager) home.getView().findViewById(R.id.bannerShow);
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);

        home.getView().findViewById(R.id.btn_flight_search).performClick();
        Intent list = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(FlightSearchActivity.class.getName(), list.getComponent().getClassName());
        FlightSearchActivity search = Robolectric.buildActivity(FlightSearchActivity.class, list).setup().get();
        ListView flights = (ListView) search.findViewById(R.id.list_flight);
        await(() -> flights.getAdapter() != null && flights.getAdapter().getCount() > 0);
        // Beijing to Shanghai: CA1501 flies every day
        assertEquals(1, flights.getAdapter().getCount());
    }
}
