package net.garvitor.biqu.order;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.spinytech.macore.b.a;
import com.spinytech.macore.b.c;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.PayOrderActivity;
import net.garvitor.biqu.activity.PaySuccessActivity;
import net.garvitor.biqu.activity.SMSCodeActivity;
import net.garvitor.biqu.common.bean.order.PayOrder;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OrderFixture.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        OrderFixture.stop(server);
    }

    /** The cashier on the order, opened through the main/pay_order route as the modular screens call it. */
    static PayOrderActivity openCashier(Orders.Order order) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_PAY_ORDER", new PayOrder(order.orderNo, order.amount(), false, "1"));
        shadowOf(app).clearNextStartedActivities();
        a.a(app).a(app, c.a(app).b("main").c("pay_order").a(bundle), null);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
    }

    /** Picks the first row of the bank or card-type dialog the click opened. */
    static void pickFirst(View field) throws InterruptedException {
        ShadowDialog.reset();
        field.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_bank) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_bank);
        list.getAdapter().getView(0, null, list).performClick();
    }

    /** Opens the debit card form and fills it, leaving out the fields named. */
    static View debitForm(PayOrderActivity cashier, boolean account) throws InterruptedException {
        cashier.findViewById(R.id.view_item_bank).performClick();
        View form = cashier.findViewById(R.id.view_bank_pay_area);
        pickFirst(form.findViewById(R.id.et_bank_type));
        pickFirst(form.findViewById(R.id.et_bank_card_type));
        ((EditText) form.findViewById(R.id.et_bank_no)).setText(account ? "6222020200112233445" : "");
        ((EditText) form.findViewById(R.id.et_bank_name)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.et_bank_card_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_bank_mobile_no)).setText("13911000000");
        return form;
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        Accounts.User user = OrderFixture.login(server);
        Orders.Order order = OrderFixture.order(server, user);
        PayOrderActivity cashier = openCashier(order);
        assertEquals("¥" + order.amount(), ((TextView) cashier.findViewById(R.id.tv_order_money)).getText().toString());
        // each payment method shows with a height (the page scrolls)
        for (int id : new int[] {R.id.view_item_alipay, R.id.view_item_wx, R.id.view_item_visa, R.id.view_item_bank}) {
            assertTrue(cashier.findViewById(id).isShown() && cashier.findViewById(id).getHeight() > 0);
        }

        cashier.findViewById(R.id.view_item_alipay).performClick();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        cashier.findViewById(R.id.view_item_wx).performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", order.status);
        assertTrue(shadowOf(cashier).peekNextStartedActivity() == null);
    }

    @Test
    public void alipayIsNotOpenedForAnOrderAlreadyPaid() throws Exception {
        Accounts.User user = OrderFixture.login(server);
        Orders.Order order = OrderFixture.order(server, user);
        PayOrderActivity cashier = openCashier(order);
        server.orders.markPaid(order.orderNo);
        cashier.findViewById(R.id.view_item_alipay).performClick();
        await(() -> "订单已支付，不能重复支付".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("订单已支付，不能重复支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardPaymentAsksTheSmsCodeAndIsRefused() throws Exception {
        Accounts.User user = OrderFixture.login(server);
        Orders.Order order = OrderFixture.order(server, user);
        PayOrderActivity cashier = openCashier(order);

        // an empty field: nothing is sent
        View form = debitForm(cashier, false);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的银行卡号", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_bank_no)).setText("6222020200112233445");
        form.findViewById(R.id.btn_submit).performClick();
        await(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        Intent sms = shadowOf(cashier).getNextStartedActivity();
        assertEquals(SMSCodeActivity.class.getName(), sms.getComponent().getClassName());
        SMSCodeActivity code = Robolectric.buildActivity(SMSCodeActivity.class, sms).setup().get();
        assertEquals("请输入手机号139****0000收到的短信验证码",
                ((TextView) code.findViewById(R.id.tv_phone_hint)).getText().toString());

        smsStepIsRefused(code, order);
    }

    @Test
    public void savedCardIsShownAndItsSaleRefusedAfterTheSmsStep() throws Exception {
        Accounts.User user = OrderFixture.login(server);
        Orders.Order order = OrderFixture.order(server, user);
        server.orderApi.giveBankCard(user, 4, "招商银行", "6225880112345678", "张三", "3", "110101199001011234", "13911000000");
        PayOrderActivity cashier = openCashier(order);
        View saved = cashier.findViewById(R.id.view_recent_pay_area);
        await(() -> saved.getVisibility() == View.VISIBLE && saved.findViewById(R.id.btn_submit) != null);
        assertEquals("招商银行（储蓄卡）尾号5678", ((TextView) saved.findViewById(R.id.et_bank_type)).getText().toString());

        saved.findViewById(R.id.btn_submit).performClick();
        await(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        SMSCodeActivity code = Robolectric.buildActivity(SMSCodeActivity.class, shadowOf(cashier).getNextStartedActivity()).setup().get();
        smsStepIsRefused(code, order);
    }

    /** The SMS step with the code the stand-in sent: the sale is refused and the order stays unpaid. */
    private void smsStepIsRefused(SMSCodeActivity code, Orders.Order order) throws Exception {
        code.findViewById(R.id.btn_send_valify).performClick();
        await(() -> server.orderApi.smsCode(order.orderNo) != null);
        ((EditText) code.findViewById(R.id.et_sms_code)).setText(server.orderApi.smsCode(order.orderNo));
        code.findViewById(R.id.btn_sms_complete).performClick();
        await(() -> "支付发生错误，原因:测试服务器不支持支付，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", order.status);
    }

    @Test
    public void orderTheTestMarkedPaidReachesPaySuccess() throws Exception {
        Accounts.User user = OrderFixture.login(server);
        Orders.Order order = OrderFixture.order(server, user);
        PayOrderActivity cashier = openCashier(order);
        View form = debitForm(cashier, true);
        server.orders.markPaid(order.orderNo);
        form.findViewById(R.id.btn_submit).performClick();
        await(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        Intent success = shadowOf(cashier).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        PaySuccessActivity shown = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        assertEquals("订单号：" + order.orderNo, ((TextView) shown.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals("乘机人：1人", ((TextView) shown.findViewById(R.id.tv_order_passenger_num)).getText().toString());
    }
}
