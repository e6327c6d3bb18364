package net.garvitor.biqu.order;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.PayRecentActivity;
import net.garvitor.biqu.activity.PaySuccessActivity;
import net.garvitor.biqu.activity.SMSCodeActivity;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.Orders;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayRecentTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OrderFixture.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        OrderFixture.stop(server);
    }

    @Test
    public void debitCardFormAsksTheSmsCodeAndAPaidOrderReachesPaySuccess() throws Exception {
        Accounts.User user = OrderFixture.login(server);
        Orders.Order order = OrderFixture.order(server, user);
        // nothing in the app opens this screen: its own Intent with the extras it reads
        Order bean = new Gson().fromJson(new Gson().toJson(Orders.detail(order)), Order.class);
        Intent intent = new Intent().putExtra("order", bean).putExtra("isBankCard", true);
        PayRecentActivity pay = Robolectric.buildActivity(PayRecentActivity.class, intent).setup().get();
        View form = pay.findViewById(R.id.viewRecentPayArea);
        CashierTest.pickFirst(form.findViewById(R.id.et_bank_type));
        assertEquals("中国工商银行", ((TextView) form.findViewById(R.id.et_bank_type)).getText().toString());
        CashierTest.pickFirst(form.findViewById(R.id.et_bank_card_type));
        ((EditText) form.findViewById(R.id.et_bank_no)).setText("6222020200112233445");
        ((EditText) form.findViewById(R.id.et_bank_name)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.et_bank_card_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_bank_mobile_no)).setText("13911000000");

        form.findViewById(R.id.btn_submit).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent sms = shadowOf(pay).getNextStartedActivity();
        assertEquals(SMSCodeActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("R" + order.orderNo, sms.getStringExtra("rid"));

        server.orders.markPaid(order.orderNo);
        form.findViewById(R.id.btn_submit).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent success = shadowOf(pay).getNextStartedActivity();
        PaySuccessActivity shown = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        assertEquals("订单号：" + order.orderNo, ((TextView) shown.findViewById(R.id.tv_order_no)).getText().toString());
    }
}
