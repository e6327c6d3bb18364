package net.garvitor.biqu.activity;

import static net.garvitor.biqu.activity.FlightBookingTest.awaitStarted;
import static net.garvitor.biqu.activity.FlightBookingTest.parcelled;
import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.Flights;
import net.garvitor.biqu.bean.FlightsV2;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.response.DoAdvancedSearchResponse;
import net.garvitor.biqu.http.response.GetTicketsFromPackageResponse;
import net.garvitor.biqu.manager.SessionManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.StandInServer;
import net.garvitor.biqu.user.bean.response.LoginByPwdResponse;
import net.garvitor.biqu.util.EncryptedParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferentialDetailTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiClientStandInTest.startServer();
        SessionManager.getInstance().setSessionResponse(null);
        ApiClient.getInstance().sync(new ApiClientStandInTest.Outcome<>(HttpResponse.class));
        await(() -> SessionManager.getInstance().getSessionResponse() != null);
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        UserCache.getInstance().clearLogin();
        server.stop();
    }

    /** Started from its Intent: shows the fare, lists the user's passengers over the legacy path and books the order. */
    @Test
    public void showsTheFareListsPassengersAndBooksOnTheLegacyPaths() throws Exception {
        LocalDate day = LocalDate.now().plusDays(3);
        Accounts.User user = addPassenger("13800001102");
        Flights flights = fare(day, "SHA");
        Ticket ticket = flights.getTickets().get(0);
        PreferentialDetailActivity detail = start(day, new CityBean("上海", "sh", "shanghai", "SHA", "1"), flights, 0);

        assertEquals(String.valueOf(ticket.getAdtBaseFare()), text(detail, R.id.tv_ticket_adult_price));
        assertEquals(String.valueOf(ticket.getAdtTax() + ticket.getAdtFee()), text(detail, R.id.tv_ticket_adult_tax));
        assertEquals(ticket.getRoutes().get(0).getDepartureTime(), text(detail, R.id.tv_ticket_go_start_time));
        detail.findViewById(R.id.btn_order_pay).performClick();
        assertEquals("请至少选择一位乘客", ShadowToast.getTextOfLatestToast());

        pickFirstPassenger(detail);
        // an adult alone is accepted: no escort warning
        assertNotEquals("儿童乘机须有18岁以上成人携带\t", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", text(detail, R.id.tv_ticket_passenger_username));
        assertEquals("￥" + String.format("%.2f", ticket.getAdtPrice()), text(detail, R.id.tv_order_all_price));

        ((EditText) detail.findViewById(R.id.et_ticket_contact_name)).setText("张三");
        ((EditText) detail.findViewById(R.id.et_ticket_contact_phone)).setText("13800001102");
        detail.findViewById(R.id.btn_order_pay).performClick();
        Intent cashier = awaitStarted(detail);
        assertEquals(PayOrderActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(1, server.orders.list(user).size());
        assertTrue(detail.isFinishing());
        // the cashier shows the order booked
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, parcelled(cashier)).setup().get();
        assertEquals("¥" + server.orders.list(user).get(0).amount(), text(pay, R.id.tv_order_money));
    }

    /** Abroad (Beijing to Tokyo): the international fare card, the passengers from the international list. */
    @Test
    public void abroadShowsTheInternationalCardAndListsPassengersOfTheInternationalPath() throws Exception {
        LocalDate monday = LocalDate.now().plusDays(1).with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        addPassenger("13800001103");
        Flights flights = fare(monday, "TYO");
        PreferentialDetailActivity detail = start(monday, new CityBean("东京", "dj", "dongjing", "TYO", "2"), flights, 0);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_ticket_go_transfer_city).getVisibility());
        assertEquals(flights.getTickets().get(0).getRoutes().get(0).getArrivalTime(), text(detail, R.id.tv_ticket_go_arrive_time));

        detail.findViewById(R.id.btn_ticket_add_person).performClick();
        ListView people = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_ticket_person);
        await(() -> people.getAdapter().getCount() > people.getFooterViewsCount());
        assertEquals("张三", ((TextView) people.getAdapter().getView(0, null, people)
                .findViewById(R.id.tv_add_person_name)).getText().toString());
    }

    /** An adult (a passport holder, spelled only) with a 7-year-old: a child alone is warned, the two are booked. */
    @Test
    public void anAdultTakesAChildAlongAndAChildAloneIsWarned() throws Exception {
        LocalDate day = LocalDate.now().plusDays(3);
        Accounts.User user = server.accounts.register("13800001104", "abc123");
        login("13800001104");
        add(new EncryptedParams().addParam("fname", "Jianguo").addParam("lname", "Wang").addParam("birthday", "1980-05-06")
                .addParam("ctype", "1").addParam("cno", "E12345678").addParam("cexpiry", "2099-01-01").addParam("sex", "m"));
        add(new EncryptedParams().addParam("name", "王小明").addParam("birthday", day.minusYears(7).toString())
                .addParam("ctype", "3").addParam("cno", "110101201001011234").addParam("sex", "m"));
        Flights flights = fare(day, "SHA");
        Ticket ticket = flights.getTickets().get(0);
        PreferentialDetailActivity detail = start(day, new CityBean("上海", "sh", "shanghai", "SHA", "1"), flights, 1);

        detail.findViewById(R.id.btn_ticket_add_person).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView people = (ListView) popup.findViewById(R.id.list_ticket_person);
        await(() -> people.getAdapter().getCount() > people.getFooterViewsCount() + 1);
        // the child (newest, first) alone, then the adult with the child
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        popup.findViewById(R.id.btn_confirm).performClick();
        assertTrue(ShadowToast.showedToast("儿童乘机须有18岁以上成人携带\t"));

        detail.findViewById(R.id.btn_ticket_add_person).performClick();
        people.performItemClick(people.getAdapter().getView(1, null, people), 1, 0);
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        ShadowToast.reset();
        popup.findViewById(R.id.btn_confirm).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("￥" + String.format("%.2f", ticket.getAdtPrice() + ticket.getCnnPrice()), text(detail, R.id.tv_order_all_price));
        assertEquals("WANG/JIANGUO", text(detail, R.id.tv_ticket_passenger_username));

        ((EditText) detail.findViewById(R.id.et_ticket_contact_name)).setText("王建国");
        ((EditText) detail.findViewById(R.id.et_ticket_contact_phone)).setText("13800001104");
        detail.findViewById(R.id.btn_order_pay).performClick();
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, parcelled(awaitStarted(detail))).setup().get();
        assertEquals("¥" + server.orders.list(user).get(0).amount(), text(pay, R.id.tv_order_money));
        assertEquals("WANG/JIANGUO", text(pay, R.id.tv_ticket_passenger_username));
    }

    /** An adult with a 5-year-old, then the child's row deleted: the total is the adult's fare alone. */
    @Test
    public void aDeletedChildIsTakenOffTheTotal() throws Exception {
        LocalDate day = LocalDate.now().plusDays(5);
        server.accounts.register("13800001105", "abc123");
        login("13800001105");
        add(new EncryptedParams().addParam("name", "李四").addParam("birthday", "1990-07-15")
                .addParam("ctype", "1").addParam("cno", "440101199007151234").addParam("sex", "1"));
        add(new EncryptedParams().addParam("name", "李小红").addParam("birthday", day.minusYears(5).toString())
                .addParam("ctype", "3").addParam("cno", "440101201801011234").addParam("sex", "0"));
        Flights flights = fare(day, "SHA");
        Ticket ticket = flights.getTickets().get(0);
        PreferentialDetailActivity detail = start(day, new CityBean("上海", "sh", "shanghai", "SHA", "1"), flights, 1);

        detail.findViewById(R.id.btn_ticket_add_person).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView people = (ListView) popup.findViewById(R.id.list_ticket_person);
        await(() -> people.getAdapter().getCount() > people.getFooterViewsCount() + 1);
        // the adult, then the child (newest, first)
        people.performItemClick(people.getAdapter().getView(1, null, people), 1, 0);
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        popup.findViewById(R.id.btn_confirm).performClick();
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.view_ticket_person_area);
        rows.getChildAt(1).findViewById(R.id.btn_ticket_passenger_del).performClick();
        assertEquals(1, rows.getChildCount());
        assertEquals("￥" + String.format("%.2f", ticket.getAdtPrice()), text(detail, R.id.tv_order_all_price));
    }

    /** A round trip's two ticketed flights, there and back: the total is both flights' fares. */
    @Test
    public void aRoundTripTotalsBothFlights() throws Exception {
        LocalDate day = LocalDate.now().plusDays(6);
        addPassenger("13800001106");
        Flights there = fare(day, "BJS", "SHA");
        Flights back = fare(day.plusDays(3), "SHA", "BJS");
        PreferentialDetailActivity detail = start(day, new CityBean("上海", "sh", "shanghai", "SHA", "1"), 0, there, back);

        pickFirstPassenger(detail);
        double total = there.getTickets().get(0).getAdtPrice() + back.getTickets().get(0).getAdtPrice();
        assertEquals("￥" + String.format("%.2f", total), text(detail, R.id.tv_order_all_price));
    }

    /** Opens the passenger picker, picks the first passenger listed and confirms. */
    private static void pickFirstPassenger(PreferentialDetailActivity detail) throws InterruptedException {
        detail.findViewById(R.id.btn_ticket_add_person).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView people = (ListView) popup.findViewById(R.id.list_ticket_person);
        await(() -> people.getAdapter().getCount() > people.getFooterViewsCount());
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        popup.findViewById(R.id.btn_confirm).performClick();
    }

    /** The screen started from its Intent, as a fare list would make it for a one-way search from Beijing. */
    private static PreferentialDetailActivity start(LocalDate day, CityBean to, Flights flights, int children) {
        return start(day, to, children, flights);
    }

    /** The same for the flights given, in order. */
    private static PreferentialDetailActivity start(LocalDate day, CityBean to, int children, Flights... flights) {
        SearchHistoryBean search = new SearchHistoryBean();
        search.setFromCity(new CityBean("北京", "bj", "beijing", "BJS", "1"));
        search.setToCity(to);
        search.setStartTime(day.toString());
        search.setAdultCount(1);
        search.setChildrenCount(children);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreferentialDetailActivity.class)
                .putExtra("KEY_FLIGHT_SEARCH_INFO", search)
                .putExtra("KEY_TICKET_INFO", new Gson().toJson(Arrays.asList(flights)));
        return Robolectric.buildActivity(PreferentialDetailActivity.class, parcelled(intent)).setup().get();
    }

    /** A new user logged in through the app's login request, with one adult passenger added through the app's request. */
    private Accounts.User addPassenger(String phone) throws Exception {
        Accounts.User user = server.accounts.register(phone, "abc123");
        login(phone);
        add(new EncryptedParams().addParam("name", "张三")
                .addParam("birthday", "1985-03-02").addParam("ctype", "1").addParam("cno", "110101198503021234")
                .addParam("sex", "1").addParam("nationality", "CN").addParam("phone", phone));
        return user;
    }

    /** A passenger added through the app's request. */
    private static void add(EncryptedParams passenger) throws Exception {
        FlightBookingTest.Got<HttpResponse> added = new FlightBookingTest.Got<>(HttpResponse.class);
        ApiClient.getInstance().postRawPath("/1.0.9/passenger/add", passenger, added);
        await(() -> added.code != null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Beijing's first flight that day to the city with its first fare, as the app's own requests find it. */
    private static Flights fare(LocalDate day, String to) throws Exception {
        return fare(day, "BJS", to);
    }

    private static Flights fare(LocalDate day, String from, String to) throws Exception {
        FlightBookingTest.Got<DoAdvancedSearchResponse> found = new FlightBookingTest.Got<>(DoAdvancedSearchResponse.class);
        ApiClient.getInstance().postRawPath("/1.0.9/biqu/advancedsearch2", new EncryptedParams().addParam("o3Code", from)
                .addParam("d3Code", to).addParam("odate", day.toString()).addParam("adtNum", "1")
                .addParam("cnnNum", "0").addParam("cabin", "ECONOMY,BUSINESS,FIRST"), found);
        await(() -> found.code != null);
        FlightsV2 searched = found.response.getObject();
        FlightBookingTest.Got<GetTicketsFromPackageResponse> fares = new FlightBookingTest.Got<>(GetTicketsFromPackageResponse.class);
        ApiClient.getInstance().getTicketsFpPackage(new EncryptedParams().addParam("redisKey", searched.getRedisKey())
                .addParam("flightMark", searched.getTicketPackages().get(0).getFlightMark()).addParam("cabin", "all"), fares);
        await(() -> fares.code != null);
        Flights flights = new Flights();
        flights.setRedisKey(searched.getRedisKey());
        flights.setTickets(fares.response.getTickets().subList(0, 1));
        return flights;
    }

    private static void login(String phone) throws Exception {
        FlightBookingTest.Got<LoginByPwdResponse> login = new FlightBookingTest.Got<>(LoginByPwdResponse.class);
        ApiClient.getInstance().login(new EncryptedParams().addParam("phone", phone).addParam("pwd", "abc123"), login);
        await(() -> login.code != null);
        UserCache.getInstance().setLoginBean(login.response.getUser());
    }
}
