package net.garvitor.biqu.order;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.garvitor.biqu.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import net.garvitor.biqu.activity.MainActivity;
import net.garvitor.biqu.activity.OrderDetailActivity;
import net.garvitor.biqu.activity.OrderListActivity;
import net.garvitor.biqu.activity.PayOrderActivity;
import net.garvitor.biqu.fragment.TabMineFragment;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.Orders;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OrderFixture.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        OrderFixture.stop(server);
    }

    /** The order list with its rows loaded from the server. */
    static OrderListActivity openList(int rows) throws InterruptedException {
        ActivityController<OrderListActivity> c = Robolectric.buildActivity(OrderListActivity.class).setup();
        OrderListActivity list = c.get();
        ListView lv = list.findViewById(R.id.list_todo_order);
        await(() -> rows(lv) >= rows);
        return list;
    }

    static int rows(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount()
                : adapter == null ? 0 : adapter.getCount();
    }

    static View row(OrderListActivity list, int position) {
        ListView lv = list.findViewById(R.id.list_todo_order);
        return lv.getAdapter().getView(position + lv.getHeaderViewsCount(), null, lv);
    }

    /** Whether the view and each of its parents up to the row are visible. */
    static boolean shownIn(View row, View v) {
        for (; v != row; v = (View) v.getParent()) if (v.getVisibility() != View.VISIBLE) return false;
        return true;
    }

    @Test
    public void listShowsTheUsersOrdersAndPayOpensTheCashier() throws Exception {
        Accounts.User user = OrderFixture.login(server);
        Orders.Order older = OrderFixture.order(server, user);
        Orders.Order order = OrderFixture.order(server, user);
        // from the start: the main screen's "mine" tab, "my orders"
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TabMineFragment) {
                tab.getView().findViewById(R.id.view_my_orders).performClick();
            }
        }
        Intent mine = shadowOf(main).getNextStartedActivity();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, mine).setup().get();
        ListView lv = list.findViewById(R.id.list_todo_order);
        await(() -> rows(lv) >= 2);
        View first = row(list, 0);
        assertEquals("订单号：" + order.orderNo, ((TextView) first.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals("待支付", ((TextView) first.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals("北京", ((TextView) first.findViewById(R.id.tv_city_start)).getText().toString());
        assertEquals("订单号：" + older.orderNo, ((TextView) row(list, 1).findViewById(R.id.tv_order_no)).getText().toString());

        assertTrue(shownIn(first, first.findViewById(R.id.btn_left)) && shownIn(first, first.findViewById(R.id.btn_right)));
        // 去支付: the status is checked, the order loaded, the cashier opened with it
        first.findViewById(R.id.btn_right).performClick();
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(list).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(order.orderNo, ((net.garvitor.biqu.bean.Order) cashier.getBundleExtra("activity_args")
                .getSerializable("order")).getOrderNo());
    }

    @Test
    public void cancelChecksTheStatusFirst() throws Exception {
        Accounts.User user = OrderFixture.login(server);
        Orders.Order paid = OrderFixture.order(server, user);
        Orders.Order unpaid = OrderFixture.order(server, user);
        OrderListActivity list = openList(2);
        View paidRow = row(list, 1);
        // paid since the list was loaded: the status check stops the cancel
        server.orders.markPaid(paid.orderNo);
        ShadowDialog.reset();
        paidRow.findViewById(R.id.btn_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> "订单已付款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", paid.status);

        OrderListActivity again = openList(2);
        ShadowDialog.reset();
        row(again, 0).findViewById(R.id.btn_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> "0".equals(unpaid.status));
    }

    @Test
    public void ticketedRowHidesCancelAndPayWithItsButtonArea() throws Exception {
        Accounts.User user = OrderFixture.login(server);
        Orders.Order order = OrderFixture.order(server, user);
        server.orders.markTicketed(order.orderNo);
        View row = row(openList(1), 0);
        assertEquals("已出票", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());
        assertFalse(shownIn(row, row.findViewById(R.id.btn_left)));
        assertFalse(shownIn(row, row.findViewById(R.id.btn_right)));
    }

    @Test
    public void rowOpensTheDetailWithItsCountdown() throws Exception {
        Accounts.User user = OrderFixture.login(server);
        Orders.Order order = OrderFixture.order(server, user);
        OrderListActivity list = openList(1);
        ListView lv = list.findViewById(R.id.list_todo_order);
        lv.performItemClick(row(list, 0), lv.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.orderNo, detail.getStringExtra("KEY_ORDER_NO"));
    }
}
