package net.garvitor.biqu.activity;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import android.app.Activity;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.Orders;
import org.robolectric.RuntimeEnvironment;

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

        // its fares, economy first, and the booking of one
        shadowOf(flights).performItemClick(0);
        Intent fares = shadowOf(search).getNextStartedActivity();
        assertEquals(BallotActivity.class.getName(), fares.getComponent().getClassName());
        BallotActivity ballot = Robolectric.buildActivity(BallotActivity.class, fares).setup().get();
        ListView tickets = (ListView) ballot.findViewById(R.id.listview_ticket_chil);
        await(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() > 0);
        View row = tickets.getAdapter().getView(0, null, tickets);
        row.findViewById(R.id.iv_ding_btn).performClick();
        Intent booking = parcelled(shadowOf(ballot).getNextStartedActivity());
        assertEquals(TicketPaymentActivity.class.getName(), booking.getComponent().getClassName());

        // passengers from the login, one picked, the contact filled from it, then the order
        Accounts.User user = logIn("13800001001", "1990-05-01");
        TicketPaymentActivity payment = Robolectric.buildActivity(TicketPaymentActivity.class, booking).setup().get();
        payment.findViewById(R.id.btn_ticket_add_person).performClick();
        View popup = lastPopup();
        ListView people = (ListView) popup.findViewById(R.id.list_ticket_person);
        people.getAdapter().getView(0, null, people).findViewById(R.id.view_addPassenger_item).performClick();
        popup.findViewById(R.id.btn_pop_ok).performClick();
        payment.findViewById(R.id.btn_pay_order_submit).performClick();
        await(() -> !server.orders.list(user).isEmpty());
        Orders.Order order = server.orders.list(user).get(0);
        assertEquals("1", order.status);
        assertEquals("CA1501", order.routes.get(0).segments.get(0).flightNo);
        assertEquals("张三", order.contactName);
        Intent cashier = awaitStarted(payment);
        assertEquals(PayOrderActivity.class.getName(), cashier.getComponent().getClassName());
    }

    /** Logs in as the app's login callback does once the server answered: a user with one passenger. */
    private Accounts.User logIn(String phone, String birthday) {
        Accounts.User user = server.accounts.register(phone, "abc123");
        String token = server.accounts.login(user);
        Gson gson = new Gson();
        UserCache.getInstance().setLoginBean(gson.fromJson(
                "{\"id\":\"" + user.id + "\",\"t\":\"" + token + "\",\"phone\":\"" + phone + "\"}", LoginBean.class));
        Map<String, Object> passenger = new LinkedHashMap<>();
        passenger.put("id", "7" + user.id);
        passenger.put("name", "张三");
        passenger.put("birthday", birthday);
        passenger.put("ctype", 1);
        passenger.put("cno", "110101199005011234");
        passenger.put("phone", phone);
        server.flights.booking.passengersOf = u -> u == user ? Arrays.asList(passenger) : Arrays.asList();
        UserCache.getInstance().setPassengers(gson.fromJson(gson.toJson(Arrays.asList(passenger)),
                new TypeToken<List<PassengerBean>>() { }.getType()));
        return user;
    }

    /** The content of the popup window shown last. */
    private static View lastPopup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(window);
        return window.getContentView();
    }

    /** Runs the main looper until the activity starts another one, and returns that intent. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The intent as the system hands it to the next activity: written to a parcel and read back. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
