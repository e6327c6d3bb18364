package net.garvitor.biqu.order;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.spinytech.macore.b.a;
import com.spinytech.macore.b.c;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.ShareMoneyActivity;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareMoneyTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OrderFixture.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        OrderFixture.stop(server);
    }

    /** The share screen for the order, opened through the main/shareMoney route. */
    static ShareMoneyActivity openShare(Orders.Order order) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ORDERNO", order.orderNo);
        bundle.putString("KEY_CATALOG", "1");
        shadowOf(app).clearNextStartedActivities();
        a.a(app).a(app, c.a(app).b("main").c("shareMoney").a(bundle), null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareMoneyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShareMoneyActivity.class, intent).setup().get();
    }

    @Test
    public void paidOrderSharesForItsRewardUnpaidIsRefused() throws Exception {
        Accounts.User user = OrderFixture.login(server);
        Orders.Order unpaid = OrderFixture.order(server, user);
        ShareMoneyActivity refused = openShare(unpaid);
        TextView result = refused.findViewById(R.id.tv_resultInfo);
        await(() -> "订单支付后才能分享领红包".equals(result.getText().toString()));
        assertEquals("返回", ((TextView) refused.findViewById(R.id.btn_share_money)).getText().toString());

        Orders.Order paid = OrderFixture.order(server, user);
        server.orders.markPaid(paid.orderNo);
        ShareMoneyActivity share = openShare(paid);
        TextView reward = share.findViewById(R.id.tv_resultInfo);
        await(() -> reward.getText().toString().equals("获得红包10元"));
        assertEquals("恭喜您！", ((TextView) share.findViewById(R.id.tv_strInfo)).getText().toString());
        ShadowDialog.reset();
        share.findViewById(R.id.btn_share_money).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat_share).performClick();
        // no WeChat here: the dialog closes and nothing is shared
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
