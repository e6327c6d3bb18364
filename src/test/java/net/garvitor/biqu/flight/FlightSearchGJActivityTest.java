package net.garvitor.biqu.flight;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.views.dialog.LoadingDialog;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.flight.activity.FlightSearchGJActivity;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.standin.FlightApi;
import net.garvitor.biqu.standin.StandInServer;
import net.garvitor.biqu.views.TipsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlightSearchGJActivityTest {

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

    private static ListAdapter rows(FlightSearchGJActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list_flight);
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : null;
    }

    private static TextView emptyText(FlightSearchGJActivity activity) {
        ViewGroup parent = (ViewGroup) activity.findViewById(R.id.list_flight).getParent();
        View last = parent.getChildAt(parent.getChildCount() - 1);
        return last.findViewById(R.id.btn_refresh) != null ? (TextView) last.findViewById(R.id.date_is_null) : null;
    }

    @Test
    public void internationalSearchListsFaresAndTheFilterDropsThoseOutsideIt() throws Exception {
        // Shanghai to Singapore: SQ831, 12:30, daily, and a China Eastern flight in the morning
        server.flights.moreFlights.add(FlightApi.flight("MU5031", "MU", "PVG", "SIN", "08:05", "13:40", "A330", 2100, 6400));
        SearchHistoryBean history = FlightSearchGNActivityTest.search("上海", "SHA", "新加坡", "SIN", 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightSearchGJActivity.class)
                .putExtra("KEY_FLIGHT_SEARCH_INFO", history);
        FlightSearchGJActivity activity = Robolectric.buildActivity(FlightSearchGJActivity.class, intent).setup().get();
        await(() -> rows(activity) != null && rows(activity).getCount() > 0);
        assertTrue(history.getSrc() != null);

        // a fare's 退改签: its rule from the server in a tips dialog, the screen's progress gone
        rows(activity).getView(0, null, null).findViewById(R.id.tv_ticket_refund).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        ArrayList<View> rule = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rule, "退票费", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rule.size());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));

        // the reply's airlines are the panel's airline rows
        View panel = activity.getFilterPanel().getPanelView();
        panel.findViewById(R.id.btn_company_filter).performClick();
        assertEquals("东航", FlightSearchGNActivityTest.label(panel, "COMPANY_FILTER_1"));
        assertEquals("新航", FlightSearchGNActivityTest.label(panel, "COMPANY_FILTER_2"));

        // departures in the afternoon only: the morning flights go, the list says nothing matches
        panel.findViewById(R.id.btn_time_filter).performClick();
        ((CheckBox) panel.findViewWithTag("TIME_FILTER_PRE_3")).setChecked(true);
        panel.findViewById(R.id.btn_select_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(net.garvitor.biqu.flight.R.string.selection_data), emptyText(activity).getText().toString());
    }
}
