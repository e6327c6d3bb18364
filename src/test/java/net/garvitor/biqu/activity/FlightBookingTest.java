package net.garvitor.biqu.activity;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ListView;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.Gson;

import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.timessquare.CalendarPickerView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;

import net.garvitor.biqu.bean.FlightsV2;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.http.response.DoAdvancedSearchResponse;
import net.garvitor.biqu.http.response.GetTicketsFromPackageResponse;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.views.TipsDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.Calendar;

import net.garvitor.biqu.adapter.CalendarSectionAdapter;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.manager.HolidayManager;
import net.garvitor.biqu.views.Calendar.CalendarView;
import net.garvitor.biqu.views.Calendar.DayCell;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import net.garvitor.biqu.user.bean.response.LoginByPwdResponse;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.FlightApi;
import net.garvitor.biqu.standin.Orders;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.garvitor.biqu.R;
import net.garvitor.biqu.fragment.TabIndexFragment;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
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
        // a session of this server (an earlier test's server made the one the app holds)
        SessionManager.getInstance().setSessionResponse(null);
        ApiClientStandInTest.Outcome<HttpResponse> sync = new ApiClientStandInTest.Outcome<>(HttpResponse.class);
        ApiClient.getInstance().sync(sync);
        await(() -> SessionManager.getInstance().getSessionResponse() != null);
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // the login is this server's: the next test's server would answer it with 400
        UserCache.getInstance().clearLogin();
        server.stop();
    }

    /** The main screen's home tab, with the departure day set in the app's own prefs (Beijing to Shanghai). */
    private TabIndexFragment homeTab(LocalDate day) {
        return homeTab(day, null, null);
    }

    /** The home tab with the cities (null: the app's defaults) and day set in the app's own prefs. */
    private TabIndexFragment homeTab(LocalDate day, CityBean from, CityBean to) {
        return homeTab(day, null, from, to);
    }

    /** The home tab for a round trip coming back on that day (null: one way). */
    private TabIndexFragment homeTab(LocalDate day, LocalDate back, CityBean from, CityBean to) {
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_START_CITY", from == null ? null : new Gson().toJson(from));
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_DESTINATION_CITY", to == null ? null : new Gson().toJson(to));
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_START_DATE", day.toString());
        PrefsManager.getInstance().getConfigPrefs().putString("KEY_END_DATE", back == null ? null : back.toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (TabIndexFragment) main.getSupportFragmentManager().findFragmentByTag("主页");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeTabSearchBooksAnUnpaidOrderAndOpensTheCashier() throws Exception {
        // two more flights from Beijing to Shanghai beside CA1501 (08:30): an earlier and a cheaper one
        server.flights.moreFlights.add(FlightApi.flight("MU5101", "MU", "PKX", "PVG", "07:20", "09:35", "A321", 880, 2600));
        server.flights.moreFlights.add(FlightApi.flight("CA1519", "CA", "PEK", "SHA", "19:00", "21:10", "B737", 760, 3300));
        TabIndexFragment home = homeTab(LocalDate.now().plusDays(2));
        ViewPager banner = (ViewPager) home.getView().findViewById(R.id.bannerShow);
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        // a banner shows (its image fills the pager) and a finger's tap on it opens its page on the
        // stand-in in the web screen
        shadowOf(Looper.getMainLooper()).idle();
        View pics = banner.getChildAt(0).findViewById(R.id.pics);
        assertEquals(banner.getHeight(), pics.getHeight());
        tap(pics);
        Intent page = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("KEY_URL").startsWith("http://127.0.0.1:" + server.getPort() + "/pages/banner/"));

        home.getView().findViewById(R.id.btn_flight_search).performClick();
        Intent list = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(FlightSearchActivity.class.getName(), list.getComponent().getClassName());
        FlightSearchActivity search = Robolectric.buildActivity(FlightSearchActivity.class, list).setup().get();
        ListView flights = (ListView) search.findViewById(R.id.list_flight);
        await(() -> flights.getAdapter() != null && flights.getAdapter().getCount() > 0);
        // the three flights of the day; the date strip shows the next day's lowest fare
        assertEquals(3, flights.getAdapter().getCount());
        String next = "¥" + server.flights.lowestFare("BJS", "SHA", LocalDate.now().plusDays(3));
        await(() -> next.equals(((TextView) search.findViewById(R.id.tv_price_next)).getText().toString()));
        // listed by departure time; sorted by price, the cheapest (the evening flight) first
        assertEquals("MU5101", search.ticketPackages.get(0).getFlightNo());
        search.groupRadioController.saleButton.performClick();
        assertEquals("CA1519", search.ticketPackages.get(0).getFlightNo());
        for (int i = 1; i < search.ticketPackages.size(); i++) {
            assertTrue(Double.parseDouble(search.ticketPackages.get(i - 1).getMinPrice())
                    <= Double.parseDouble(search.ticketPackages.get(i).getMinPrice()));
        }
        String flightNo = search.ticketPackages.get(0).getFlightNo();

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
        // a finger on a cabin's words picks that cabin, its words turning white
        TextView business = (TextView) ballot.findViewById(R.id.tv_search_business);
        tap(business);
        assertEquals(ballot.getResources().getColor(R.color.white), business.getCurrentTextColor());
        tap(ballot.findViewById(R.id.tv_search_economy));
        assertEquals(ballot.getResources().getColor(R.color.second_white), business.getCurrentTextColor());

        // passengers from the login, one picked, the contact filled from it and typed over, then the order
        Accounts.User user = logIn("13800001001", "1990-05-01");
        TicketPaymentActivity payment = Robolectric.buildActivity(TicketPaymentActivity.class, booking).setup().get();
        pickPassengers(payment, 0);
        assertEquals("张三", ((EditText) payment.findViewById(R.id.et_ticket_contact_name)).getText().toString());
        ((EditText) payment.findViewById(R.id.et_ticket_contact_name)).setText("李四");
        payment.findViewById(R.id.btn_pay_order_submit).performClick();
        await(() -> !server.orders.list(user).isEmpty());
        Orders.Order order = server.orders.list(user).get(0);
        assertEquals("1", order.status);
        assertEquals(flightNo, order.routes.get(0).segments.get(0).flightNo);
        assertEquals("李四", order.contactName);
        Intent cashier = awaitStarted(payment);
        assertEquals(PayOrderActivity.class.getName(), cashier.getComponent().getClassName());
    }

    @Test
    public void tickingAnAirlineInTheFilterKeepsOnlyItsFlights() throws Exception {
        // a China Southern flight to Pudong beside CA1501 to Hongqiao
        server.flights.moreFlights.add(FlightApi.flight("CZ3907", "CZ", "PEK", "PVG", "15:40", "17:55", "A320", 940, 2800));
        TabIndexFragment home = homeTab(LocalDate.now().plusDays(5));
        home.getView().findViewById(R.id.btn_flight_search).performClick();
        FlightSearchActivity search = Robolectric.buildActivity(FlightSearchActivity.class,
                shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        ListView flights = (ListView) search.findViewById(R.id.list_flight);
        await(() -> flights.getAdapter() != null && flights.getAdapter().getCount() == 2);

        search.groupRadioController.selButton.performClick();
        View panel = search.getPassengerPanel().getRootView();
        panel.findViewById(R.id.btn_airport_filter).performClick();
        assertTrue(texts(panel).contains("虹桥") && texts(panel).contains("浦东"));
        panel.findViewById(R.id.btn_company_filter).performClick();
        assertTrue(texts(panel).contains("国航") && texts(panel).contains("南航"));
        ((CheckBox) panel.findViewWithTag("COMPANY_FILTER_2")).setChecked(true);
        panel.findViewById(R.id.btn_select_filter).performClick();
        assertEquals(1, flights.getAdapter().getCount());
        assertEquals("CZ3907", search.ticketPackages.get(0).getFlightNo());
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
        String fare = String.valueOf(server.flights.lowestFare("BJS", "SHA", day));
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

    @Test
    public void citySearchFindsACityByNameSpellOrCodeForTheHomeTab() throws Exception {
        TabIndexFragment home = homeTab(LocalDate.now().plusDays(2));
        home.getView().findViewById(R.id.destination_place).performClick();
        Intent pick = shadowOf(home.getActivity()).getNextStartedActivity();
        CitySearchActivity cities = Robolectric.buildActivity(CitySearchActivity.class, pick).setup().get();
        EditText box = (EditText) cities.findViewById(R.id.ivTitleNameTwo);
        ListView list = (ListView) cities.findViewById(R.id.list_city);
        for (String key : new String[] {"上海", "shanghai", "SHA"}) {
            box.setText(key);
            await(() -> row(list, "上海") != null);
        }
        // Tokyo abroad, found by its code, becomes the destination
        cities.findViewById(R.id.btn_swith_city_out).performClick();
        box.setText("TYO");
        View[] tokyo = new View[1];
        await(() -> (tokyo[0] = row(list, "东京(TYO/日本)")) != null);
        tokyo[0].findViewById(R.id.tv_content).performClick();
        shadowOf(home.getActivity()).receiveResult(pick, Activity.RESULT_OK, parcelled(shadowOf(cities).getResultIntent()));
        assertEquals("东京", ((TextView) home.getView().findViewById(R.id.destination_place)).getText().toString());
    }

    /** The booking screen's title slide starts where it is sent from and ends where it is sent to. */
    @Test
    public void theTitleSlideEndsWhereItIsSent() {
        ConstantInterpolator slide = new ConstantInterpolator(null);
        assertEquals(0f, slide.getInterpolation(0f), 1e-6f);
        assertEquals(1f, slide.getInterpolation(1f), 1e-6f);
    }

    /** The text cleared before its search answers: the late answer leaves the whole list shown. */
    @Test
    public void aClearedSearchKeepsTheWholeCityList() throws Exception {
        TabIndexFragment home = homeTab(LocalDate.now().plusDays(2));
        home.getView().findViewById(R.id.destination_place).performClick();
        CitySearchActivity cities = Robolectric.buildActivity(CitySearchActivity.class,
                shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        EditText box = (EditText) cities.findViewById(R.id.ivTitleNameTwo);
        ListView list = (ListView) cities.findViewById(R.id.list_city);
        int whole = list.getAdapter().getCount();
        box.setText("上海");
        box.setText("");
        // the city searches run one after another: this one ends after the search for 上海
        CountDownLatch searched = new CountDownLatch(1);
        DbManager.getInstance().getCityDao().runOnDbThread(searched::countDown);
        searched.await();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(whole, list.getAdapter().getCount());
    }

    @Test
    public void aOneWayResultStaysOneWayWhenTheHomeTabComesBack() throws Exception {
        TabIndexFragment home = homeTab(LocalDate.now().plusDays(2), LocalDate.now().plusDays(5), null, null);
        java.util.HashMap<String, String> results = new java.util.HashMap<>();
        results.put("type", "0");
        home.showUploadResult(results);
        home.onResume();
        TextView back = (TextView) home.getView().findViewById(R.id.tv_end_date);
        assertEquals("选择日期", back.getText().toString());
        assertNull(back.getTag());
    }

    /** A finger's tap at the middle of a view: the window hands it to what lies there. */
    public static void tap(View view) {
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list showing this text, or null. */
    private static View row(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView content = (TextView) row.findViewById(R.id.tv_content);
            if (content != null && text.equals(content.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void searchesOfOneCityBothWaysOfNoFlightsAndAbroad() throws Exception {
        CityBean shanghai = new CityBean("上海", "sh", "shanghai", "SHA", "1");
        TabIndexFragment home = homeTab(LocalDate.now().plusDays(2), shanghai, shanghai);
        home.getView().findViewById(R.id.btn_flight_search).performClick();
        assertEquals("出发点和目的地为一个城市，请重新选择", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home.getActivity()).getNextStartedActivity());

        // no flight of the stand-in goes from Guangzhou to Shanghai
        home = homeTab(LocalDate.now().plusDays(2), new CityBean("广州", "gz", "guangzhou", "CAN", "1"), shanghai);
        home.getView().findViewById(R.id.btn_flight_search).performClick();
        FlightSearchActivity none = Robolectric.buildActivity(FlightSearchActivity.class,
                shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        TextView noTickets = (TextView) none.findViewById(R.id.date_is_null);
        await(() -> none.getString(R.string.no_more_ticket).equals(noTickets.getText().toString()));
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, ((ListView) none.findViewById(R.id.list_flight)).getCount());

        // Beijing to Tokyo (CA925, Monday): the fares, the rule of one from the server, then booking
        LocalDate monday = LocalDate.now().plusDays(1).with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        home = homeTab(monday, null, new CityBean("东京", "dj", "dongjing", "TYO", "2"));
        home.getView().findViewById(R.id.btn_flight_search).performClick();
        FlightSearchActivity abroad = Robolectric.buildActivity(FlightSearchActivity.class,
                shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        ListView tickets = (ListView) abroad.findViewById(R.id.list_flight);
        await(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() > 0);
        View row = tickets.getAdapter().getView(0, null, tickets);
        row.findViewById(R.id.tv_ticket_refund).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("起飞前24小时以外退票"));
        shadowOf(tickets).performItemClick(0);
        Intent booking = parcelled(shadowOf(abroad).getNextStartedActivity());
        assertEquals(TicketPaymentActivity.class.getName(), booking.getComponent().getClassName());
        List<Ticket> chosen = (List<Ticket>) booking.getSerializableExtra("KEY_TICKET_INFO");
        assertEquals("CA925", chosen.get(0).getRoutes().get(0).getSegments().get(0).getFltNo());
        // the booking form draws the fare's card, its day shown
        View card = ticketCard(Robolectric.buildActivity(TicketPaymentActivity.class, booking).setup().get());
        assertTrue(text(card, R.id.tv_ticket_start_date).startsWith(monday.toString().substring(5)));
    }

    @Test
    public void anAbroadRoundTripFareOpensTheBookingFormWithBothLegs() throws Exception {
        // a flight back from Singapore beside SQ831 (Shanghai to Singapore, daily)
        server.flights.moreFlights.add(FlightApi.flight("SQ830", "SQ", "SIN", "PVG", "01:05", "06:30", "A350", 2250, 6800));
        LocalDate day = LocalDate.now().plusDays(4), back = day.plusDays(6);
        TabIndexFragment home = homeTab(day, back, new CityBean("上海", "sh", "shanghai", "SHA", "1"),
                new CityBean("新加坡", "xjp", "xinjiapo", "SIN", "2"));
        home.getView().findViewById(R.id.btn_flight_search).performClick();
        FlightSearchActivity abroad = Robolectric.buildActivity(FlightSearchActivity.class,
                shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        ListView fares = (ListView) abroad.findViewById(R.id.list_flight);
        await(() -> fares.getAdapter() != null && fares.getAdapter().getCount() > 0);
        shadowOf(fares).performItemClick(0);
        Intent booking = parcelled(shadowOf(abroad).getNextStartedActivity());
        View card = ticketCard(Robolectric.buildActivity(TicketPaymentActivity.class, booking).setup().get());
        assertTrue(text(card, R.id.tv_ticket_start_date).startsWith(day.toString().substring(5)));
        assertTrue(text(card, R.id.tv_ticket_start_back_date).startsWith(back.toString().substring(5)));
        assertEquals("SQ830", ((List<Ticket>) booking.getSerializableExtra("KEY_TICKET_INFO"))
                .get(0).getRoutes().get(1).getSegments().get(0).getFltNo());
    }

    @Test
    public void theReturnListsPriceStripIsOfTheWayBack() throws Exception {
        // Shanghai to Beijing (MU5102), back to Shanghai on CA1501
        LocalDate day = LocalDate.now().plusDays(3), back = day.plusDays(4);
        TabIndexFragment home = homeTab(day, back, new CityBean("上海", "sh", "shanghai", "SHA", "1"),
                new CityBean("北京", "bj", "beijing", "BJS", "1"));
        home.getView().findViewById(R.id.btn_flight_search).performClick();
        FlightSearchActivity out = Robolectric.buildActivity(FlightSearchActivity.class,
                shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        ListView flights = (ListView) out.findViewById(R.id.list_flight);
        await(() -> flights.getAdapter() != null && flights.getAdapter().getCount() > 0);
        shadowOf(flights).performItemClick(0);
        BallotActivity ballot = Robolectric.buildActivity(BallotActivity.class,
                shadowOf(out).getNextStartedActivity()).setup().get();
        ListView tickets = (ListView) ballot.findViewById(R.id.listview_ticket_chil);
        await(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() > 0);
        tickets.getAdapter().getView(0, null, tickets).findViewById(R.id.iv_ding_btn).performClick();
        Intent returning = parcelled(shadowOf(ballot).getNextStartedActivity());
        assertEquals(FlightSearchActivity.class.getName(), returning.getComponent().getClassName());

        // the strip beside the return day shows the next day's lowest fare of Beijing to Shanghai
        FlightSearchActivity way = Robolectric.buildActivity(FlightSearchActivity.class, returning).setup().get();
        String next = "¥" + server.flights.lowestFare("BJS", "SHA", back.plusDays(1));
        await(() -> next.equals(((TextView) way.findViewById(R.id.tv_price_next)).getText().toString()));
    }

    /** The first card of the booking form's ticket list, as the list draws it. */
    private static View ticketCard(TicketPaymentActivity payment) {
        ListView legs = (ListView) payment.findViewById(R.id.lv_ticket);
        return legs.getAdapter().getView(0, null, legs);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void bookingWithoutPassengerWithAFareGoneAndForAChild() throws Exception {
        LocalDate day = LocalDate.now().plusDays(3);
        Accounts.User user = logIn("13800001002", "1985-03-02", day.minusYears(8).toString());
        List<Ticket> fares = fares(day);
        TicketPaymentActivity payment = Robolectric.buildActivity(TicketPaymentActivity.class,
                payment(day, fares.get(0))).setup().get();
        // the ticket card and the mail choice sit in the page's scroll view, with a height
        View page = payment.findViewById(R.id.my_scrollView);
        assertTrue(page.findViewById(R.id.lv_ticket).getHeight() > 0 && page.findViewById(R.id.cb_ticket_mail_address).getHeight() > 0);
        payment.findViewById(R.id.btn_pay_order_submit).performClick();
        assertEquals("请至少选择一位乘机人", ShadowToast.getTextOfLatestToast());

        // the economy seats went to someone else meanwhile: 406, the app says so and offers to choose again
        assertEquals("ECONOMY", fares.get(0).getCabinLev());
        assertTrue(server.flights.takeSeats(server.flights.fare(fares.get(0).getAdtCacheKey()), 9));
        pickPassengersAndSubmit(payment, 0);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("去程票已经被人抢走了"));
        assertTrue(server.orders.list(user).isEmpty());

        // business class: the child (8 at departure) not alone, then with the adult at the child fare
        TicketPaymentActivity child = Robolectric.buildActivity(TicketPaymentActivity.class,
                payment(day, fares.get(1))).setup().get();
        pickPassengers(child, 1);
        assertEquals("儿童乘机须有18岁以上成人携带", ShadowToast.getTextOfLatestToast());
        pickPassengersAndSubmit(child, 0, 1);
        assertEquals(View.VISIBLE, child.findViewById(R.id.child_ticket_detail).getVisibility());
        await(() -> !server.orders.list(user).isEmpty());
        Orders.Order order = server.orders.list(user).get(0);
        assertEquals(1, order.chdNum());
        assertEquals(fares.get(1).getAdtBaseFare() + fares.get(1).getAdtTax() + fares.get(1).getCnnBaseFare(),
                order.amount(), 0.001);
        assertEquals(fares.get(1).getAdtBaseFare() / 2, fares.get(1).getCnnBaseFare(), 10);
    }

    /** The fares of Beijing to Shanghai's first flight that day, as the app's own requests get them. */
    private List<Ticket> fares(LocalDate day) throws Exception {
        EncryptedParams search = new EncryptedParams().addParam("o3Code", "BJS").addParam("d3Code", "SHA")
                .addParam("odate", day.toString()).addParam("adtNum", "1").addParam("cnnNum", "0")
                .addParam("cabin", "ECONOMY,BUSINESS,FIRST");
        Got<DoAdvancedSearchResponse> found = new Got<>(DoAdvancedSearchResponse.class);
        ApiClient.getInstance().postRawPath("/1.0.9/biqu/advancedsearch2", search, found);
        await(() -> found.code != null);
        FlightsV2 flights = found.response.getObject();
        Got<GetTicketsFromPackageResponse> fares = new Got<>(GetTicketsFromPackageResponse.class);
        ApiClient.getInstance().getTicketsFpPackage(new EncryptedParams().addParam("redisKey", flights.getRedisKey())
                .addParam("flightMark", flights.getTicketPackages().get(0).getFlightMark()).addParam("cabin", "all"), fares);
        await(() -> fares.code != null);
        for (Ticket ticket : fares.response.getTickets()) {
            ticket.setRedisKey(flights.getRedisKey());
        }
        return fares.response.getTickets();
    }

    /** The reply of a request (code 200 and the response, or the failure's code). */
    static class Got<T extends HttpResponse> extends JsonResponseHandler<T> {
        volatile Integer code;
        T response;

        Got(Class<T> cls) {
            super(cls);
        }

        @Override
        public void onSuccess(int rflag, T r) {
            response = r;
            code = 200;
        }

        @Override
        public void onFailure(int rflag, HttpResponse r) {
            code = rflag;
        }
    }

    /** The booking screen's Intent as the fare list makes it for a one-way ticket. */
    private static Intent payment(LocalDate day, Ticket ticket) {
        SearchHistoryBean history = new SearchHistoryBean();
        history.setFromCity(new CityBean("北京", "bj", "beijing", "BJS", "1"));
        history.setToCity(new CityBean("上海", "sh", "shanghai", "SHA", "1"));
        history.setStartTime(day.toString());
        history.setType(0);
        history.setAdultCount(1);
        return parcelled(new Intent(RuntimeEnvironment.getApplication(), TicketPaymentActivity.class)
                .putExtra("KEY_FLIGHT_SEARCH_INFO", history)
                .putExtra("KEY_TICKET_INFO", new ArrayList<>(Arrays.asList(ticket))));
    }

    /** Ticks the passengers at these places in the passenger list, confirms and submits. */
    private static void pickPassengersAndSubmit(TicketPaymentActivity payment, int... places) {
        pickPassengers(payment, places);
        payment.findViewById(R.id.btn_pay_order_submit).performClick();
    }

    /** Ticks the passengers at these places in the passenger list and confirms. */
    private static void pickPassengers(TicketPaymentActivity payment, int... places) {
        payment.findViewById(R.id.btn_ticket_add_person).performClick();
        View popup = lastPopup();
        ListView people = (ListView) popup.findViewById(R.id.list_ticket_person);
        for (int place : places) {
            people.getAdapter().getView(place, null, people).findViewById(R.id.view_addPassenger_item).performClick();
        }
        popup.findViewById(R.id.btn_pop_ok).performClick();
    }

    /** All the texts a view shows, joined. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return out.toString();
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

    /**
     * A new user logged in through the app's login request, with passengers of these birthdays added
     * through the app's passenger request (the first listed first), then the login state and the
     * passengers set as the app's login callback sets them.
     */
    private Accounts.User logIn(String phone, String... birthdays) throws Exception {
        Accounts.User user = server.accounts.register(phone, "abc123");
        login(phone);
        String[] names = {"张三", "张小明"};
        for (int i = birthdays.length - 1; i >= 0; i--) {
            Got<HttpResponse> added = new Got<>(HttpResponse.class);
            ApiClient.getInstance().postRawPath("/1.0.9/passenger/add", new EncryptedParams().addParam("name", names[i])
                    .addParam("birthday", birthdays[i]).addParam("ctype", "1").addParam("cno", "11010119900501123" + i)
                    .addParam("sex", "1").addParam("nationality", "CN").addParam("phone", phone), added);
            await(() -> added.code != null);
            assertEquals(200, (int) added.code);
        }
        login(phone);
        return user;
    }

    private static void login(String phone) throws Exception {
        Got<LoginByPwdResponse> login = new Got<>(LoginByPwdResponse.class);
        ApiClient.getInstance().login(new EncryptedParams().addParam("phone", phone).addParam("pwd", "abc123"), login);
        await(() -> login.code != null);
        UserCache.getInstance().setLoginBean(login.response.getUser());
        UserCache.getInstance().setAddresses(login.response.getAddress());
        UserCache.getInstance().setPassengers(login.response.getPassengers());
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
    public static Intent parcelled(Intent intent) {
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
