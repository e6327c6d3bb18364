package net.garvitor.biqu.activity;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.FlightDynamicsDetailBean;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.common.bean.flight.AirCompany;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.manager.CityManager;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.standin.StandInServer;
import net.garvitor.biqu.util.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Flight dynamics (a flight's live status) from the search screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlightDynamicsTest {

    private StandInServer server;
    /** The dates (or flight numbers) the stand-in was asked about, by action. */
    private final List<String> asked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ApiClientStandInTest.startServer();
        for (String action : new String[] {"biqu/fslist", "biqu/fsdetail"}) {
            StandInServer.Endpoint[] real = new StandInServer.Endpoint[1];
            real[0] = server.route(action, r -> {
                synchronized (asked) {
                    asked.add(action + " " + (r.param("fno") != null ? r.param("fno") + " " : "") + r.param("date"));
                }
                return real[0].handle(r);
            });
        }
        // a session and the base data (airports and cities the screens name)
        ApiClientStandInTest.Outcome<HttpResponse> chain = new ApiClientStandInTest.Outcome<>(HttpResponse.class);
        ApiClient.getInstance().sync(chain);
        await(() -> chain.code != null);
        // written straight to the tables rather than through CityManager, whose kept versions
        // would hold back another test's download
        DbManager.getInstance().getCityDao().replaceAll(rows(server.data.cities, CityBean.class));
        DbManager.getInstance().getAirportDao().replaceAll(rows(server.data.airports, CityBean.class));
        DbManager.getInstance().getAirlineDao().replaceAll(rows(server.data.airlines, AirCompany.class));
        await(() -> "白云".equals(DbManager.getInstance().getNationDao().getAirportShortName("CAN"))
                && "南航".equals(DbManager.getInstance().getNationDao().getCompanyName("CZ"))
                && DbManager.getInstance().getCityDao().findCityByCode("TYO") != null);
    }

    private static <T> List<T> rows(List<Map<String, Object>> rows, Class<T> type) {
        Gson gson = new Gson();
        List<T> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            out.add(gson.fromJson(gson.toJson(row), type));
        }
        return out;
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        AppConstants.RSA_PUBLIC_KEY = null;
    }

    private static String day(int offset) {
        Calendar c = DateUtils.getToday();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return DateUtils.formatDate(c, "yyyy-MM-dd");
    }

    private static List<String> rowTexts(RecyclerView list, int id) {
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The next screen of the class the activity starts (others are passed over). */
    private static Intent awaitStarted(android.app.Activity from, Class<?> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    @Test
    public void searchByCityListsTheDaysFlightsAndOpensOnesStatus() throws Exception {
        FlightDynamicsSearchActivity search = Robolectric.buildActivity(FlightDynamicsSearchActivity.class).setup().get();
        search.findViewById(R.id.tv_flight_dynamics_flight_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the number tab is hidden, not left under the city tab to take the taps between its controls
        assertFalse(search.findViewById(R.id.btn_fd_num_search_flight_dynamics).isShown());
        // Beijing to Shanghai is the city tab's first pair
        search.findViewById(R.id.btn_fd_city_search_flight_dynamics).performClick();
        Intent listIntent = awaitStarted(search, FlightDynamicsListActivity.class);
        assertEquals("biqu/fslist " + day(0), asked.get(0));

        FlightDynamicsListActivity list = Robolectric.buildActivity(FlightDynamicsListActivity.class, listIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_fdl);
        assertEquals(List.of("CA1501"), rowTexts(rows, R.id.tv_fdl_flight_num));
        assertEquals(List.of("首都T2"), rowTexts(rows, R.id.tv_fdl_depart_airport_name));
        assertEquals("08:30", rowTexts(rows, R.id.tv_fdl_planned_depart_time).get(0));

        // a flight of the list: its status that day
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        Intent detailIntent = awaitStarted(list, FlightDynamicsDetailActivity.class);
        FlightDynamicsDetailActivity detail = Robolectric.buildActivity(FlightDynamicsDetailActivity.class, detailIntent).setup().get();
        assertEquals("国航CA1501", ((TextView) detail.findViewById(R.id.tvFlightType)).getText().toString());
        assertEquals("北京", ((TextView) detail.findViewById(R.id.tv_fdd_depart_city)).getText().toString());
        assertEquals("虹桥T2", ((TextView) detail.findViewById(R.id.tv_fdd_arrival_airport)).getText().toString());
        assertEquals("08:30", ((TextView) detail.findViewById(R.id.tv_fdd_plan_take_off_time)).getText().toString());
    }

    @Test
    public void aStatusWithALegFromAnUnknownAirportStillOpens() throws Exception {
        FlightDynamicsSearchActivity search = Robolectric.buildActivity(FlightDynamicsSearchActivity.class).setup().get();
        search.findViewById(R.id.tv_flight_dynamics_flight_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.btn_fd_city_search_flight_dynamics).performClick();
        Intent listIntent = awaitStarted(search, FlightDynamicsListActivity.class);
        FlightDynamicsListActivity list = Robolectric.buildActivity(FlightDynamicsListActivity.class, listIntent).setup().get();

        // the flight's status comes with a leg from an airport the local tables do not know
        StandInServer.Endpoint[] real = new StandInServer.Endpoint[1];
        real[0] = server.route("biqu/fsdetail", r -> {
            Map<String, Object> out = real[0].handle(r);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> rows = (List<Map<String, Object>>) out.get("list");
            Map<String, Object> unknown = new HashMap<>(rows.get(0));
            unknown.put("departureAirport", "ZZZ");
            rows.add(unknown);
            return out;
        });
        RecyclerView rows = list.findViewById(R.id.rv_fdl);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        Intent detailIntent = awaitStarted(list, FlightDynamicsDetailActivity.class);
        FlightDynamicsDetailBean shown = (FlightDynamicsDetailBean) detailIntent.getSerializableExtra(FlightDynamicsDetailActivity.EXTRA_DETAIL_OBJ);
        assertEquals("PEK", shown.getDepartureAirport());
    }

    @Test
    public void searchByNumberOfAFlightWithAStopListsItsLegsAndMovesDayByDay() throws Exception {
        FlightDynamicsSearchActivity search = Robolectric.buildActivity(FlightDynamicsSearchActivity.class).setup().get();
        // no number: told so, and nothing is asked
        search.findViewById(R.id.btn_fd_num_search_flight_dynamics).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入航班号", ShadowToast.getTextOfLatestToast());
        assertTrue(asked.isEmpty());

        // the day row opens the flight calendar with the search's own date parameters
        search.findViewById(R.id.rl_fd_num_select_start_time).performClick();
        Intent picker = awaitStarted(search, FlightCalendarActivity.class);
        assertFalse(Robolectric.buildActivity(FlightCalendarActivity.class, picker).setup().get().isFinishing());

        ((EditText) search.findViewById(R.id.et_fd_num)).setText("cz6101");
        search.findViewById(R.id.btn_fd_num_search_flight_dynamics).performClick();
        Intent intent = awaitStarted(search, FlightDynamicsTransfersListActivity.class);

        FlightDynamicsTransfersListActivity legs = Robolectric.buildActivity(FlightDynamicsTransfersListActivity.class, intent).setup().get();
        RecyclerView rows = legs.findViewById(R.id.rv_fdl);
        // the whole trip, then its two legs
        assertEquals(List.of("白云T2", "白云T2", "双流T2"), rowTexts(rows, R.id.tv_fdl_depart_airport_name));
        assertEquals(List.of("浦东T2", "双流T2", "浦东T2"), rowTexts(rows, R.id.tv_fdl_arr_airport_name));
        TextView date = legs.findViewById(R.id.tv_fdl_today);
        assertEquals(DateUtils.formatDate(day(0), "yyyy-MM-dd", "MM-dd") + " " + DateUtils.getWeekDay(day(0)),
                date.getText().toString());

        // tomorrow asks for that day; a second tomorrow and the day before yesterday are out of range
        legs.findViewById(R.id.ll_fdl_tomorrow).performClick();
        await(() -> asked.size() == 2);
        assertEquals("biqu/fsdetail cz6101 " + day(1), asked.get(1));
        assertTrue(date.getText().toString().startsWith(DateUtils.formatDate(day(1), "yyyy-MM-dd", "MM-dd")));
        legs.findViewById(R.id.ll_fdl_tomorrow).performClick();
        await(() -> asked.size() == 3);
        legs.findViewById(R.id.ll_fdl_tomorrow).performClick();
        assertEquals("未来日期不可查询", ShadowToast.getTextOfLatestToast());
        for (int n = 4; n <= 6; n++) {
            legs.findViewById(R.id.ll_fdl_yesterday).performClick();
            int count = n;
            await(() -> asked.size() == count);
        }
        assertEquals("biqu/fsdetail cz6101 " + day(-1), asked.get(5));
        legs.findViewById(R.id.ll_fdl_yesterday).performClick();
        assertEquals("过往日期不可查询", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, asked.size());
    }

    @Test
    public void dayWithNoFlightShowsThePickAnotherDayView() throws Exception {
        // Beijing to Tokyo flies today only
        String today = String.valueOf(DateUtils.getToday().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7
                : DateUtils.getToday().get(Calendar.DAY_OF_WEEK) - 1);
        for (Map<String, Object> f : server.data.flights) {
            if ("CA925".equals(f.get("flightNo"))) {
                f.put("days", today);
            }
        }
        SearchHistoryBean history = new SearchHistoryBean();
        history.setToCity(CityManager.getInstance().getBeijing());
        history.setFromCity(DbManager.getInstance().getCityDao().findCityByCode("TYO"));
        history.setStartTime(day(0));
        Intent intent = new Intent().putExtra(FlightDynamicsListActivity.EXTRA_SEARCH_HISTORY, history);
        FlightDynamicsListActivity list = Robolectric.buildActivity(FlightDynamicsListActivity.class,
                intent.setClassName("net.garvitor.biqu", FlightDynamicsListActivity.class.getName())).setup().get();
        View empty = list.findViewById(R.id.rl_view_flight_search_empty);

        list.findViewById(R.id.ll_fdl_tomorrow).performClick();
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("biqu/fslist " + day(1), asked.get(0));
        assertEquals(list.getString(R.string.fdl_data_error),
                ((TextView) list.findViewById(R.id.date_is_null)).getText().toString());
        TextView retry = list.findViewById(R.id.btn_refresh);
        assertEquals("重选日期", retry.getText().toString());

        // back to today: the flight again
        list.findViewById(R.id.ll_fdl_yesterday).performClick();
        await(() -> empty.getVisibility() == View.GONE);
        assertEquals("biqu/fslist " + day(0), asked.get(1));
        assertEquals(List.of("CA925"), rowTexts(list.findViewById(R.id.rv_fdl), R.id.tv_fdl_flight_num));
        assertFalse(retry.isShown());

        // the city search of a day with none (Beijing to Shanghai flies tomorrow only) says so
        for (Map<String, Object> f : server.data.flights) {
            if ("CA1501".equals(f.get("flightNo"))) {
                f.put("days", String.valueOf(Integer.parseInt(today) % 7 + 1));
            }
        }
        FlightDynamicsSearchActivity search = Robolectric.buildActivity(FlightDynamicsSearchActivity.class).setup().get();
        search.findViewById(R.id.tv_flight_dynamics_flight_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.btn_fd_city_search_flight_dynamics).performClick();
        await(() -> list.getString(R.string.fdl_data_error).equals(ShadowToast.getTextOfLatestToast()));
        Intent started = shadowOf(search).getNextStartedActivity();
        assertTrue(started == null || !FlightDynamicsListActivity.class.getName().equals(started.getComponent().getClassName()));
    }
}
