/*
 * Screen where the user receives and enters an SMS verification code for an order. onCreate reads
 * the order, rid and phone number from the launching Intent, shows a masked phone hint, registers
 * with SmsObserverManager and installs an SMSCodeCallback as its listener. Tapping the send button
 * starts a 60-second countdown that greys out the button, and requests a code for the order
 * number. Tapping complete submits the typed code with the order number and rid, with
 * SMSChargeResult as the callback. goToPaySuccess opens PaySuccessActivity and closes this screen,
 * and onDestroy unregisters the observer.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.bean.OrderWrapper;
import net.garvitor.biqu.http.response.EposVerifyCodeReceiveResponse;
import net.garvitor.biqu.http.response.GetChargeInfoResponse;
import net.garvitor.biqu.manager.SmsObserverManager;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.http.ApiClient;

public class SMSCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Grey background while the send button is disabled during the countdown; red once it is
     * enabled again.
     */
    public static final int COLOR_GRAY = Color.argb(255,142,140,148);
    public static final int COLOR_RED = Color.argb(255,242,68,50);
    @InjectView(R.id.tv_phone_hint)
    TextView phoneHint;
    @InjectView(R.id.et_sms_code)
    EditText smsCode;
    @InjectView(R.id.btn_send_valify)
    TextView sendCode;
    @InjectView(R.id.btn_sms_complete)
    Button smsComplete;
    /**
     * Created once in onCreate, so each tap of send restarts the same 60-second timer.
     */
    private SendCodeTimer countDownTimer;
    private String tel;
    private Order order;
    private String rid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smscode);
        ButterKnife.inject(this);
        setTitleText("短信验证码");
        SmsObserverManager.getInstance().register(getApplicationContext());
        // 60000 ms in total with a tick every 1000 ms, so the label updates about once a second
        // for a minute.
        countDownTimer = new SendCodeTimer(60000, 1000);
        Intent data = getIntent();
        order = (Order) data.getSerializableExtra("order");
        rid = data.getStringExtra("rid");
        tel = data.getStringExtra("tel");
        // Requires tel to be non-null and at least 7 characters long, or substring throws; for
        // example "12345678901" becomes "123****8901".
        phoneHint.setText("请输入手机号" + tel.substring(0, 3) + "****" + tel.substring(7, tel.length()) + "收到的短信验证码");
        // The listener is set only after register, and both calls go through the same
        // SmsObserverManager singleton.
        SmsObserverManager.getInstance().setListener(new SMSCodeCallback(this));
        sendCode.setOnClickListener(this);
        smsComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_valify:
                // The timer starts before the request goes out, so the button stays disabled for
                // the full countdown whatever the request returns.
                countDownTimer.start();
                sendVerifyCode(order);
                break;
            case R.id.btn_sms_complete:
                // The emptiness check runs on the untrimmed text, while the value sent is trimmed.
                if (TextUtils.isEmpty(smsCode.getText())) {
                    showShortToast("请输入验证码");
                } else {
                    submitSmsCode(order, smsCode.getText().toString().trim(), rid);
                }
                break;
        }
    }

    /**
     * Sends only the order number, encrypted through EncryptedParams, and passes the response type
     * to SMSCodeVerifyResult for parsing.
     */
    public void sendVerifyCode(Order order) {
        EncryptedParams mEncryptedParams = new EncryptedParams();
        mEncryptedParams.addParam("orderNo", order.getOrderNo());
        ApiClient.getInstance().verifyEposReceive(mEncryptedParams, new SMSCodeVerifyResult(this, EposVerifyCodeReceiveResponse.class));
    }

    /**
     * The progress dialog is shown before the request starts. The order goes to SMSChargeResult
     * together with the GetChargeInfoResponse type.
     */
    public void submitSmsCode(Order order, String smsCode, String rid) {
        showProgress("处理中...");
        EncryptedParams encryptedParams = new EncryptedParams();
        encryptedParams.addParam("orderNo", order.getOrderNo());
        encryptedParams.addParam("code", smsCode);
        encryptedParams.addParam("rid", rid);
        ApiClient.getInstance().verifyEposSale(encryptedParams, new SMSChargeResult(this, GetChargeInfoResponse.class, order));
    }


    /**
     * Sets the order's status to "2" in place before wrapping it, and marks it as neither
     * refundable nor changeable. finish removes this screen, so pressing back from the success
     * page does not return here.
     */
    public void goToPaySuccess(Order order) {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        OrderWrapper orderWrapper = new OrderWrapper();
        order.setStatus("2");
        orderWrapper.setOrder(order);
        orderWrapper.setRefundAble(false);
        orderWrapper.setChangeAble(false);
        intent.putExtra("KEY_ORDER_BEAN", orderWrapper);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate and uses the same application context.
        SmsObserverManager.getInstance().unregister(getApplicationContext());
    }

    /**
     * An inner class, so it can update the sendCode view of its activity directly.
     */
    class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs when the countdown ends and turns the button back into an enabled, red resend
            // button.
            sendCode.setText("重新发送");
            sendCode.setEnabled(true);
            sendCode.setBackgroundColor(COLOR_RED);
        }

        @Override
        public void onTick(long l) {
            // Integer division truncates, so 42500 ms left shows as "42秒后重发".
            sendCode.setText(l / 1000 + "秒后重发");
            sendCode.setEnabled(false);
            sendCode.setBackgroundColor(COLOR_GRAY);
        }
    }

}
