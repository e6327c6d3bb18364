package net.garvitor.biqu.hotel;

import static net.garvitor.biqu.activity.FlightBookingTest.tap;
import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.hotel.R;
import net.garvitor.biqu.activity.MainActivity;
import net.garvitor.biqu.activity.TicketPaymentActivity;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.common.bean.hotel.Bale;
import net.garvitor.biqu.common.bean.hotel.Hotel;
import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.views.ExpandListView;
import net.garvitor.biqu.hotel.activity.BriefActivity;
import net.garvitor.biqu.hotel.activity.ChangeFlightActivity;
import net.garvitor.biqu.hotel.activity.HotelDetailActivity;
import net.garvitor.biqu.hotel.activity.HotelHomeActivity;
import net.garvitor.biqu.hotel.activity.HotelListActivity;
import net.garvitor.biqu.hotel.activity.MapActivity;
import net.garvitor.biqu.hotel.activity.ProductActivity;
import net.garvitor.biqu.hotel.activity.SelectSeatActivity;
import net.garvitor.biqu.hotel.bean.HotelInfo;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The hotel screens against the stand-in: a package Beijing-Shanghai out in ten days and back two
 * nights later, as the flight list's package offer hands it to the package screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelScreensTest {

    private StandInServer server;
    private final LocalDate out = LocalDate.now().plusDays(10);
    private final LocalDate back = out.plusDays(2);

    @Before
    public void setUp() throws Exception {
        server = ApiClientStandInTest.startServer();
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** The package the stand-in offers, filled in as FlightSearchGNActivity.onBaleSelected does. */
    private HotelSearchHistory offer(String to, String toName) {
        Map<String, Object> offered = server.hotels.offer("BJS", to, out.toString(), back.toString());
        Gson gson = new Gson();
        Bale bale = gson.fromJson(gson.toJson(offered), Bale.class);
        HotelSearchHistory history = new HotelSearchHistory();
        history.setFromCity(new CityBean("北京", "bj", "beijing", "BJS", "1"));
        history.setToCity(new CityBean(toName, "", "", to, "1"));
        history.setDepartureDate(out.toString());
        history.setArrivalDate(back.toString());
        history.setTicketList(new ArrayList<>(bale.getWays()));
        history.setHotelInfo(bale.getHotel() != null ? bale.getHotel() : new Hotel());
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
        if (bale.getHotel() == null) {
            history.getHotelInfo().setCheckin(out.toString());
            history.getHotelInfo().setCheckout(back.toString());
        }
        return history;
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static List<Object> items(ListView list) {
        Adapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<Object> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(adapter.getItem(i));
        }
        return out;
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (Object o : items(list)) {
            names.append(((HotelInfo) o).getName()).append(";");
        }
        return names.toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the first button whose text is label under the view. */
    private static void click(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            click(((ViewGroup) root).getChildAt(i), label);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void hotelsOfTheCityAreListedCheapestFirstForTheNightsChosen() throws Exception {
        // the flight list's package button opens the package screen through the route
        Bundle data = new Bundle();
        data.putParcelable("hotel_search_history", offer("SHA", "上海"));
        data.putBoolean("hotel_search_firest", true);
        Context app = RuntimeEnvironment.getApplication();
        com.spinytech.macore.b.a.a(app).a(app, com.spinytech.macore.b.c.a(app).b("hotel").c("hotel_home").a(data), null);
        HotelHomeActivity pack = start(HotelHomeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("上海浦东快捷酒店", text(pack, R.id.hotel_name));
        // three nights instead of the package's two, by a finger on the stepper's + and on 更换酒店
        View nights = pack.findViewById(R.id.hotel_days);
        tap(nights.findViewById(R.id.btnIncrease));
        tap(nights.findViewById(R.id.btnIncrease));
        tap(pack.findViewById(R.id.change_hotel));

        HotelListActivity list = start(HotelListActivity.class, next(pack, HotelListActivity.class));
        ListView hotels = list.findViewById(R.id.hotel_list);
        await(() -> items(hotels).size() == 3);
        assertEquals("上海浦东快捷酒店;上海虹桥商务酒店;上海外滩悦庭酒店;", names(hotels));
        assertEquals(out.format(DateTimeFormatter.ofPattern("MM-dd日")) + "入住-"
                + out.plusDays(3).format(DateTimeFormatter.ofPattern("MM-dd日")) + "离店", text(list, R.id.hotel_date));
        assertEquals(out.plusDays(3).toString(), ((HotelInfo) items(hotels).get(0)).getCheckout());
    }

    @Test
    public void hotelListSortsFiltersAndSaysWhenNothingIsFound() throws Exception {
        HotelListActivity list = start(HotelListActivity.class, new Intent().putExtra("hotel_search_history", offer("SHA", "上海")));
        ListView hotels = list.findViewById(R.id.hotel_list);
        await(() -> items(hotels).size() == 3);
        // stars high to low
        ((CheckBox) ReflectionHelpers.getField(list, "starMaxBox")).performClick();
        await(() -> names(hotels).startsWith("上海外滩悦庭酒店;上海虹桥商务酒店;"));
        // four stars only
        ((CheckBox) ReflectionHelpers.getField(list, "fourStarBox")).setChecked(true);
        ((TextView) ReflectionHelpers.getField(list, "sureButton")).performClick();
        await(() -> names(hotels).equals("上海虹桥商务酒店;"));
        // back to any star, then the area 黄浦区 of the filter panel
        ((TextView) ReflectionHelpers.getField(list, "resetButton")).performClick();
        await(() -> items(hotels).size() == 3);
        View panel = ((net.garvitor.biqu.hotel.widget.HotelFilterHelper) ReflectionHelpers.getField(list, "searchFilter")).getFilterView();
        click(panel, "黄浦区");
        click(panel, "确定");
        await(() -> names(hotels).equals("上海外滩悦庭酒店;"));

        // a city the hotel set has none in
        HotelListActivity none = start(HotelListActivity.class, new Intent().putExtra("hotel_search_history", offer("CTU", "成都")));
        await(() -> none.findViewById(R.id.date_is_null) != null);
        assertEquals("没有符合筛选条件的酒店", text(none, R.id.date_is_null));

        // check-out not after check-in: the server refuses the stay and the list says so
        HotelSearchHistory sameDay = offer("SHA", "上海");
        sameDay.getHotelInfo().setCheckout(sameDay.getHotelInfo().getCheckin());
        HotelListActivity refused = start(HotelListActivity.class, new Intent().putExtra("hotel_search_history", sameDay));
        await(() -> refused.findViewById(R.id.date_is_null) != null);
        assertEquals("离店日期须晚于入住日期", text(refused, R.id.date_is_null));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void hotelShowsItsRoomsBriefAndPlaceOnTheMap() throws Exception {
        HotelDetailActivity detail = start(HotelDetailActivity.class, new Intent()
                .putExtra("hotel_search_history", offer("SHA", "上海")).putExtra("hotel_search_no", "101"));
        await(() -> text(detail, R.id.hotel_name).equals("上海外滩悦庭酒店"));
        ExpandListView rooms = detail.findViewById(R.id.hotel_exlist);
        assertEquals(2, rooms.getExpandableListAdapter().getGroupCount());
        assertEquals("五星级", text(detail, R.id.hotel_star));

        tap(detail.findViewById(R.id.brief_container));
        BriefActivity brief = start(BriefActivity.class, next(detail, BriefActivity.class));
        assertTrue(text(brief, R.id.hotel_del).startsWith("酒店坐落于外滩"));
        assertEquals("021-63210001 / 021-63210002", text(brief, R.id.hotel_phone));

        tap(detail.findViewById(R.id.hotel_look_loc));
        Intent map = next(detail, MapActivity.class);
        assertEquals(31.2401, map.getDoubleExtra("KEY_DESTINATION_LATITUDE", 0), 1e-6);
        start(MapActivity.class, map);
    }

    @Test
    public void aPriceLeftAfterASoldOutOneIsOfferedForBooking() throws Exception {
        HotelDetailActivity detail = start(HotelDetailActivity.class, new Intent()
                .putExtra("hotel_search_history", offer("SHA", "上海")).putExtra("hotel_search_no", "101"));
        await(() -> text(detail, R.id.hotel_name).equals("上海外滩悦庭酒店"));
        ExpandListView rooms = detail.findViewById(R.id.hotel_exlist);
        TextView sure = (TextView) ReflectionHelpers.getField(detail, "sureButton");
        // the first room's second price is sold out, its first is not
        rooms.performItemClick(null, 2, 0);
        assertEquals("已售罄", sure.getText().toString());
        rooms.performItemClick(null, 1, 0);
        assertTrue(sure.isEnabled());
        assertEquals("预订", sure.getText().toString());
    }

    /** A room with photos, then one without: the placeholder shows and the first room's pages go. */
    @Test
    @SuppressWarnings("unchecked")
    public void aRoomWithoutPhotosShowsNoneOfTheLastRoomsPhotos() throws Exception {
        Map<String, Object> suite = ((List<Map<String, Object>>) server.hotels.hotels.get(0).get("roomList")).get(1);
        suite.put("photos", Collections.singletonMap("images", new ArrayList<>()));
        HotelDetailActivity detail = start(HotelDetailActivity.class, new Intent()
                .putExtra("hotel_search_history", offer("SHA", "上海")).putExtra("hotel_search_no", "101"));
        await(() -> text(detail, R.id.hotel_name).equals("上海外滩悦庭酒店"));
        ExpandListView rooms = detail.findViewById(R.id.hotel_exlist);
        Object banner = ReflectionHelpers.getField(detail, "roomBanner");
        rooms.performItemClick(null, 1, 0);
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(banner, "data")).size());
        rooms.expandGroup(1);
        rooms.performItemClick(null, rooms.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        assertEquals(0, ((List<?>) ReflectionHelpers.getField(banner, "data")).size());
    }

    @Test
    public void roomChosenGoesIntoThePackageAndOnToBooking() throws Exception {
        HotelDetailActivity detail = start(HotelDetailActivity.class, new Intent()
                .putExtra("hotel_search_history", offer("SHA", "上海")).putExtra("hotel_search_no", "102"));
        await(() -> text(detail, R.id.hotel_name).equals("上海虹桥商务酒店"));
        ExpandListView rooms = detail.findViewById(R.id.hotel_exlist);
        // the first room is open: its first price plan
        rooms.performItemClick(null, 1, 0);
        ((TextView) ReflectionHelpers.getField(detail, "sureButton")).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent home = next(detail, HotelHomeActivity.class);
        assertEquals(false, home.getBooleanExtra("hotel_search_firest", true));

        HotelHomeActivity pack = start(HotelHomeActivity.class, home);
        await(() -> text(pack, R.id.hotel_name).equals("上海虹桥商务酒店"));
        assertEquals("高级双床房", text(pack, R.id.room_type));

        pack.findViewById(R.id.btn_hotel_next).performClick();
        ProductActivity product = start(ProductActivity.class, next(pack, ProductActivity.class));
        assertTrue(text(product, R.id.tv_rule).startsWith("本产品为机票+酒店打包产品"));
        product.findViewById(R.id.next_ok).performClick();
        Intent booking = next(product, TicketPaymentActivity.class);
        List<Ticket> tickets = booking.getParcelableArrayListExtra(TicketPaymentActivity.TICKET_INFO_KEY);
        assertEquals(2, tickets.size());
        SearchHistoryBean search = booking.getParcelableExtra(TicketPaymentActivity.SEARCH_INFO_KEY);
        assertEquals(1, search.getType());
        assertEquals("SHA", search.getToCity().getCode());
    }

    @Test
    public void flightsOfThePackageAreChangedBothWays() throws Exception {
        HotelHomeActivity pack = start(HotelHomeActivity.class, new Intent()
                .putExtra("hotel_search_history", offer("SHA", "上海")).putExtra("hotel_search_firest", true));
        pack.findViewById(R.id.change_airline).performClick();
        ChangeFlightActivity outFlights = start(ChangeFlightActivity.class, next(pack, ChangeFlightActivity.class));
        ListView outList = outFlights.findViewById(R.id.lv_change_flight);
        await(() -> !items(outList).isEmpty());
        assertEquals("CA1501", ((TicketPackage) items(outList).get(0)).getFlightNo());
        outList.performItemClick(null, 0, 0);
        SelectSeatActivity outSeat = start(SelectSeatActivity.class, next(outFlights, SelectSeatActivity.class));
        ListView outFares = outSeat.findViewById(R.id.listview_ticket_chil);
        await(() -> !items(outFares).isEmpty());
        click(outFares.getAdapter().getView(0, null, outFares), "选择");

        Intent backIntent = next(outSeat, ChangeFlightActivity.class);
        assertTrue(backIntent.getBooleanExtra("KEY_CHANGE_IS_CURRENT_TYPE", false));
        ChangeFlightActivity backFlights = start(ChangeFlightActivity.class, backIntent);
        ListView backList = backFlights.findViewById(R.id.lv_change_flight);
        await(() -> !items(backList).isEmpty());
        assertEquals("MU5102", ((TicketPackage) items(backList).get(0)).getFlightNo());
        backList.performItemClick(null, 0, 0);
        SelectSeatActivity backSeat = start(SelectSeatActivity.class, next(backFlights, SelectSeatActivity.class));
        ListView backFares = backSeat.findViewById(R.id.listview_ticket_chil);
        await(() -> !items(backFares).isEmpty());
        click(backFares.getAdapter().getView(0, null, backFares), "选择");

        Intent homeAgain = next(backSeat, HotelHomeActivity.class);
        assertTrue(homeAgain.getBooleanExtra("KEY_IS_FORM_CHANGE_TICKET", false));
        HotelHomeActivity changed = start(HotelHomeActivity.class, homeAgain);
        await(() -> text(changed, R.id.destination_airline).contains("5102"));
        assertTrue(text(changed, R.id.origin_airline).contains("1501"));
    }

    @Test
    public void packageTheServerNoLongerHoldsSendsBackToTheMainScreen() throws Exception {
        HotelSearchHistory history = offer("SHA", "上海");
        history.setSrc("S000000000000");
        HotelHomeActivity pack = start(HotelHomeActivity.class, new Intent()
                .putExtra("hotel_search_history", history).putExtra("hotel_search_firest", false));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvId) != null
                && "查询已过期，请重新查询".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvId)).getText().toString()));
        Button confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pack.isFinishing());
    }

    @Test
    public void seatClassChosenShowsItsFares() throws Exception {
        HotelHomeActivity pack = start(HotelHomeActivity.class, new Intent()
                .putExtra("hotel_search_history", offer("SHA", "上海")).putExtra("hotel_search_firest", true));
        pack.findViewById(R.id.change_airline).performClick();
        ChangeFlightActivity flights = start(ChangeFlightActivity.class, next(pack, ChangeFlightActivity.class));
        ListView list = flights.findViewById(R.id.lv_change_flight);
        await(() -> !items(list).isEmpty());
        // the filter's business/first cabin sends the seat screen to that class
        click(((net.garvitor.biqu.common.views.BottomBar) ReflectionHelpers.getField(flights, "bottomBar")).getFilterView(), "商务/头等舱");
        list.performItemClick(null, 0, 0);
        Intent seatIntent = next(flights, SelectSeatActivity.class);
        assertEquals("BUSINESS", seatIntent.getStringExtra("KEY_IS_BUSINESS"));
        SelectSeatActivity seat = start(SelectSeatActivity.class, seatIntent);
        ListView fares = seat.findViewById(R.id.listview_ticket_chil);
        await(() -> !items(fares).isEmpty());
        assertEquals("BUSINESS", ((Ticket) items(fares).get(0)).getCabinLev());

        seat.findViewById(R.id.cabin_search_economy).performClick();
        await(() -> "ECONOMY".equals(((Ticket) items(fares).get(0)).getCabinLev()));
    }
}
