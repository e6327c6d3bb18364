/*
 * Runs a phone-number login screen with a password tab and an SMS-code tab, passing credentials to
 * a LoginContract presenter. onCreate injects the views, sizes the tab underline, prefills the
 * last phone and calls dismissDialog. dismissDialog restores any resend countdown and selects the
 * password tab. The tab handlers set isCodeLogin and codeLoginFlag, which decide the field
 * onLoginClick reads and the mode doLogin sends. sendValify keeps a per-phone daily counter in the
 * eveDayTimer preferences before requesting a code; hideProgress finishes the screen.
 */
package net.garvitor.biqu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import net.garvitor.biqu.R;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.manager.SmsObserverManager;
import net.garvitor.biqu.mvp.presenter.LoginContract;
import net.garvitor.biqu.mvp.presenter.LoginPresenter;
import net.garvitor.biqu.mvp.presenter.Presenter;
import net.garvitor.biqu.mvp.views.ContactView;
import net.garvitor.biqu.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;

/**
 * 新版 登录
 */

public class LoginActivity extends MvpBaseActivity implements ContactView {
    /**
     * Config-prefs key for the send time, in milliseconds, that dismissDialog measures the resend
     * countdown from.
     */
    private static final String KEY_LOGIN_TIMES = "LoginTimes";

    @InjectView(R.id.et_login_phone)
    EditText mPhoneEt;
    @InjectView(R.id.et_login_pwd)
    EditText mPwdEt;
    @InjectView(R.id.btn_send_valify)
    TextView mSendBtn;
    @InjectView(R.id.btn_login_pwd)
    TextView btnLoginPwd;  // 密码登录按钮
    @InjectView(R.id.btn_login_phone)
    TextView btnloginPhone;  // 手机验证码登录按钮
    @InjectView(R.id.box_get_code)
    View boxGetCode;
    @InjectView(R.id.box_pwd_login)
    View boxPwdLogin;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.btn_clear_phone)
    ImageView btnClearPhone;
    @InjectView(R.id.btn_clear_pwd)
    ImageView btnClearPwd;
    @InjectView(R.id.underline)
    TextView underLine;
    /**
     * Seconds left before another code may be requested; sendValify treats the value 60 as no
     * countdown running.
     */
    int countdown = 60;

    /**
     * Half the screen width in pixels; used for both the underline's width and its slide distance
     * between tabs.
     */
    private int halfWidth;
    private boolean isCodeLogin = false;    // 当前登录状态，验证码登录
    boolean showMainOnSuccess = false;
    private static final int COUNTDOWN_SECONDS = 60;

    private boolean codeLoginFlag = false;    // 接口定义登录方式，false:密码框登录

    /**
     * Compared with the newly chosen tab to decide whether the underline must slide.
     */
    private int currentTab = 1; // 1 为密码登录，2验证码登录

    /**
     * Delegates to newPresenter so a subclass can supply another presenter. doLogin and sendValify
     * cast presenter to LoginContract, so whatever is returned must implement it.
     */
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    protected LoginContract newPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        // Must come before any use of the injected views below, starting with underLine.
        ButterKnife.inject(this);

        halfWidth = BiquUtils.getScreenSize(this).x / 2;
        underLine.setWidth(halfWidth);

        // A relogin launch closes any progress dialog left showing.
        if (!BiquUtils.isEmpty2(getIntent().getStringExtra("info")) && "relogin".equals(getIntent().getStringExtra("info"))) {
            dismissProgressDialog();
        }
        showMainOnSuccess = getIntent().getBooleanExtra("KEY_SHOW_MAIN", false);
        setTitleText("用户登录");

        String phone = PrefsManager.getInstance().getConfigPrefs().getString("LoginPhone", (String) null);
        if (phone != null)
            mPhoneEt.setText(phone);

        // Called last because it updates mSendBtn and clicks the password tab, which must already
        // be injected.
        dismissDialog();
    }

    private float underlineStartX = 0;
    private float underlineEndX = 0;
    private int tabOffset = 0;

    /**
     * Slides the underline between absolute pixel offsets over 200 ms. setFillAfter keeps it at
     * the end offset, since the animation does not move the view itself.
     */
    private void animateUnderline(float from, float to) {

        TranslateAnimation translateAnimation =
                new TranslateAnimation(Animation.ABSOLUTE, from, Animation.ABSOLUTE, to, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        underLine.startAnimation(translateAnimation);
    }

    @Override
    protected View.OnClickListener createBackClickListener() {
        return new LoginDoneClickListener(this);
    }

    /**
     * Elapsed seconds are truncated: a send 20.9 s ago gives ela 20 and countdown 40, and
     * showProgress starts ticking. With no stored time the default 0 makes ela huge, so the button
     * is re-enabled. At exactly 60 s neither branch runs and the button is left unchanged.
     */
    @Override
    public void dismissDialog() {
        long now = System.currentTimeMillis();
        long ela = (now - PrefsManager.getInstance().getConfigPrefs().getLong(KEY_LOGIN_TIMES, 0L)) / 1000;
        if (COUNTDOWN_SECONDS - ela > 0) {
            countdown = (int) (COUNTDOWN_SECONDS - ela);
            showProgress();
        } else if (COUNTDOWN_SECONDS - ela < 0) {
            mSendBtn.setBackgroundResource(R.drawable.box_radius);
            mSendBtn.setText("获取验证码");
            mSendBtn.setEnabled(true);
        }
        // Fires the listener that the injector bound to the password tab, so the screen opens on
        // that tab.
        btnLoginPwd.performClick();
    }

    @OnClick(R.id.btn_login_pwd)
    void Click_login_pwd() {
        btnLoginPwd.setTextSize(15);
        btnLoginPwd.setTextColor(getResources().getColor(R.color.white));

        btnloginPhone.setTextSize(14);
        btnloginPhone.setTextColor(getResources().getColor(R.color.second_white));


        // Coming from the code tab, currentTab is 2, giving offset 1 and a slide from halfWidth to
        // 0. When already on this tab the offset is 0 and nothing moves, as on the first call from
        // dismissDialog.
        tabOffset = currentTab - 1;
        currentTab = 1;

        switch (tabOffset) {

            case 1:
                underlineStartX = halfWidth;
                underlineEndX = 0;
                animateUnderline(underlineStartX, underlineEndX);
                break;
            case 0:
                break;
        }

        // codeLoginFlag is the mode sent to the presenter (false for password); isCodeLogin picks
        // the field that onLoginClick reads.
        isCodeLogin = false;
        codeLoginFlag = false;
        boxGetCode.setVisibility(View.GONE);
        boxPwdLogin.setVisibility(View.VISIBLE);

        mPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnClearPwd.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.btn_clear_pwd)
    void clearPwd() {

        if (!TextUtils.isEmpty(mPwdEt.getText())) {
            mPwdEt.setText("");
            btnClearPwd.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_login_phone)
    void Click_login_phone() {
        btnLoginPwd.setTextSize(14);
        btnLoginPwd.setTextColor(getResources().getColor(R.color.second_white));

        btnloginPhone.setTextSize(15);
        btnloginPhone.setTextColor(getResources().getColor(R.color.white));

        // From the password tab the offset is -1, so the underline slides from 0 to halfWidth; a
        // repeat tap gives 0 and no slide.
        tabOffset = currentTab - 2;
        currentTab = 2;

        switch (tabOffset) {
            case -1:
                underlineStartX = 0;
                underlineEndX = halfWidth;

                animateUnderline(underlineStartX, underlineEndX);
                break;
            case 0:
                break;
        }

        isCodeLogin = true;
        codeLoginFlag = true;
        boxGetCode.setVisibility(View.VISIBLE);
        boxPwdLogin.setVisibility(View.GONE);

        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnClearPhone.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.btn_clear_phone)
    void clearPhone() {
        if (!TextUtils.isEmpty(mPhoneEt.getText())) {
            mPhoneEt.setText("");
            btnClearPhone.setVisibility(View.GONE);
        }
    }

    /**
     * Checks in order that a phone is present, then the code or password for the current tab; the
     * phone's format is checked only in doLogin.
     */
    @OnClick(R.id.btn_login)
    void onLoginClick() {
        if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim()))
            showShortToast("请输入手机号码");
        else if (isCodeLogin) {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code))
                showShortToast("请输入验证码");
            else
                doLogin(code);
        } else {
            String pwd = mPwdEt.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                showShortToast("请输入密码");
            } else {
                doLogin(pwd);
            }
        }
    }

    /**
     * pwd carries either the SMS code or the password, matching codeLoginFlag. A well-formed phone
     * opens a progress dialog and hands the trimmed phone, the secret and the mode to the
     * presenter.
     */
    private void doLogin(String pwd) {
        if (BiquUtils.isPhoneNumber(mPhoneEt.getText().toString().trim())) {
            showProgressDialog(new LoginBackKeyListener(this), "登录中...");
            ((LoginContract) presenter).login(
                    mPhoneEt.getText().toString().trim(), pwd, codeLoginFlag);
        } else {
            showShortToast("填写的手机号码不正确");
        }
    }

    @OnClick(R.id.btn_find_pwd)
    void findPwd() {
        Intent intent = new Intent(this, ResetPwdFirstActivity.class);
        String phone = mPhoneEt.getText().toString().trim();
        // An empty phone still opens the reset screen with an empty KEY_PHONE_NUM; only a
        // non-empty invalid number is refused.
        if (!BiquUtils.isPhoneNumber(phone) && !BiquUtils.isEmpty2(phone)) {
            showShortToast("请填写正确的手机号码");
        } else {
            intent.putExtra("KEY_PHONE_NUM", mPhoneEt.getText().toString().trim());
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_register)
    void registerPhone() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Registers the SMS observer before any check, so it stays registered even when the request is
     * refused until onPause or onDestroy unregisters it.
     */
    @OnClick(R.id.btn_send_valify)
    void sendValify() {
        SmsObserverManager.getInstance().register(getApplicationContext());
        SmsObserverManager.getInstance().setListener(new VerifyCodeFillListener(this));
        if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
            showShortToast("请输入手机号码");
        } else {
            SharedPreferences sp = getSharedPreferences("eveDayTimer",
                    Context.MODE_PRIVATE);
            String markDate = DateUtils.formatDate(
                    new Date(System.currentTimeMillis()), "yyyy-MM-dd"
            );
            // On the same day, a stored count above 5 for this phone blocks the request. A new day
            // clears the whole file, dropping every phone's count, and stores 1 for this attempt.
            // Checks then pass while the count is 1 to 5, and the attempt that finds 6 is refused.
            if (sp.getString("timeTag", "").equals(markDate)) {
                if (sp.getInt(mPhoneEt.getText().toString().trim() + "_timer",
                        0) > 5) {
                    showShortToast("每天只能发送五次验证码");
                    return;
                }
                mSendBtn.setEnabled(true);
                sp.edit().putString("timeTag",
                        DateUtils.formatDate(new Date(System.currentTimeMillis()),
                                "yyyy-MM-dd")
                ).commit();
                // The count grows before the countdown and network checks below, so attempts
                // refused by those checks are counted too.
                sp.edit()
                        .putInt(mPhoneEt.getText().toString().trim() + "_timer",
                                sp.getInt(mPhoneEt.getText().toString().trim() + "_timer", 0) + 1).commit();
            } else {
                sp.edit().clear().commit();
                sp.edit().putString("timeTag",
                        DateUtils.formatDate(
                                new Date(System.currentTimeMillis()), "yyyy-MM-dd"
                        )
                ).commit();
                sp.edit()
                        .putInt(
                                mPhoneEt.getText().toString().trim() + "_timer",
                                sp.getInt(mPhoneEt.getText().toString().trim() + "_timer", 0) + 1
                        ).commit();

            }
            // Any value other than 60 means a countdown is still running, and the remaining
            // seconds are reported.
            if (countdown != 60) {
                showShortToast("请在" + countdown + "秒后重试");
                return;
            }

            if (!BiquUtils.checkNetwork(this, true)) {
                return;
            }
            if (!TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
                if (BiquUtils.isPhoneNumber(mPhoneEt.getText().toString().trim())) {
                    // Storing the phone lets onCreate prefill it on the next visit.
                    PrefsManager.getInstance().getConfigPrefs().putString("LoginPhone",
                            mPhoneEt.getText().toString().trim());
                    ((LoginContract) presenter).requestVerifyCode(mPhoneEt.getText().toString().trim());
                } else
                    showShortToast("填写的手机号码不正确");
            } else
                showShortToast("请输入手机号码");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer that sendValify registered.
        SmsObserverManager.getInstance().unregister(getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName().toString()); // 统计页面
        MobclickAgent.onResume(this);


    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters when the screen leaves the foreground as well; sendValify registers the
        // observer again on the next request.
        SmsObserverManager.getInstance().unregister(getApplicationContext());
        MobclickAgent.onPageEnd(getClass().getName().toString());
        MobclickAgent.onPause(this);
    }


    @Override
    public void showProgress() {
        // Schedules a single SendCodeCountdownTask run after 1000 ms on the application's shared
        // handler.
        BQApplication.getApp().getHandler().postDelayed(new SendCodeCountdownTask(this), 1000);
    }


    @Override
    public void hideProgress() {
        // Opens MainActivity only when the launcher passed KEY_SHOW_MAIN as true, then finishes in
        // both cases.
        if (showMainOnSuccess) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
        }
        finish();
    }
}
