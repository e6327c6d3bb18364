package net.garvitor.biqu.order;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import com.spinytech.macore.b.a;
import com.spinytech.macore.b.c;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.FlightBookingTest;
import net.garvitor.biqu.activity.OrderDetailActivity;
import net.garvitor.biqu.activity.OrderListActivity;
import net.garvitor.biqu.activity.OrderRefundActivity;
import net.garvitor.biqu.activity.TicketRefundActivity;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.Orders;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailRefundTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OrderFixture.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        OrderFixture.stop(server);
    }

    static OrderDetailActivity openDetail(Orders.Order order) throws InterruptedException {
        return openDetail(order, new Intent().putExtra("KEY_ORDER_NO", order.orderNo));
    }

    static OrderDetailActivity openDetail(Orders.Order order, Intent intent) throws InterruptedException {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.ivTitleName)).getText().toString().equals(order.orderNo));
        return detail;
    }

    @Test
    public void detailCountsDownThePayTimeAndCancels() throws Exception {
        Accounts.User user = OrderFixture.login(server);
        Orders.Order order = OrderFixture.order(server, user);
        // through the order/orderdetail route, as the pay-success screen opens it
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ORDER_NO", order.orderNo);
        bundle.putBoolean("KEY_RETURN_TO_MAIN", true);
        a.a(app).a(app, c.a(app).b("order").c("orderdetail").a(bundle), null);
        OrderDetailActivity detail = openDetail(order, shadowOf(app).getNextStartedActivity());
        TextView minutes = detail.findViewById(R.id.tv_order_pay_remain_minute);
        await(() -> minutes.getText().toString().matches("2[89]"));
        assertEquals("联系人：张三", ((TextView) detail.findViewById(R.id.tv_order_detail_contact_name)).getText().toString());

        ShadowDialog.reset();
        detail.findViewById(R.id.btn_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", order.status);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void payTimeRunOutTurnsThePayButtonIntoANotice() throws Exception {
        Accounts.User user = OrderFixture.login(server);
        Orders.Order order = OrderFixture.order(server, user);
        order.created = System.currentTimeMillis() - Orders.PAY_TIME + 20000;
        OrderDetailActivity detail = openDetail(order);
        TextView seconds = detail.findViewById(R.id.tv_order_pay_remain_second);
        await(() -> seconds.getText().toString().matches("1?[1-9]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("0", seconds.getText().toString());
        detail.findViewById(R.id.btn_right).performClick();
        assertEquals("该订单付款时间已过期", ShadowToast.getTextOfLatestToast());

        // read after its time, the order is cancelled: no pay and no cancel
        order.created = System.currentTimeMillis() - Orders.PAY_TIME - 1000;
        OrderDetailActivity again = openDetail(order);
        assertEquals("0", order.status);
        assertEquals(View.GONE, again.findViewById(R.id.btn_right).getVisibility());
    }

    @Test
    public void refundOfChosenSegmentsIsSubmittedAndShown() throws Exception {
        Accounts.User user = OrderFixture.login(server);
        Orders.Order order = OrderFixture.order(server, user);
        server.orders.markTicketed(order.orderNo);
        // the order list the user came from
        ActivityController<OrderListActivity> lists = Robolectric.buildActivity(OrderListActivity.class).setup();
        OrderDetailActivity detail = openDetail(order);
        await(() -> "一键退票".equals(((TextView) detail.findViewById(R.id.btn_right)).getText().toString()));
        detail.findViewById(R.id.btn_right).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // as the system hands it over: the refund info (a Serializable holding the passengers) parcelled
        Intent intent = FlightBookingTest.parcelled(shadowOf(detail).getNextStartedActivity());
        TicketRefundActivity refund = Robolectric.buildActivity(TicketRefundActivity.class, intent).setup().get();

        // no segment chosen: nothing is sent
        refund.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择您要退的票段", ShadowToast.getTextOfLatestToast());

        LinearLayout passengers = refund.findViewById(R.id.view_ticket_refund_passenger_area);
        ((CheckBox) passengers.findViewById(R.id.cb_passenger_name)).setChecked(true);
        ((CheckBox) passengers.findViewById(R.id.cb_refund_segment)).setChecked(true);
        ((Spinner) refund.findViewById(R.id.spinner_ticket_refund_reason)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        refund.findViewById(R.id.btn_confirm).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "退票成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", order.status);

        // the list is singleTask: the sent refund brings it back through onNewIntent, on its refund tab
        Intent back = shadowOf(refund).getNextStartedActivity();
        OrderListActivity list = lists.get();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, list.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        lists.newIntent(back);
        shadowOf(Looper.getMainLooper()).idle();
        ListView refunds = list.findViewById(R.id.list_history_order);
        assertEquals(View.VISIBLE, refunds.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.list_todo_order).getVisibility());
        await(() -> OrderListTest.rows(refunds) >= 1);
        refunds.performItemClick(null, refunds.getHeaderViewsCount(), 0);
        OrderRefundActivity shown = Robolectric.buildActivity(OrderRefundActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView refundNo = shown.findViewById(R.id.tv_order_no);
        await(() -> refundNo.getText().toString().startsWith("退单号：R" + order.orderNo));
        assertEquals("航班延误", ((TextView) shown.findViewById(R.id.tv_order_refund_reason)).getText().toString());
    }
}
