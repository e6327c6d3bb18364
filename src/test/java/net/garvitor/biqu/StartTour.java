package net.garvitor.biqu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentTabHost;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.garvitor.biqu.activity.AddressListActivity;
import net.garvitor.biqu.activity.BandingNunberActivity;
import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.activity.CardListActivity;
import net.garvitor.biqu.activity.FlightDynamicsSearchActivity;
import net.garvitor.biqu.activity.LoginActivityTest;
import net.garvitor.biqu.activity.OrderDetailActivity;
import net.garvitor.biqu.activity.PayRecentActivity;
import net.garvitor.biqu.activity.PersonInfoActivity;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.common.bean.hotel.Bale;
import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.db.CityDao;
import net.garvitor.biqu.db.DbHelper;
import net.garvitor.biqu.flight.FlightSearchGNActivityTest;
import net.garvitor.biqu.flight.activity.FlightSearchGJActivity;
import net.garvitor.biqu.flight.activity.FlightSearchGNActivity;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.main.activity.SelectPassengerActivity;
import net.garvitor.biqu.main.bean.SelectPassengerBean;
import net.garvitor.biqu.manager.SessionManager;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.Orders;
import net.garvitor.biqu.standin.StandInServer;
import net.garvitor.biqu.util.IdCardValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's start command, an example rather than a test: runs the app under Robolectric with
 * the stand-in server, from the manifest's launcher through the guide to the main screen, then on
 * through each job of the app as a person would go (each step below one job, after the tests that
 * drive it), and saves a PNG of each screen it reaches under target/screens/. Payment stays unpaid.
 *
 *     mvn -B test -Dtest=StartTour -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTour.ServerSettingApp.class, qualifiers = "w360dp-h640dp-xhdpi",
        shadows = {StartTour.WebViewWithHandler.class, StartTour.RealTabHost.class,
                StartTour.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {

    static StandInServer server;

    /** The host's WebView has no provider to hand out its handler; a device's gives the main one. */
    @Implements(WebView.class)
    public static class WebViewWithHandler extends ShadowWebView {
        @Implementation
        protected Handler getHandler() {
            return new Handler(Looper.getMainLooper());
        }
    }

    /** The host's TabHost only records its tabs; this one lets the real one draw its tab bar. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * The app on a phone with a device id, its server setting pointed at the stand-in before its
     * own start reads it.
     */
    public static class ServerSettingApp extends BQApplication {
        @Override
        public void onCreate() {
            try {
                server = StandInServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
            getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                    .putString("http_host_url_config", "http://127.0.0.1:" + server.getPort())
                    .putString("http_rsa_public_key_config", server.getPublicKey()).commit();
            super.onCreate();
        }
    }

    private final File dir = new File("target/screens");
    private int shots;

    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                System.out.println("started " + intent.getComponent().getClassName());
                return intent;
            }
            settle(20);
        }
        throw new IllegalStateException(activity.getClass().getSimpleName() + " started nothing");
    }

    private void shot(Activity activity, String name) throws Exception {
        settle(300);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file);
    }

    /** The activity the intent names, started as the system would start it. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps the view with the id and returns the screen it opens (screens opened before are passed over). */
    private Intent tap(Activity from, int id) throws InterruptedException {
        return tap(from, from.findViewById(id));
    }

    private Intent tap(Activity from, View view) throws InterruptedException {
        shadowOf(from).clearNextStartedActivities();
        view.performClick();
        return next(from);
    }

    /** The intent as the system hands it over: written to a parcel and read back. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** The rows the list's adapter holds (without its header and footer views). */
    private static int rows(ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter().getCount()
                : adapter == null ? 0 : adapter.getCount();
    }

    /** The row of the list whose tv_content shows the text, or null. */
    private static View row(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView content = row.findViewById(R.id.tv_content);
            if (content != null && text.equals(content.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        ApiClientStandInTest.await(done);
    }

    private static final String PHONE = "13900139000";
    private ActivityController<? extends Activity> mainController;
    private Activity main;
    private FragmentTabHost tabs;
    private Accounts.User user;

    @Test
    public void tour() throws Exception {
        dir.mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.out.println("server " + AppConstants.MAPI_URL);

        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shot(launch, "launch");
        Activity start = open(next(launch));
        shot(start, "guide");
        start.findViewById(net.garvitor.biqu.main.R.id.tvSkip).performClick();

        Intent intent = next(start);
        mainController = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
        main = mainController.get();
        settle(2000);
        System.out.println("session " + SessionManager.getInstance().getSessionId());
        System.out.println("city CAN in the database: "
                + new CityDao(new DbHelper(main)).findCityByCode("CAN"));
        tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        for (int i = 0; i < 5; i++) {
            tabs.setCurrentTab(i);
            shot(main, "tab" + i);
        }

        logInFromMineTabWithSmsCode();
        profile();
        passengersAddressesAndCards();
        Orders.Order booked = bookAFlightFromHomeTab();
        Orders.Order ticketed = ticketedCopy(booked);
        myOrders();
        calculatorTab(ticketed);
        refund(ticketed);
        flightDynamics();
        messages();
        aboutServiceAndSettings();
        hotelPackage();
        modularFlightScreens();
        server.stop();
    }

    private void mineTab() throws Exception {
        tabs.setCurrentTab(4);
        settle(200);
    }

    /** "Mine" tab, 登录, the code login: the stand-in's SMS arrives and fills the code. */
    private void logInFromMineTabWithSmsCode() throws Exception {
        mineTab();
        Activity login = open(tap(main, R.id.btn_login));
        shot(login, "login");
        login.findViewById(R.id.btn_login_phone).performClick();
        type(login, R.id.et_login_phone, PHONE);
        login.findViewById(R.id.btn_send_valify).performClick();
        await(() -> server.account.codeSentTo(PHONE) != null);
        LoginActivityTest.receiveSms("1069000", server.account.smsTo(PHONE));
        await(() -> ((EditText) login.findViewById(R.id.et_code)).length() > 0);
        shot(login, "login-sms-code");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        user = server.accounts.byPhone(PHONE);
        mainController.pause().resume();
        shot(main, "mine-logged-in");
    }

    /** The profile (opened from its own intent: no screen of the app opens it): the new user's nickname set. */
    private void profile() throws Exception {
        Activity info = open(new Intent(main, PersonInfoActivity.class));
        Intent editIntent = tap(info, R.id.view_nickname);
        Activity edit = open(editIntent);
        type(edit, R.id.editName, "小飞");
        shot(edit, "profile-nickname");
        ReflectionHelpers.<View>getField(edit, "rightView").performClick();
        await(edit::isFinishing);
        shadowOf(info).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        await(() -> "小飞".equals(user.nickName));
        shot(info, "profile");
        // bind phone: the user's phone moved to a new one with the code the stand-in sent it
        Activity bind = open(new Intent(main, BandingNunberActivity.class));
        type(bind, R.id.et_banding_phone, "13900139001");
        bind.findViewById(R.id.btn_banding_send_valify).performClick();
        await(() -> server.account.codeSentTo("13900139001") != null);
        type(bind, R.id.et_banding_code, server.account.codeSentTo("13900139001"));
        shot(bind, "bind-phone");
        bind.findViewById(R.id.btn_banding_confirm).performClick();
        await(() -> "13900139001".equals(user.phone));
    }

    /** 常用信息 from the "mine" tab: a passenger added; the addresses and cards from their own intents. */
    private void passengersAddressesAndCards() throws Exception {
        mineTab();
        Activity passengers = open(tap(main, R.id.view_general_information));
        Intent addIntent = tap(passengers, R.id.view_add_info);
        Activity add = open(addIntent);
        type(add, R.id.et_passenger_name, "张三");
        String first17 = "11010119900307123";
        type(add, R.id.et_passenger_card_no, first17 + IdCardValidator.getCheckCode(first17));
        type(add, R.id.et_passenger_phone, PHONE);
        shot(add, "passenger-form");
        add.findViewById(R.id.btn_confirm).performClick();
        await(add::isFinishing);
        shadowOf(passengers).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        shot(passengers, "passengers");

        Activity addresses = open(new Intent(main, AddressListActivity.class));
        Intent formIntent = tap(addresses, ReflectionHelpers.<View>getField(addresses, "rightView"));
        Activity form = open(formIntent);
        type(form, R.id.et_address_person, "张三");
        type(form, R.id.et_address_phone, PHONE);
        type(form, R.id.et_address_code, "100010");
        type(form, R.id.et_address, "北京市东城区一号");
        shot(form, "address-form");
        form.findViewById(R.id.btn_confirm).performClick();
        await(form::isFinishing);
        shadowOf(addresses).receiveResult(formIntent, Activity.RESULT_OK, null);
        shot(addresses, "addresses");

        // no endpoint of the app obtains a card: the stand-in gives the user one
        server.traveller.giveCard(user, 1, "畅行卡", 100, "2099-12-31", 1);
        Activity cards = open(new Intent(main, CardListActivity.class));
        await(() -> cards.findViewById(R.id.lv_card).getVisibility() == View.VISIBLE);
        shot(cards, "cards");
    }

    /** Home tab, search (the default Beijing to Shanghai), a flight, its fares, the booking, the cashier. */
    private Orders.Order bookAFlightFromHomeTab() throws Exception {
        tabs.setCurrentTab(0);
        settle(200);
        Intent pick = tap(main, R.id.destination_place);
        Activity cities = open(pick);
        type(cities, R.id.ivTitleNameTwo, "shanghai");
        ListView found = cities.findViewById(R.id.list_city);
        await(() -> row(found, "上海") != null);
        shot(cities, "city-search");
        row(found, "上海").findViewById(R.id.tv_content).performClick();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, parcelled(shadowOf(cities).getResultIntent()));
        // the departure day's calendar with the server's fares (left as it is: the day stays tomorrow)
        shot(open(tap(main, R.id.view_start_date_area)), "calendar");

        Activity search = open(tap(main, R.id.btn_flight_search));
        ListView flights = search.findViewById(R.id.list_flight);
        await(() -> flights.getAdapter() != null && flights.getAdapter().getCount() > 0);
        shot(search, "flight-list");

        shadowOf(search).clearNextStartedActivities();
        shadowOf(flights).performItemClick(0);
        Activity ballot = open(next(search));
        ListView fares = ballot.findViewById(R.id.listview_ticket_chil);
        await(() -> fares.getAdapter() != null && fares.getAdapter().getCount() > 0);
        shot(ballot, "fares");

        Activity payment = open(parcelled(tap(ballot, fares.getAdapter().getView(0, null, fares).findViewById(R.id.iv_ding_btn))));
        payment.findViewById(R.id.btn_ticket_add_person).performClick();
        settle(500);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView people = popup.findViewById(R.id.list_ticket_person);
        people.getAdapter().getView(0, null, people).findViewById(R.id.view_addPassenger_item).performClick();
        popup.findViewById(R.id.btn_pop_ok).performClick();
        shot(payment, "booking");

        // a card the user paid with before (the stand-in's own call: no endpoint saves one)
        server.orderApi.giveBankCard(user, 4, "招商银行", "6225880112345678", "张三", "3", "110101199003071233", PHONE);
        Activity cashier = open(tap(payment, R.id.btn_pay_order_submit));
        View saved = cashier.findViewById(R.id.view_recent_pay_area);
        await(() -> saved.findViewById(R.id.btn_submit) != null);
        shot(cashier, "cashier");
        // the pay ways, below the order on the page: scrolled to
        for (Object v = cashier.findViewById(R.id.view_item_bank); v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof android.widget.ScrollView) {
                ((View) v).scrollTo(0, ((android.widget.ScrollView) v).getChildAt(0).getHeight());
            }
        }
        shot(cashier, "cashier-pay-ways");
        // the saved card asks the SMS code too (its sale is refused: nothing is paid)
        shot(open(tap(cashier, saved.findViewById(R.id.btn_submit))), "cashier-saved-card-sms-code");
        // Alipay answers unpaid: the order stays unpaid
        cashier.findViewById(R.id.view_item_alipay).performClick();
        settle(1000);
        Orders.Order booked = server.orders.list(user).get(0);
        // the card form of a recent payment (nothing in the app opens it: its own intent)
        net.garvitor.biqu.bean.Order order = new Gson().fromJson(new Gson().toJson(Orders.detail(booked)),
                net.garvitor.biqu.bean.Order.class);
        Activity card = open(new Intent(main, PayRecentActivity.class).putExtra("order", order).putExtra("isBankCard", true));
        for (int field : new int[] {R.id.et_bank_type, R.id.et_bank_card_type}) {
            // the bank and the card type: the first row of each one's dialog
            ShadowDialog.reset();
            card.findViewById(field).performClick();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_bank) != null);
            ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_bank);
            choices.getAdapter().getView(0, null, choices).performClick();
        }
        type(card, R.id.et_bank_no, "6222020200112233445");
        type(card, R.id.et_bank_name, "110101199003071233");
        type(card, R.id.et_bank_card_name, "张三");
        type(card, R.id.et_bank_mobile_no, PHONE);
        shot(card, "pay-recent-card");
        // sent: the SMS code screen (the stand-in answers any payment unpaid)
        shot(open(tap(card, R.id.btn_submit)), "pay-sms-code");
        return booked;
    }

    /**
     * A second order like the booked one, paid and ticketed by the stand-in's own call (the app pays
     * nothing; the booked one stays unpaid): for the calculator and the refund.
     */
    private Orders.Order ticketedCopy(Orders.Order booked) {
        Gson gson = new Gson();
        List<Orders.Route> routes = gson.fromJson(gson.toJson(booked.routes), new TypeToken<List<Orders.Route>>() { }.getType());
        List<Orders.Passenger> people = gson.fromJson(gson.toJson(booked.passengers), new TypeToken<List<Orders.Passenger>>() { }.getType());
        Orders.Order order = server.orders.createUnpaid(user, routes, booked.international, booked.adtPrice,
                booked.adtTaxFeePrice, booked.cnnPrice, booked.cnnTaxFeePrice, booked.ticketRule, people,
                booked.contactName, booked.contactMobile, null, booked.routeType, booked.from);
        server.orders.markTicketed(order.orderNo);
        return order;
    }

    /** 我的订单 from the "mine" tab, and the unpaid order's detail with its pay countdown. */
    private void myOrders() throws Exception {
        mineTab();
        Activity orders = open(tap(main, R.id.view_my_orders));
        ListView todo = orders.findViewById(R.id.list_todo_order);
        await(() -> rows(todo) >= 2);
        shot(orders, "orders");
        shadowOf(orders).clearNextStartedActivities();
        int unpaid = todo.getHeaderViewsCount() + 1;
        todo.performItemClick(todo.getAdapter().getView(unpaid, null, todo), unpaid, 0);
        Activity detail = open(next(orders));
        settle(1500);
        shot(detail, "order-detail-unpaid");
    }

    /** 退改计算器 tab: the ticketed order's ticket number, its fees. */
    private void calculatorTab(Orders.Order ticketed) throws Exception {
        tabs.setCurrentTab(1);
        settle(200);
        type(main, R.id.edt_calc, ticketed.passengers.get(0).ticketNos.get(0).replace("-", ""));
        shot(main, "calculator");
        Activity fees = open(tap(main, R.id.btn_query_fee));
        shot(fees, "calculator-fees");
    }

    /** The ticketed order's detail, 一键退票, the refund sent, the refund in the orders' refund tab. */
    private void refund(Orders.Order ticketed) throws Exception {
        Activity detail = open(new Intent(main, OrderDetailActivity.class)
                .putExtra("KEY_ORDER_NO", ticketed.orderNo));
        await(() -> "一键退票".equals(((TextView) detail.findViewById(R.id.btn_right)).getText().toString()));
        shot(detail, "order-detail-ticketed");
        Activity refund = open(parcelled(tap(detail, R.id.btn_right)));
        ((CheckBox) refund.findViewById(R.id.cb_passenger_name)).setChecked(true);
        ((CheckBox) refund.findViewById(R.id.cb_refund_segment)).setChecked(true);
        shot(refund, "refund");
        refund.findViewById(R.id.btn_confirm).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "4".equals(ticketed.status));

        mineTab();
        Activity orders = open(tap(main, R.id.view_my_orders));
        ListView refunds = orders.findViewById(R.id.list_history_order);
        await(() -> rows(refunds) >= 1);
        shadowOf(orders).clearNextStartedActivities();
        refunds.performItemClick(null, refunds.getHeaderViewsCount(), 0);
        Activity shown = open(next(orders));
        settle(1000);
        shot(shown, "refund-detail");
    }

    /** Flight dynamics (opened from its own intent): the city search, the day's flights, one's status. */
    private void flightDynamics() throws Exception {
        Activity search = open(new Intent(main, FlightDynamicsSearchActivity.class));
        search.findViewById(R.id.tv_flight_dynamics_flight_city).performClick();
        shot(search, "dynamics-search");
        Activity list = open(tap(search, R.id.btn_fd_city_search_flight_dynamics));
        shot(list, "dynamics-list");
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.findViewById(R.id.rv_fdl)).getChildAt(0);
        // CA1501's row: the stand-in keeps the status of its data set's flights only (a test's own extra flights have none)
        View ca1501 = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView no = rows.getChildAt(i).findViewById(R.id.tv_fdl_flight_num);
            if ("CA1501".equals(no.getText().toString())) {
                ca1501 = rows.getChildAt(i);
            }
        }
        Activity detail = open(tap(list, ca1501));
        shot(detail, "dynamics-detail");
    }

    /** A message the server has for the user, in the messages screen of the "mine" tab. */
    private void messages() throws Exception {
        server.messages.add(user.id, "出票通知", "您的机票已出票");
        mineTab();
        Activity notices = open(tap(main, R.id.iv_nav_rightbtn));
        settle(1500);
        shot(notices, "messages");
    }

    /** 关于 with its agreement page, the customer service chat, and the server settings screens. */
    private void aboutServiceAndSettings() throws Exception {
        mineTab();
        Activity about = open(tap(main, R.id.view_about));
        shot(about, "about");
        shot(open(tap(about, R.id.tv_info_information)), "agreement");

        tabs.setCurrentTab(3);
        settle(200);
        Activity chat = open(tap(main, R.id.online_service));
        ViewGroup toolbar = chat.findViewById(R.id.editToolbar);
        ((EditText) toolbar.getChildAt(1)).setText("请问行李额是多少？");
        toolbar.getChildAt(2).performClick();
        shot(chat, "service-chat");

        mineTab();
        Activity change = open(tap(main, R.id.view_used_product));
        shot(change, "change-server");
        shot(open(tap(change, R.id.btn_traffic)), "traffic");
    }

    /**
     * The modular flight lists (domestic, international) and passenger picker, from their own
     * intents: no screen of the app's flow opens them yet.
     */
    private void modularFlightScreens() throws Exception {
        Activity domestic = open(new Intent(main, FlightSearchGNActivity.class).putExtra("KEY_FLIGHT_SEARCH_INFO",
                FlightSearchGNActivityTest.search("北京", "BJS", "上海", "SHA", 3)));
        settle(1500);
        shot(domestic, "modular-flight-list");
        Activity abroad = open(new Intent(main, FlightSearchGJActivity.class).putExtra("KEY_FLIGHT_SEARCH_INFO",
                FlightSearchGNActivityTest.search("上海", "SHA", "新加坡", "SIN", 4)));
        settle(1500);
        shot(abroad, "modular-flight-list-abroad");
        SelectPassengerBean request = new SelectPassengerBean();
        request.setOrderType(1);
        request.setMaxPeople(5);
        request.setSelectPassengerList(new ArrayList<PassengerBean>());
        shot(open(new Intent(main, SelectPassengerActivity.class).putExtra(SelectPassengerActivity.KEY_DATA, request)),
                "modular-passenger-picker");
    }

    /** 机票+酒店: the stand-in's package for the trip, through the route hotel/hotel_home. */
    private void hotelPackage() throws Exception {
        String out = LocalDate.now().plusDays(10).toString();
        String back = LocalDate.now().plusDays(12).toString();
        Map<String, Object> offered = server.hotels.offer("BJS", "SHA", out, back);
        Gson gson = new Gson();
        Bale bale = gson.fromJson(gson.toJson(offered), Bale.class);
        // filled in as the flight list's package offer (FlightSearchGNActivity.onBaleSelected) does
        HotelSearchHistory history = new HotelSearchHistory();
        history.setFromCity(new CityBean("北京", "bj", "beijing", "BJS", "1"));
        history.setToCity(new CityBean("上海", "sh", "shanghai", "SHA", "1"));
        history.setDepartureDate(out);
        history.setArrivalDate(back);
        history.setTicketList(new ArrayList<>(bale.getWays()));
        history.setHotelInfo(bale.getHotel());
        history.setHotelPrice(bale.getHotelPrice());
        history.setMaxAdtNum(bale.getMaxAdtNum());
        history.setTicketAdtPrice(bale.getFlightAdtPrice());
        history.setTicketChildPrice(bale.getFlightChnPrice());
        history.setProductNo(bale.getNo());
        history.setSrc((String) offered.get("src"));
        history.setSeq(bale.getSeq());
        history.setMaxChildNum(bale.getMaxChnNum());
        history.setSavePrice(bale.getSavePrice());
        history.setoSessionId(bale.getSessionid());
        history.setRule(bale.getRule());
        Bundle bundle = new Bundle();
        bundle.putParcelable("hotel_search_history", history);
        bundle.putBoolean("hotel_search_firest", true);
        shadowOf(main).clearNextStartedActivities();
        com.spinytech.macore.b.a.a(main).a(main,
                com.spinytech.macore.b.c.a(main).b("hotel").c("hotel_home").a(bundle), null);
        Activity pack = open(next(main));
        shot(pack, "hotel-package");
        // three nights instead of the package's two
        View nights = pack.findViewById(net.garvitor.biqu.hotel.R.id.hotel_days);
        nights.findViewById(net.garvitor.biqu.hotel.R.id.btnIncrease).performClick();
        nights.findViewById(net.garvitor.biqu.hotel.R.id.btnIncrease).performClick();

        Activity hotels = open(tap(pack, net.garvitor.biqu.hotel.R.id.change_hotel));
        ListView list = hotels.findViewById(net.garvitor.biqu.hotel.R.id.hotel_list);
        await(() -> rows(list) >= 1);
        shot(hotels, "hotel-list");
        shadowOf(hotels).clearNextStartedActivities();
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity hotel = open(next(hotels));
        settle(1500);
        shot(hotel, "hotel-detail");

        shot(open(tap(pack, net.garvitor.biqu.hotel.R.id.btn_hotel_next)), "hotel-package-product");
    }
}
