package net.garvitor.biqu.flight;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.flight.activity.FlightSearchGNActivity;
import net.garvitor.biqu.flight.adapter.FlightTicketAdapter;
import net.garvitor.biqu.hotel.activity.HotelHomeActivity;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.standin.FlightApi;
import net.garvitor.biqu.standin.StandInServer;
import net.garvitor.biqu.util.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlightSearchGNActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiClientStandInTest.startServer();
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        AppConstants.RSA_PUBLIC_KEY = null;
    }

    /** A one-way search from the home tab: cities, a day from today, one adult. */
    public static SearchHistoryBean search(String from, String fromCode, String to, String toCode, int daysAhead) {
        SearchHistoryBean history = new SearchHistoryBean();
        history.setFromCity(new CityBean(from, "", "", fromCode, "1"));
        history.setToCity(new CityBean(to, "", "", toCode, "1"));
        history.setType(0);
        Calendar day = DateUtils.getToday();
        day.add(Calendar.DATE, daysAhead);
        history.setStartTime(DateUtils.formatDate(day, "yyyy-MM-dd"));
        history.setEndTime(history.getStartTime());
        history.setAdultCount(1);
        return history;
    }

    private static FlightSearchGNActivity open(SearchHistoryBean history) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightSearchGNActivity.class)
                .putExtra("KEY_FLIGHT_SEARCH_INFO", history);
        return Robolectric.buildActivity(FlightSearchGNActivity.class, intent).setup().get();
    }

    private static FlightTicketAdapter rows(FlightSearchGNActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list_flight);
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? (FlightTicketAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : null;
    }

    @Test
    public void domesticSearchListsTheDaysFlightsAndTheirFares() throws Exception {
        FlightSearchGNActivity activity = open(search("北京", "BJS", "上海", "SHA", 3));
        await(() -> rows(activity) != null && rows(activity).getCount() > 0);
        // CA1501 at 08:30, at its lowest fare, which the date strip shows too (the price calendar)
        assertEquals("08:30", row(activity, R.id.tv_ticket_start_time));
        String fare = row(activity, R.id.tv_price_now);
        TextView price = (TextView) activity.findViewById(R.id.tv_price_cur);
        await(() -> price.getText().toString().equals(fare));
    }

    @Test
    public void filterKeepsTheFlightsItLetsThroughElseSaysNoneMatch() throws Exception {
        FlightSearchGNActivity activity = open(search("北京", "BJS", "上海", "SHA", 3));
        await(() -> rows(activity) != null && rows(activity).getCount() > 0);
        String economy = row(activity, R.id.tv_price_now);
        View panel = activity.getFilterPanel().getContentView();

        // business class: the flight stays, with its business fare
        panel.findViewById(R.id.btn_cabin_filter).performClick();
        ((CheckBox) panel.findViewWithTag("CABIN_FILTER_PRE_2")).setChecked(true);
        panel.findViewById(R.id.btn_select_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(activity).getCount());
        assertTrue(Double.parseDouble(row(activity, R.id.tv_price_now).substring(1)) > Double.parseDouble(economy.substring(1)));

        // departures in the afternoon only: the 08:30 flight goes, the list says nothing matches
        panel.findViewById(R.id.btn_time_filter).performClick();
        ((CheckBox) panel.findViewWithTag("TIME_FILTER_PRE_3")).setChecked(true);
        panel.findViewById(R.id.btn_select_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows(activity).getCount());
        assertEquals(activity.getString(net.garvitor.biqu.flight.R.string.selection_data), emptyText(activity).getText().toString());
    }

    @Test
    public void filterPanelListsTheAirlinesOfTheReply() throws Exception {
        server.flights.moreFlights.add(FlightApi.flight("3U8961", "3U", "PEK", "SHA", "18:20", "20:35", "A320", 870, 2500));
        FlightSearchGNActivity activity = open(search("北京", "BJS", "上海", "SHA", 6));
        await(() -> rows(activity) != null && rows(activity).getCount() == 2);
        View panel = activity.getFilterPanel().getContentView();
        panel.findViewById(R.id.btn_company_filter).performClick();
        assertEquals("国航", label(panel, "COMPANY_FILTER_1"));
        assertEquals("川航", label(panel, "COMPANY_FILTER_2"));
        ((CheckBox) panel.findViewWithTag("COMPANY_FILTER_2")).setChecked(true);
        panel.findViewById(R.id.btn_select_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(activity).getCount());
        assertEquals("18:20", row(activity, R.id.tv_ticket_start_time));
    }

    /** The name of the filter row whose check box has this tag. */
    static String label(View panel, String tag) {
        View row = (View) panel.findViewWithTag(tag).getParent();
        return ((TextView) row.findViewById(R.id.tv_card_type)).getText().toString();
    }

    @Test
    public void roundTripOffersItsPackageWhichOpensTheHotelHome() throws Exception {
        SearchHistoryBean history = search("北京", "BJS", "上海", "SHA", 8);
        history.setType(1);
        Calendar back = DateUtils.getToday();
        back.add(Calendar.DATE, 11);
        history.setEndTime(DateUtils.formatDate(back, "yyyy-MM-dd"));
        FlightSearchGNActivity activity = open(history);
        await(() -> rows(activity) != null && rows(activity).getCount() > 0);
        ListView list = (ListView) activity.findViewById(R.id.list_flight);
        View head = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, head.findViewById(net.garvitor.biqu.flight.R.id.ticket_hotel).getVisibility());
        assertTrue(((TextView) head.findViewById(net.garvitor.biqu.flight.R.id.ticket_hotel_title)).getText().toString().startsWith("机票+酒店"));

        head.findViewById(net.garvitor.biqu.flight.R.id.ticket_hotel).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelHomeActivity.class.getName(), next.getComponent().getClassName());
        HotelHomeActivity pack = Robolectric.buildActivity(HotelHomeActivity.class, next).setup().get();
        HotelSearchHistory offered = next.getParcelableExtra("hotel_search_history");
        assertEquals(history.getEndTime(), offered.getArrivalDate());
        assertEquals(2, offered.getTicketList().size());
        assertEquals(offered.getHotelInfo().getName(), ((TextView) pack.findViewById(net.garvitor.biqu.hotel.R.id.hotel_name)).getText().toString());
    }

    @Test
    public void routeWithoutFlightsShowsNoFlights() throws Exception {
        FlightSearchGNActivity activity = open(search("北京", "BJS", "成都", "CTU", 3));
        await(() -> emptyText(activity) != null);
        assertEquals(activity.getString(net.garvitor.biqu.flight.R.string.no_airline_data), emptyText(activity).getText().toString());
    }

    /** The text of a view of the list's first row. */
    static String row(FlightSearchGNActivity activity, int id) {
        ListView list = (ListView) activity.findViewById(R.id.list_flight);
        return ((TextView) rows(activity).getView(0, null, list).findViewById(id)).getText().toString();
    }

    /** The text of the empty state the list shows over itself, or null while it shows none. */
    static TextView emptyText(FlightSearchGNActivity activity) {
        ViewGroup parent = (ViewGroup) activity.findViewById(R.id.list_flight).getParent();
        View last = parent.getChildAt(parent.getChildCount() - 1);
        return last.findViewById(R.id.btn_refresh) != null ? (TextView) last.findViewById(R.id.date_is_null) : null;
    }
}
