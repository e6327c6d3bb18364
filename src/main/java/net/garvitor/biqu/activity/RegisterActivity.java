/*
 * Phone registration screen built on an MVP presenter. onCreate checks the last code-request time
 * in config prefs and, if it is under a minute old, loads the greyed layout and resumes the
 * countdown. sendValify and onRigsterClick validate the inputs before asking the presenter to send
 * a code or to log in. The AddressView callbacks move on to SetPwdActivity, re-enable the send
 * button, or show a tips dialog. The SMS observer registered on each send is unregistered in
 * onPause and onDestroy.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import net.garvitor.biqu.R;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.manager.PushManager;
import net.garvitor.biqu.manager.SmsObserverManager;
import net.garvitor.biqu.mvp.presenter.Presenter;
import net.garvitor.biqu.mvp.presenter.RegisterPresenter;
import net.garvitor.biqu.mvp.presenter.RegisterPresenterImpl;
import net.garvitor.biqu.mvp.views.AddressView;
import net.garvitor.biqu.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.util.AnalyticsEvents;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.views.TipsDialog;

/**
 * 注册手机号
 */
public class RegisterActivity extends MvpBaseActivity implements AddressView {

    /**
     * Config-prefs key holding the millisecond timestamp that isCountdownFinished compares with
     * the clock.
     */
    private static final String REGISTER_TIMES_KEY = "RegisterTimes";
    @InjectView(R.id.et_register_code)
    EditText rCode;
    @InjectView(R.id.et_register_phone)
    EditText rPhoneEt;
    @InjectView(R.id.btn_send_valify)
    TextView rSendBtn;
    @InjectView(R.id.text_agree_protocol)
    TextView rAgreeProyocol;
    private String phoneNumber;

    public static final String KEY_PHONE_NUM = "KEY_PHONE_NUM";
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * While this equals COUNTDOWN_SECONDS no countdown is in progress, and sendValify refuses
     * whenever it differs.
     */
    int remainingSeconds = COUNTDOWN_SECONDS;
    /**
     * These three are set as side effects of isCountdownFinished, and onCreate reads
     * elapsedSeconds right after that call.
     */
    long nowMillis;
    long lastSendMillis;
    long elapsedSeconds;
    private int screenWidth;
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    TipsDialog tipsDialog;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * The typed factory behind createPresenter, and the casts to RegisterPresenter depend on it.
     */
    protected RegisterPresenter newPresenter() {
        return new RegisterPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For example, a send recorded 45 s ago gives elapsedSeconds 45, so the greyed layout
        // loads and remainingSeconds becomes 15.
        if (isCountdownFinished()) {
            setContentView(R.layout.activity_register);
        } else {
            setContentView(R.layout.activity_register_hui);
            remainingSeconds = (int) (COUNTDOWN_SECONDS - elapsedSeconds);
            showAddressForm();
        }

        // Runs after either layout is set, so both layouts must hold every bound id.
        ButterKnife.inject(this);
        setTitleText("注册");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        View view = getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);

        screenWidth = dm.widthPixels;

        rAgreeProyocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Integer division truncates, so 59.9 s counts as 59. The strict below-zero test means exactly
     * 60 s elapsed still counts as running, with 0 left. A missing timestamp defaults to 0, which
     * makes the elapsed time huge, so the countdown reports finished.
     */
    private boolean isCountdownFinished() {
        nowMillis = System.currentTimeMillis();
        lastSendMillis = PrefsManager.getInstance().getConfigPrefs().getLong(REGISTER_TIMES_KEY, 0L);
        elapsedSeconds = (nowMillis - lastSendMillis) / 1000L;
        long leftTime = COUNTDOWN_SECONDS - elapsedSeconds;
        return (leftTime < 0);
    }

    @OnClick(R.id.text_agree_protocol)
    public void AgreeProyocol() {
        Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
        intent.putExtra("KEY_URL", "http://agreement.example/");
        startActivity(intent);
    }

    /***
     * 获取验证码
     */
    @OnClick(R.id.btn_send_valify)
    void sendValify() {
        // The observer and its listener are set before any validation. They stay registered even
        // when a check below returns early, until onPause or onDestroy unregisters them.
        SmsObserverManager.getInstance().register(getApplicationContext());
        phoneNumber = rPhoneEt.getText().toString().trim();
        SmsObserverManager.getInstance().setListener(new RegisterCodeCallback(this));
        if (TextUtils.isEmpty(rPhoneEt.getText().toString().trim())) {
            showShortToast("请输入手机号码");
            return;
        }
        // Warns and stops; no new code is sent while a countdown is running.
        if (!(remainingSeconds == COUNTDOWN_SECONDS)) {
            showShortToast("请在" + remainingSeconds + "秒后重试");
            return;
        }
        if (!BiquUtils.checkNetwork(this, true)) {
            return;
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Only a number that passes isPhoneNumber reaches the presenter's sendSmsCode.
            if (BiquUtils.isPhoneNumber(phoneNumber)) {
                ((RegisterPresenter) presenter).sendSmsCode();
            } else {
                showShortToast("填写的手机号码不正确");
            }
        } else {
            showShortToast("请输入手机号码");
        }
    }

    /***
     * 下一步
     */
    @OnClick(R.id.btn_register_next)
    void onRigsterClick() {
        // The agreement checkbox is not injected, so it must exist in the current layout before
        // the isChecked call below.
        CheckBox cb = (CheckBox) findViewById(R.id.btn_agree);
        if (TextUtils.isEmpty(rPhoneEt.getText().toString().trim())) {
            showShortToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(rCode.getText().toString().trim())) {
            showShortToast("请输入验证码");
            return;
        }
        if (!cb.isChecked()) {
            showShortToast("请仔细阅读服务协议");
            return;
        }
        if (!BiquUtils.checkNetwork(this, true)) {
            return;
        }
        // The presenter reads the phone and code back through getName3 and getPhone.
        if (BiquUtils.isPhoneNumber(rPhoneEt.getText().toString().trim())) {
            // The code was already checked as non-empty above, so login runs whenever the phone
            // format passes.
            showProgress("正在验证...");
            if (!TextUtils.isEmpty(rCode.getText().toString().trim())) {
                ((RegisterPresenter) presenter).login();
            }
        } else {
            showShortToast("填写的手机号码不正确");
        }
    }

    @Override
    public void showAddressForm() {
        // Posts RegisterCountdownTask to the app handler to run one second from now. onCreate
        // calls this while a countdown is still running.
        app.getHandler().postDelayed(new RegisterCountdownTask(this), 1000);
    }

    @Override
    public void setName(String name) {
        // Records the login analytics event and reports the push token before moving on.
        AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.EVENT_LOGIN);
        PushManager.getInstance().reportToken(BQApplication.getInstance());

        Intent intent = new Intent(RegisterActivity.this, SetPwdActivity.class);

        // The received name goes to SetPwdActivity under KEY_PHONE_NUM, and finish removes this
        // screen from the back stack.
        intent.putExtra(KEY_PHONE_NUM, name);
        startActivity(intent);
        finish();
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
        MobclickAgent.onPageEnd(getClass().getName().toString());
        MobclickAgent.onPause(this);
        // Pairs with the register call in sendValify, so SMS listening stops when the screen
        // leaves the foreground.
        SmsObserverManager.getInstance().unregister(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        SmsObserverManager.getInstance().unregister(getApplicationContext());
        super.onDestroy();
    }

    @Override
    public String getPhone() {
        // Returns the trimmed text of the verification-code input.
        return rCode.getText().toString().trim();
    }

    @Override
    public String getName3() {
        return rPhoneEt.getText().toString().trim();
    }

    @Override
    public void clearForm() {
        rSendBtn.setEnabled(true);
    }

    @Override
    public void setPhone(String msg) {
        // The width is five sixths of the screen, divided first. For example, 1080 px gives 1080 /
        // 6 = 180, times 5 = 900.
        tipsDialog = TipsDialog.createTipsDialog(this, screenWidth / 6 * 5, R.layout.dialog_tips_mid, Gravity.CENTER, 0);
        ((TextView) tipsDialog.findViewById(R.id.tvId)).setText(msg);
        Button btn = (Button) tipsDialog.findViewById(R.id.btnConfirm);
        Button btncancle = (Button) tipsDialog.findViewById(R.id.btnCancle);
        // A later call replaces the stored dialog reference with the new one.
        btn.setOnClickListener(new RegisterClearPhoneClick(this));
        btncancle.setOnClickListener(new RegisterExitClick(this));
        tipsDialog.show();
    }
}
