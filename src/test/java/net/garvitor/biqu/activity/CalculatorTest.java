package net.garvitor.biqu.activity;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.Collections;

import net.garvitor.biqu.R;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.Orders;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The refund and change calculator against the stand-in's tickets. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private StandInServer server;
    /** The ticket number of a ticketed economy order Beijing to Shanghai (fare 1080, tax 50), as typed. */
    private String ticketNo;

    @Before
    public void setUp() throws Exception {
        server = ApiClientStandInTest.startServer();
        // no login left from another test (the calculator needs none)
        UserCache.getInstance().clearLogin();
        ApiClientStandInTest.Outcome<HttpResponse> chain = new ApiClientStandInTest.Outcome<>(HttpResponse.class);
        ApiClient.getInstance().sync(chain);
        await(() -> chain.code != null);

        Accounts.User user = server.accounts.register("13922220001", "abc123");
        Orders.Segment s = new Orders.Segment();
        s.airline = "CA";
        s.flightNo = "CA1501";
        s.departureAirport = "PEK";
        s.arrivalAirport = "SHA";
        s.departureDate = LocalDate.now().plusDays(10).toString();
        s.departureTime = "08:30";
        s.arrivalDate = s.departureDate;
        s.arrivalTime = "10:45";
        s.cabin = "Y";
        s.cabinLev = "ECONOMY";
        Orders.Route route = new Orders.Route();
        route.departure = "BJS";
        route.arrival = "SHA";
        route.segments.add(s);
        Orders.Passenger p = new Orders.Passenger();
        p.id = "p1";
        p.name = "张三";
        p.cno = "110101199001011234";
        p.birthday = "1990-01-01";
        Orders.Order order = server.orders.createUnpaid(user, Collections.singletonList(route), false, 1080, 50, 540, 0,
                "", Collections.singletonList(p), "张三", "13922220001", null, "O", "1");
        // the test's own call: the order is paid and ticketed
        server.orders.markTicketed(order.orderNo);
        ticketNo = p.ticketNos.get(0).replace("-", "");
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        AppConstants.RSA_PUBLIC_KEY = null;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next screen of the class the activity starts (others, such as a stale login's, are passed over). */
    private static Intent awaitStarted(android.app.Activity from, Class<?> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    @Test
    public void calculatorTabShowsATicketsFeesAndMarksIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("退改计算器");
        ((EditText) tab.getView().findViewById(R.id.edt_calc)).setText(" " + ticketNo + " ");
        tab.getView().findViewById(R.id.btn_query_fee).performClick();
        Intent intent = awaitStarted(main, RetreatInfoActivity.class);

        RetreatInfoActivity info = Robolectric.buildActivity(RetreatInfoActivity.class, intent).setup().get();
        assertEquals("票号:" + ticketNo, text(info, R.id.tv_ticket_num));
        assertEquals("乘机人:张三", text(info, R.id.tv_ticket_passenger));
        assertEquals("票面价:¥1080", text(info, R.id.tv_ticket_price));
        assertEquals("税费:¥50", text(info, R.id.tv_ticket_taxes));
        assertEquals("95583", text(info, R.id.tv_phone_num));
        // the segment's fees before and after the refund time: 20% / 50% to refund, 10% / 20% to change
        ListView segs = info.findViewById(R.id.lisv_retreat_data);
        ViewGroup row = (ViewGroup) segs.getAdapter().getView(0, null, segs);
        ViewGroup fees = row.findViewById(R.id.lin_data);
        assertEquals(2, fees.getChildCount());
        assertEquals("起飞24小时前", ((TextView) fees.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("216", ((TextView) fees.getChildAt(0).findViewById(R.id.tv_refundVal)).getText().toString());
        assertEquals("540", ((TextView) fees.getChildAt(1).findViewById(R.id.tv_refundVal)).getText().toString());
        assertEquals("108", ((TextView) fees.getChildAt(0).findViewById(R.id.tv_changeVal)).getText().toString());

        // marked as a hit, then moved over to luck: the server counts what the screen shows
        info.findViewById(R.id.liny_right).performClick();
        await(() -> "1".equals(text(info, R.id.tv_shot_num)));
        info.findViewById(R.id.liny_left).performClick();
        await(() -> "1".equals(text(info, R.id.tv_lost_num)));
        assertEquals("0", text(info, R.id.tv_shot_num));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) again.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        tab = again.getSupportFragmentManager().findFragmentByTag("退改计算器");
        ((EditText) tab.getView().findViewById(R.id.edt_calc)).setText(ticketNo);
        tab.getView().findViewById(R.id.btn_query_fee).performClick();
        RetreatInfoActivity reopened = Robolectric.buildActivity(RetreatInfoActivity.class, awaitStarted(again, RetreatInfoActivity.class)).setup().get();
        assertEquals("1", text(reopened, R.id.tv_lost_num));
        assertEquals("0", text(reopened, R.id.tv_shot_num));
    }

    /** A mark the server refuses is not kept: the next tap on the same button still marks the hit. */
    @Test
    public void aRefusedMarkIsNotKept() throws Exception {
        CalculatorAcitvity calc = Robolectric.buildActivity(CalculatorAcitvity.class).setup().get();
        ((EditText) calc.findViewById(R.id.edt_calc)).setText(ticketNo);
        calc.findViewById(R.id.btn_query_fee).performClick();
        RetreatInfoActivity info = Robolectric.buildActivity(RetreatInfoActivity.class, awaitStarted(calc, RetreatInfoActivity.class)).setup().get();
        StandInServer.Endpoint mark = server.route("biqu/markticket", r -> StandInServer.reply(401, "请稍后再试"));
        info.findViewById(R.id.liny_right).performClick();
        await(() -> "请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        server.route("biqu/markticket", mark);
        info.findViewById(R.id.liny_right).performClick();
        await(() -> "1".equals(text(info, R.id.tv_shot_num)));
    }

    @Test
    public void unknownOrMalformedTicketNumbersOpenNoFees() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("退改计算器");
        EditText field = tab.getView().findViewById(R.id.edt_calc);

        field.setText(ticketNo.substring(1));
        tab.getView().findViewById(R.id.btn_query_fee).performClick();
        assertEquals("请输入13位机票号码！", ShadowToast.getTextOfLatestToast());
        field.setText("784-784100000");
        tab.getView().findViewById(R.id.btn_query_fee).performClick();
        assertEquals("机票号码不能有非法字符！", ShadowToast.getTextOfLatestToast());

        // a well-formed number no ticket has: the not-found pop-up
        ShadowDialog.reset();
        field.setText("9990000000001");
        tab.getView().findViewById(R.id.btn_query_fee).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString()
                        .startsWith("抱歉，未能找到客票"));
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(RetreatInfoActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void olderCalculatorScreenFromItsIntentQueriesTheSameTickets() throws Exception {
        CalculatorAcitvity calc = Robolectric.buildActivity(CalculatorAcitvity.class).setup().get();
        EditText field = calc.findViewById(R.id.edt_calc);
        field.setText("9990000000001");
        calc.findViewById(R.id.btn_query_fee).performClick();
        await(() -> "抱歉，未能找到客票，请联系航空公司核实！".equals(ShadowToast.getTextOfLatestToast()));
        for (Intent started; (started = shadowOf(calc).getNextStartedActivity()) != null; ) {
            assertNotEquals(RetreatInfoActivity.class.getName(), started.getComponent().getClassName());
        }

        field.setText(ticketNo);
        calc.findViewById(R.id.btn_query_fee).performClick();
        RetreatInfoActivity info = Robolectric.buildActivity(RetreatInfoActivity.class, awaitStarted(calc, RetreatInfoActivity.class)).setup().get();
        assertEquals("票号:" + ticketNo, text(info, R.id.tv_ticket_num));
    }
}
