/*
 * Runs the first step of password reset: the user enters a phone number, requests an SMS code, and
 * submits it for server verification before moving on to ResetPwdOktActivity with that number.
 * Requesting a code first checks registration with UserApi.isRegister. It then records the send
 * time in SettingsManager preferences, starts a 60-second countdown on the send button and calls
 * UserApi.sendSms. The stored send time lets a reopened screen resume the remaining lock in
 * initView, and remainingSeconds doubles as the flag that blocks repeat requests while a countdown
 * runs. An unregistered number opens a dialog offering to clear the number or go to registration.
 */
package net.garvitor.biqu.user.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.manager.PermissionManager;
import net.garvitor.biqu.common.manager.SettingsManager;
import net.garvitor.biqu.common.manager.SmsCodeManager;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.CountDownHelper;
import net.garvitor.biqu.common.util.PermissionUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.views.dialog.TipsDialog;
import net.garvitor.biqu.user.R;
import net.garvitor.biqu.user.api.UserApi;
import net.garvitor.biqu.user.bean.request.IsRegisterRequest;
import net.garvitor.biqu.user.bean.request.SmsRequest;
import net.garvitor.biqu.user.bean.request.SmsVerifyRequest;
import net.garvitor.biqu.user.bean.response.IsRegisterResponse;

import okhttp3.Response;

public class ResetPwdFirstActivity extends BaseActivity {

    /**
     * Length of the resend lock in seconds; addLeftView compares against the literal 60 and
     * onFinish restores the literal 60, so those must change together with this value.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Preferences key holding the wall-clock millis of the last send, written just before sendSms
     * is called and read by isResendAllowed.
     */
    private static final String RESET_PWD_TIMES_KEY = "ResetPwdTimes";
    /**
     * Seconds the current countdown was started with; it is not decremented per tick and only goes
     * back to 60 in onFinish, so any other value means a countdown is running.
     */
    private int remainingSeconds = COUNTDOWN_SECONDS;
    /**
     * Only the most recently started timer is kept here, and onDestroy cancels that one.
     */
    private CountDownHelper countDownTimer;
    public static final String KEY_PHONE_NUM = "KEY_PHONE_NUM";
    private TextView sendCodeView;
    private TipsDialog tipsDialog;
    private EditText phoneEdit;
    private EditText codeEdit;
    private int screenWidth;

    public String phone;
    public String code;
    /**
     * Set as a side effect of isResendAllowed and read right after it in initView to size the
     * resumed countdown, so the call order there matters.
     */
    long elapsedSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_first);
        bindViews();
        initView();
        setListeners();
    }

    private void bindViews() {
        sendCodeView = (TextView) findViewById(R.id.btn_send_valify);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
    }

    private void initView() {
        // Resumes an earlier lock: with 45 s elapsed, remainingSeconds becomes 15 and the button
        // stays disabled for about 15 s.
        if (!isResendAllowed()) {
            remainingSeconds = (int) (COUNTDOWN_SECONDS - elapsedSeconds);
            startCountDown();
        }

        this.setTitleText("验证手机");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

        // Kept for sizing the not-registered dialog in addLeftView.
        screenWidth = dm.widthPixels;
        // The phone number comes from the launching intent under KEY_PHONE_NUM and is trimmed;
        // only a non-empty value prefills the field.
        String phoneNumStr = getIntent().getStringExtra(KEY_PHONE_NUM).trim();
        if (!CommonUtils.isEmpty((Object) phoneNumStr)) {
            phoneEdit.setText(phoneNumStr);
        }

        // These are snapshots only; addLeftView and verifySmsCode re-read the fields before using
        // them.
        phone = phoneEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
    }

    private void setListeners() {
        findViewById(R.id.btn_confirm).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                verifySmsCode();
            }
        });
        sendCodeView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                addLeftView();
            }
        });
    }

    // Seconds since the last code was sent; resending is allowed once the countdown has passed.
    private boolean isResendAllowed() {
        // With no stored time the default 0L makes this the whole epoch in seconds, so resend is
        // allowed. A send 45 s ago gives 45, and 60 - 45 = 15 is not below zero, so this returns
        // false. At exactly 60 s it is still false; only 61 s or more allows.
        elapsedSeconds = (System.currentTimeMillis() - SettingsManager.getInstance().getPreferences()
                .get(RESET_PWD_TIMES_KEY, 0L)) / 1000;

        return COUNTDOWN_SECONDS - elapsedSeconds < 0;
    }


    /**
     * Handles the send-code tap: it logs a tracking event and arms SMS auto-fill when READ_SMS is
     * granted. It then refuses while a countdown runs; otherwise it validates the number and
     * chains isRegister and sendSms.
     */
    void addLeftView() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "忘记密码");
        PageTracker.onEvent(this,
                new PageTracker.TrackEvent("ac4", map));
        // The listener parses the code out of incoming messages and fills the code field. It is
        // registered on every tap, even one rejected below, and stays until onPause or onDestroy
        // unregisters it.
        if (PermissionManager.getInstance().hasPermission(this, Manifest.permission.READ_SMS)) {
            SmsCodeManager.getInstance().register(getApplicationContext(), new SmsCodeManager.SmsCodeListener() {
                @Override
                public void onCodeReceived(String scode) {
                    String smscode = CommonUtils.parseSmsCode(scode);
                    codeEdit.setText(smscode);
                }
            });
        }

        phone = phoneEdit.getText().toString().trim();

        // remainingSeconds keeps its starting value during a countdown, so the toast reports that
        // value (15 for a resumed 15 s lock) rather than the seconds shown on the button.
        if (remainingSeconds != 60) {
            showToast("请在" + remainingSeconds + "秒后重试");
            return;
        }

        // The empty-number and bad-number toasts and the whole request path run only when
        // PermissionUtils.check returns true.
        if (PermissionUtils.check(ResetPwdFirstActivity.this, true)) {
            if (!TextUtils.isEmpty(phone)) {
                if (CommonUtils.isPhoneNumber(phone)) {
                    IsRegisterRequest isRegisterRequest = new IsRegisterRequest();
                    isRegisterRequest.phone = phone;
                    // The progress dialog stays up across both requests; it is dismissed in each
                    // failure callback, on the not-registered branch and when sendSms succeeds.
                    showDefaultProgressDialog("加载中...");
                    UserApi.isRegister(ResetPwdFirstActivity.this, isRegisterRequest, new ResponseCallback<IsRegisterResponse>() {

                        @Override
                        public void onSuccess(Response request, IsRegisterResponse isRegisterResponse) {
                            if (isRegisterResponse.isBool()) {
                                // The timestamp and countdown are set before sendSms answers, so a
                                // failed send still locks the button for 60 s, and a reopened
                                // screen resumes that lock.
                                long millis = System.currentTimeMillis();
                                SettingsManager.getInstance().getPreferences().put(RESET_PWD_TIMES_KEY, millis);
                                startCountDown();
                                SmsRequest request1 = new SmsRequest();
                                request1.phone = phone;
                                UserApi.sendSms(ResetPwdFirstActivity.this, request1, new ResponseCallback<BaseResponse>() {
                                    @Override
                                    public void onSuccess(Response request, BaseResponse baseResponse) {
                                        dismissProgressDialog();
                                        showToast("验证码已发送");
                                    }

                                    @Override
                                    public void onFailure(Response request, BaseResponse baseResponse) {
                                        dismissProgressDialog();
                                    }
                                });
                            } else {
                                dismissProgressDialog();
                                // Width is five sixths of the screen after integer division: 1080
                                // px gives 1080 / 6 * 5 = 900.
                                showTipsDialog("您的手机号码没有注册！", 17, screenWidth / 6 * 5, R.layout.dialog_tips_mid, R.id.tvId, 0);
                            }
                        }

                        @Override
                        public void onFailure(Response request, BaseResponse response) {
                            dismissProgressDialog();
                        }
                    });
                } else {
                    showToast("填写的手机号码不正确");
                }
            } else {
                showToast("请输入手机号码");
            }
        }
    }


    /**
     * Re-reads both fields, rejects an empty code with a toast, and asks the server to check the
     * code for the phone; the desc string of the reply picks the outcome.
     */
    void verifySmsCode() {
        phone = phoneEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
        if (CommonUtils.isEmpty((Object) code)) {
            showToast("请输入验证码");
        } else {
            SmsVerifyRequest smsVerifyRequest = new SmsVerifyRequest();
            smsVerifyRequest.phone = phone;
            if (!TextUtils.isEmpty(code)) {
                smsVerifyRequest.code = code;
            }
            UserApi.verifySms(ResetPwdFirstActivity.this, smsVerifyRequest, new ResponseCallback<BaseResponse>() {
                @Override
                public void onSuccess(Response request, BaseResponse baseResponse) {
                    if (baseResponse != null) {
                        String con = baseResponse.getDesc();
                        if (!con.isEmpty()) {
                            // S moves on to ResetPwdOktActivity carrying the phone under
                            // KEY_PHONE_NUM, and E and F show their toasts; a null reply, an empty
                            // desc or any other desc does nothing.
                            if ("S".equals(con)) {
                                dismissProgressDialog();
                                Intent intent = new Intent(ResetPwdFirstActivity.this, ResetPwdOktActivity.class);
                                intent.putExtra(KEY_PHONE_NUM, phone);
                                startActivity(intent);
                            } else if ("E".equals(con)) {
                                dismissProgressDialog();
                                showToast("验证码已过期");
                            } else if ("F".equals(con)) {
                                dismissProgressDialog();
                                showToast("您输入的验证码有误");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Response request, BaseResponse baseResponse) {

                }
            });
        }
    }

    /**
     * Each call builds a new timer of remainingSeconds seconds ticking every second, so 15 gives
     * 15000 ms. Each tick shows the whole seconds left and keeps the button disabled. onFinish
     * re-enables the button, restores its label and resets remainingSeconds to 60, which unlocks
     * addLeftView.
     */
    private void startCountDown() {
        countDownTimer = new CountDownHelper(remainingSeconds * 1000, 1000) {
            @Override
            public void onTick(long l) {
                long mSecond = l / 1000;
                sendCodeView.setBackgroundResource(R.drawable.box_radius_enfal);
                sendCodeView.setText((mSecond) + "s");
                sendCodeView.setEnabled(false);
            }

            @Override
            public void onFinish() {
                sendCodeView.setBackgroundResource(R.drawable.box_radius);
                sendCodeView.setText("获取验证码");
                sendCodeView.setEnabled(true);
                remainingSeconds = 60;
            }
        };
        countDownTimer.start();

    }

    /**
     * 展示中等dialog
     */
    public void showTipsDialog(String mes, int mesGravity, int width, int layoutId, int msViewId, int height) {
        // The dialog is built once, with the width, layout, gravity and height of the first call;
        // later calls reuse it and only replace the message text and the button listeners.
        if (tipsDialog == null) {
            tipsDialog = new TipsDialog(ResetPwdFirstActivity.this, width, layoutId, mesGravity, height);
        }
        TextView mesView = (TextView) tipsDialog.findViewById(msViewId);
        mesView.setText(mes);
        Button btnConfirm = (Button) tipsDialog.findViewById(R.id.btnConfirm);
        Button btnCancel = (Button) tipsDialog.findViewById(R.id.btnCancle);
        btnConfirm.setText("更换号码");
        btnCancel.setText("注册");
        // Confirm clears the phone field so another number can be typed; cancel opens
        // RegisterActivity and finishes this screen.
        btnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                phoneEdit.getText().clear();
                tipsDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                tipsDialog.dismiss();
                Intent intent = new Intent(ResetPwdFirstActivity.this, RegisterActivity.class);
                startActivity(intent);
                finish();
            }
        });
        tipsDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    public String getPageName() {
        return "wjmm";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in addLeftView, so the SMS listener is dropped whenever the
        // screen leaves the foreground.
        SmsCodeManager.getInstance().unregister(getApplicationContext());
        PageTracker.onPagePause(this);
    }

    @Override
    protected void onDestroy() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        // Cancelling stops onTick and onFinish from updating sendCodeView after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        SmsCodeManager.getInstance().unregister(getApplicationContext());
        super.onDestroy();
    }
}
