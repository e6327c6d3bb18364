package net.garvitor.biqu.activity;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.Gson;

import java.time.LocalDate;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.Flights;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.manager.SessionManager;
import net.garvitor.biqu.standin.FlightApi;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older flight list (/1.0.8 search paths), started from its own Intent as nothing opens it. */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchBeatTest {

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
        server.stop();
    }

    /** A domestic one-way search, Beijing to Shanghai, its Intent parcelled as the system does. */
    private FlightSearchBeatActivity start(LocalDate day, boolean forResult) throws Exception {
        SearchHistoryBean history = new SearchHistoryBean();
        history.setFromCity(new CityBean("北京", "bj", "beijing", "BJS", "1"));
        history.setToCity(new CityBean("上海", "sh", "shanghai", "SHA", "1"));
        history.setStartTime(day.toString());
        history.setType(0);
        history.setAdultCount(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightSearchBeatActivity.class)
                .putExtra(FlightSearchBeatActivity.SEARCH_INFO_KEY, history);
        if (forResult) {
            intent.putExtra(FlightSearchBeatActivity.IS_RETURN_KEY, false);
        }
        FlightSearchBeatActivity list = Robolectric.buildActivity(FlightSearchBeatActivity.class,
                FlightBookingTest.parcelled(intent)).setup().get();
        ListView flights = (ListView) list.findViewById(R.id.list_flight);
        await(() -> list.flightsV2 != null && flights.getAdapter() != null && flights.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void listsTheDaysFlightsDearestFirstThenByPrice() throws Exception {
        // a cheaper evening flight beside CA1501 (08:30)
        server.flights.moreFlights.add(FlightApi.flight("CA1519", "CA", "PEK", "SHA", "19:00", "21:10", "B737", 760, 3300));
        FlightSearchBeatActivity list = start(LocalDate.now().plusDays(2), false);
        ListView flights = (ListView) list.findViewById(R.id.list_flight);
        assertEquals(2, flights.getAdapter().getCount());
        // the bar starts on price, dearest first; the price button turns it to cheapest first
        assertEquals("CA1501", list.ticketPackages.get(0).getFlightNo());
        list.sortBar.saleButton.performClick();
        assertEquals("CA1519", list.ticketPackages.get(0).getFlightNo());
    }

    /** A round trip whose return day is before the outbound's arrival day is refused, and the loading closes. */
    @Test
    public void aReturnBeforeTheOutboundArrivalIsRefusedAndTheLoadingCloses() throws Exception {
        LocalDate day = LocalDate.now().plusDays(4);
        SearchHistoryBean history = new SearchHistoryBean();
        history.setFromCity(new CityBean("广州", "gz", "guangzhou", "CAN", "1"));
        history.setToCity(new CityBean("成都", "cd", "chengdu", "CTU", "1"));
        history.setStartTime(day.toString());
        history.setEndTime(day.toString());
        history.setArrivalDate(day.plusDays(1).toString());
        history.setType(1);
        history.setAdultCount(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightSearchBeatActivity.class)
                .putExtra(FlightSearchBeatActivity.SEARCH_INFO_KEY, history);
        Robolectric.buildActivity(FlightSearchBeatActivity.class, FlightBookingTest.parcelled(intent)).setup();
        assertEquals("返程时间设定过早，请重新设定返程日期", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aChosenTicketGoesBackAsFlightsThroughAParcel() throws Exception {
        FlightSearchBeatActivity list = start(LocalDate.now().plusDays(2), true);
        Ticket ticket = new Gson().fromJson("{\"airLine\":\"CA\",\"routes\":[{}]}", Ticket.class);
        Intent fare = new Intent().putExtra(FlightSearchBeatActivity.SELECT_TICKET_KEY, (java.io.Serializable) ticket)
                .putExtra(FlightSearchBeatActivity.REDIS_KEY_EXTRA, "k1");
        list.onActivityResult(0x00002, Activity.RESULT_OK, FlightBookingTest.parcelled(fare));
        // the list answers its caller with the ticket wrapped in Flights; the answer is parcelled
        Intent answer = FlightBookingTest.parcelled(shadowOf(list).getResultIntent());
        Flights chosen = (Flights) answer.getSerializableExtra("KEY_CURRENT_FLIGHT_INFO");
        assertEquals("k1", chosen.getRedisKey());
        assertEquals("CA", chosen.getTickets().get(0).getAirLine());
        assertEquals(1, chosen.getTickets().get(0).getRoutes().size());
    }
}
