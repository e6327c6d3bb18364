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

import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.timessquare.CalendarPickerView;

import java.time.LocalDate;
import java.util.Calendar;

import net.garvitor.biqu.adapter.CalendarSectionAdapter;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.manager.HolidayManager;
import net.garvitor.biqu.standin.FlightApi;
import net.garvitor.biqu.views.Calendar.CalendarView;
import net.garvitor.biqu.views.Calendar.DayCell;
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

    /** The main screen's home tab, with the departure day set in the app's own prefs (Beijing to Shanghai). */
    private TabIndexFragment homeTab(LocalDate day) {
        return homeTab(day, null, null);
    }

    /** The home tab with the cities (null: the app's defaults) and day set in the app's own prefs. */
    private TabIndexFragment homeTab(LocalDate day, CityBean from, CityBean to) {
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_START_CITY", from == null ? null : new Gson().toJson(from));
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_DESTINATION_CITY", to == null ? null : new Gson().toJson(to));
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_START_DATE", day.toString());
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_END_DATE", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (TabIndexFragment) main.getSupportFragmentManager().findFragmentByTag("主页");
    }

    @Test
    public void homeTabSearchBooksAnUnpaidOrderAndOpensTheCashier() throws Exception {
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

    @Test
    public void calendarsShowTheServersPricesAndHolidaysAndGiveTheDayPicked() throws Exception {
        await(() -> HolidayManager.getInstance().getHolidayMap().containsKey("2027-01-01"));
        LocalDate day = LocalDate.now().plusDays(2);
        TabIndexFragment home = homeTab(day);
        home.getView().findViewById(R.id.view_start_date_area).performClick();
        Intent pick = shadowOf(home.getActivity()).getNextStartedActivity();
        FlightCalendarActivity calendar = Robolectric.buildActivity(FlightCalendarActivity.class, pick).setup().get();
        List<CalendarView> months = ((CalendarSectionAdapter) ((ListView) calendar.findViewById(R.id.alv)).getAdapter()).items;
        // the day's price is the lowest adult fare the server has for Beijing to Shanghai
        String fare = String.valueOf(FlightApi.adultFare(server.data.flights.get(0), "ECONOMY", day));
        await(() -> fare.equals(cell(months, day).price));
        DayCell newYear = cell(months, LocalDate.of(2027, 1, 1));
        assertEquals("元旦", newYear.subtitle);
        assertTrue((newYear.flags & 64) != 0);

        LocalDate later = day.plusDays(3);
        calendar.onDayClick(month(months, later), cell(months, later));
        shadowOf(home.getActivity()).receiveResult(pick, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        assertEquals(later.toString(), ((TextView) home.getView().findViewById(R.id.tv_starting_date)).getTag());

        // the older calendar: a round trip picks two days, the prices it was given shown
        Intent roundTrip = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)
                .putExtra(CalendarActivity.CALENDAR_FLIGHT_PRICE_ARRAY, "{\"" + day + "\":\"" + fare + "\"}")
                .putExtra(CalendarActivity.IS_DATE_SELECT_FOR_RETURN, true);
        CalendarActivity older = Robolectric.buildActivity(CalendarActivity.class, roundTrip).setup().get();
        CalendarPickerView picker = (CalendarPickerView) older.findViewById(R.id.calendar_view);
        assertEquals("￥" + fare, ((TextView) dayCell(picker, day).findViewById(
                com.squareup.timessquare.R.id.flight_price)).getText().toString());
        dayCell(picker, day).performClick();
        assertEquals("请选择返程日期", ((TextView) older.findViewById(R.id.tv_date_tips)).getText().toString());
        dayCell(picker, later).performClick();
        Intent picked = shadowOf(older).getResultIntent();
        assertEquals(day.toString(), picked.getStringExtra(CalendarActivity.DATE_SELECTED));
        assertEquals(later.toString(), picked.getStringExtra(CalendarActivity.DATE_SELECT_FOR_RETURN));
    }

    private static CalendarView month(List<CalendarView> months, LocalDate day) {
        for (CalendarView month : months) {
            for (DayCell cell : month.days) {
                if (LocalDate.of(cell.date.get(Calendar.YEAR), cell.date.get(Calendar.MONTH) + 1,
                        cell.date.get(Calendar.DATE)).equals(day)) {
                    return month;
                }
            }
        }
        throw new AssertionError("no month for " + day);
    }

    private static DayCell cell(List<CalendarView> months, LocalDate day) {
        for (DayCell cell : month(months, day).days) {
            if (cell.date.get(Calendar.DATE) == day.getDayOfMonth()) {
                return cell;
            }
        }
        throw new AssertionError("no cell for " + day);
    }

    /** The day's cell in the picker's month list (months from the current one). */
    private static View dayCell(CalendarPickerView picker, LocalDate day) {
        int index = (day.getYear() - LocalDate.now().getYear()) * 12 + day.getMonthValue() - LocalDate.now().getMonthValue();
        ViewGroup month = (ViewGroup) picker.getAdapter().getView(index, null, picker);
        for (int w = 1; w < month.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) month.getChildAt(w);
            for (int d = 0; d < week.getChildCount(); d++) {
                View cell = week.getChildAt(d);
                if (cell.getVisibility() == View.VISIBLE
                        && String.valueOf(day.getDayOfMonth()).equals(((TextView) cell.findViewById(com.squareup.timessquare.R.id.flight_day)).getText().toString())) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no cell for " + day);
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
