/*
 * Forgot-password phone check. onCreate picks the normal or greyed layout from the timestamp under
 * RESET_PWD_TIMES_KEY, resumes a countdown when under a minute has passed, and pre-fills the phone
 * from the launching intent. sendValify sends the phone to checkExist, and confirm sends phone and
 * code to verifySms, each with a handler object that holds this activity. showTipsDialog offers to
 * change the number or to register.
 */
package net.garvitor.biqu.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import net.garvitor.biqu.R;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.response.IsRegisterResponse;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.manager.SmsObserverManager;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.views.TipsDialog;

/**
 * 验证忘记密码手机号
 */
public class ResetPwdFirstActivity extends BaseActivity {

    /**
     * Holds the same string as RegisterActivity.KEY_PHONE_NUM.
     */
    public static final String KEY_PHONE_NUM_EXTRA = "KEY_PHONE_NUM";

    @InjectView(R.id.et_phone)
    EditText mPhoneEt;
    @InjectView(R.id.btn_send_valify)
    TextView mSendBtn;
    @InjectView(R.id.et_code)
    EditText etCode;

    private static final String RESET_PWD_TIMES_KEY = "ResetPwdTimes";

    /**
     * Snapshots of the inputs, refreshed in onCreate, sendValify and confirm.
     */
    public String phoneNumber;
    public String verifyCode;
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Equals COUNTDOWN_SECONDS when no countdown is running, and sendValify refuses while it
     * differs.
     */
    int remainingSeconds = COUNTDOWN_SECONDS;
    long nowMillis;
    long lastSendMillis;
    long elapsedSeconds;
    TipsDialog tipsDialog;
    Context context;
    int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, a send 45 s ago gives elapsedSeconds 45, so the greyed layout loads and
        // remainingSeconds becomes 15.
        if (isCountdownFinished()) {
            setContentView(R.layout.activity_reset_pwd_first);
        } else {
            setContentView(R.layout.activity_reset_pwd_first_hui);
            remainingSeconds = (int) (COUNTDOWN_SECONDS - elapsedSeconds);
            startCountdown();
        }
        ButterKnife.inject(this);
        context = this;
        setTitleText("验证手机");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        View view = getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        screenWidth = dm.widthPixels;
        // The launching intent must carry this extra, because trim is called on it directly.
        String lastPhoneNumber = getIntent().getStringExtra(KEY_PHONE_NUM_EXTRA).trim();
        if (!BiquUtils.isEmpty2(lastPhoneNumber)) {
            mPhoneEt.setText(lastPhoneNumber);
        }
        phoneNumber = mPhoneEt.getText().toString().trim();
        verifyCode = etCode.getText().toString().trim();
    }

    /**
     * Sets the three timing fields that onCreate reads. Because the test is strictly below zero,
     * exactly 60 s elapsed still counts as running, with 0 left.
     */
    private boolean isCountdownFinished() {
        nowMillis = System.currentTimeMillis();
        lastSendMillis = PrefsManager.getInstance().getConfigPrefs().getLong(RESET_PWD_TIMES_KEY, 0L);
        elapsedSeconds = (nowMillis - lastSendMillis) / 1000L;
        long leftTime = COUNTDOWN_SECONDS - elapsedSeconds;
        return (leftTime < 0);
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.btn_send_valify)
    void sendValify() {
        // Registered before the checks, so the observer stays active after an early return until
        // onPause or onDestroy.
        SmsObserverManager.getInstance().register(getApplicationContext());
        SmsObserverManager.getInstance().setListener(new ResetPwdCodeCallback(this));
        phoneNumber = mPhoneEt.getText().toString().trim();
        // Warns and stops; no new code is sent while a countdown is running.
        if (!(remainingSeconds == COUNTDOWN_SECONDS)) {
            showShortToast("请在" + remainingSeconds + "秒后重试");
            return;
        }
        if (!BiquUtils.checkNetwork(this, true)) {
            return;
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (BiquUtils.isPhoneNumber(phoneNumber)) {
                EncryptedParams params = new EncryptedParams();
                params.addParam("phone", phoneNumber);
                // The same params object goes to the response handler, along with the
                // IsRegisterResponse type.
                ApiClient.getInstance().checkExist(params, new ResetPwdSendCodeRequest(this, IsRegisterResponse.class, params));
            } else {
                showShortToast("填写的手机号码不正确");
            }
        } else {
            showShortToast("请输入手机号码");
        }
    }

    /**
     * 确定：校验手机验证码
     */
    @OnClick(R.id.btn_confirm)
    void confirm() {
        phoneNumber = mPhoneEt.getText().toString().trim();
        verifyCode = etCode.getText().toString().trim();
        // Stops only on an empty code. The phone is sent trimmed but without a format check.
        if (BiquUtils.isEmpty2(verifyCode)) {
            showShortToast("请输入验证码");
            return;
        }
        EncryptedParams params = new EncryptedParams();
        params.addParam("phone", phoneNumber);
        if (!TextUtils.isEmpty(verifyCode)) {
            params.addParam("code", verifyCode);
        }
        ApiClient.getInstance().verifySms(params, new ResetPwdVerifyResult(this, HttpResponse.class));
    }

    /**
     * 添加倒计时任务
     */
    final void startCountdown() {
        // Posts ResetPwdCountdownTask to the app handler to run one second from now.
        app.getHandler().postDelayed(new ResetPwdCountdownTask(this), 1000L);
    }

    /**
     * The caller chooses the width, layout, gravity, animation and message view. The buttons are
     * then relabelled "change number" and "register" and wired to ResetPwdClearPhoneClick and
     * ResetPwdBackToRegisterClick.
     */
    public void showTipsDialog(String msg, int gravity, int dialogWidth, int dialogRes, int textViewId, int animationId) {
        tipsDialog = TipsDialog.createTipsDialog(this, dialogWidth, dialogRes, gravity, animationId);
        ((TextView) tipsDialog.findViewById(textViewId)).setText(msg);
        Button btn = (Button) tipsDialog.findViewById(R.id.btnConfirm);
        Button btncancle = (Button) tipsDialog.findViewById(R.id.btnCancle);
        btn.setText("更换号码");
        btncancle.setText("注册");
        btn.setOnClickListener(new ResetPwdClearPhoneClick(this));
        btncancle.setOnClickListener(new ResetPwdBackToRegisterClick(this));
        tipsDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName().toString());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in sendValify, so SMS listening stops when the screen
        // leaves the foreground.
        SmsObserverManager.getInstance().unregister(getApplicationContext());
        MobclickAgent.onPageEnd(getClass().getName().toString());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so a dialog that is still showing does not outlive the activity.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        SmsObserverManager.getInstance().unregister(getApplicationContext());
        super.onDestroy();
    }
}
