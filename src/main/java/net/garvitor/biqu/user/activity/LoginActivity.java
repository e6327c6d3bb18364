/*
 * Runs the phone login screen, with an SMS-code tab and a password tab that share one phone field.
 * onCreate reads the LOGIN_KEY_SHOW_MAIN extra, then looks up views, restores the cached phone and
 * any unfinished resend countdown, selects the SMS tab, and wires the click and focus handlers.
 * Both tabs end in doLogin, which passes phone, secret and mode to the presenter; the presenter
 * answers through startCountdown and onLoginSuccess. The flags isCodeLogin and isPhoneMode, with
 * currentTab, are the shared state that the tab switches set and the login path reads. When
 * showMain is set, the back button, the dialog's back key and a successful login all pass a
 * main-flagged bundle on before finishing.
 */
package net.garvitor.biqu.user.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.HashMap;

import net.garvitor.biqu.common.manager.SettingsManager;
import net.garvitor.biqu.common.manager.PermissionManager;
import net.garvitor.biqu.common.manager.SmsManager;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.CountdownTimer;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.common.util.PermissionUtils;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.user.R;
import net.garvitor.biqu.user.mvp.contract.LoginContract;
import net.garvitor.biqu.user.mvp.presenter.LoginPresenter;

public class LoginActivity extends MvpBaseActivity implements LoginContract.View {
    /**
     * Hands the base class a new LoginPresenter; the inherited presenter field is later cast to
     * LoginContract.Presenter for the login and sendCode calls, so the two types must match or
     * those casts fail.
     */
    @Override
    protected BasePresenter addLeftView() {
        return createPresenter();
    }

    protected LoginContract.Presenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * Length of the resend lock on the get-code button, in seconds; also the idle value of
     * countdownSeconds.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Settings key read as a millisecond timestamp, used to work out how much of the lock is left
     * when the screen opens.
     */
    private static final String LOGIN_TIMES_KEY = "LoginTimes";

    private EditText etPhone;
    private EditText etPassword;
    private TextView btnSendCode;
    private TextView tabPwdLogin;
    private TextView tabPhoneLogin;
    private View boxGetCode;
    private View boxPwdLogin;
    private EditText etCode;
    private RelativeLayout btnClearPhone;
    private RelativeLayout btnClearPwd;

    private TextView underline;

    /**
     * Pixel width of the tab underline, half the screen minus 40, set in initData and used as the
     * slide distance between tabs.
     */
    private int underlineWidth;

    private CountdownTimer countDownTimer;

    /**
     * Seconds the next countdown runs; equal to COUNTDOWN_SECONDS when idle, which onGetCodeClick
     * treats as no countdown running, and reset to it in onFinish.
     */
    private int countdownSeconds = COUNTDOWN_SECONDS;
    /**
     * Selects which field onLoginClick sends: true reads the SMS code box, false the password box.
     */
    private boolean isCodeLogin = false;
    private boolean showMain = false;
    /**
     * Sent to the presenter as the login mode; both tab switches set it to the same value as
     * isCodeLogin.
     */
    private boolean isPhoneMode = false;

    /**
     * Selected tab, 1 for SMS and 2 for password; each switch subtracts its own index from this to
     * decide whether to slide the underline.
     */
    private int currentTab = 1;

    /**
     * Last animation endpoints and tab difference, kept in fields but only read inside the switch
     * methods.
     */
    private float animStartX = 0f;
    private float animEndX = 0f;
    private int tabDelta = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        showMain = getIntent().getBooleanExtra("LOGIN_KEY_SHOW_MAIN", false);
        // initViews must run first, since initData and initListeners dereference the view fields
        // it fills.
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        etPhone = (EditText) this.findViewById(R.id.et_login_phone);
        etPassword = (EditText) this.findViewById(R.id.et_login_pwd);
        btnSendCode = (TextView) this.findViewById(R.id.btn_send_valify);
        tabPwdLogin = (TextView) this.findViewById(R.id.btn_login_pwd);
        tabPhoneLogin = (TextView) this.findViewById(R.id.btn_login_phone);
        boxGetCode = this.findViewById(R.id.box_get_code);
        boxPwdLogin = this.findViewById(R.id.box_pwd_login);
        etCode = (EditText) this.findViewById(R.id.et_code);
        btnClearPhone = (RelativeLayout) this.findViewById(R.id.btn_clear_phone);
        btnClearPwd = (RelativeLayout) this.findViewById(R.id.btn_clear_pwd);

        // Clear buttons start hidden; the focus listeners and text watchers show them only while
        // their field holds text.
        btnClearPhone.setVisibility(View.GONE);
        btnClearPwd.setVisibility(View.GONE);

        underline = (TextView) this.findViewById(R.id.underline);
    }


    private void initData() {
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) underline.getLayoutParams();
        // A 20-pixel left margin plus a width of half the screen minus 40 centres the underline
        // under the first tab; on a 1080-pixel-wide screen the width is 500.
        linearParams.setMargins(20,0,0,0);
        underline.setLayoutParams(linearParams);
        underlineWidth = DisplayUtils.getScreenSize(this).x / 2 - 40;
        underline.setWidth(underlineWidth);

        setTitleText("用户登录");

        // Prefills the phone stored under LoginPhone, which onGetCodeClick saves when a code is
        // requested.
        String phoneCache = SettingsManager.getInstance().getStore().get("LoginPhone", (String) null);
        if (phoneCache != null) {
            etPhone.setText(phoneCache);
        }

        // A missing timestamp reads as 0, so the offset is huge and the else branch enables the
        // button. Example: a stamp 25 seconds old gives offset 25, so 60 - 25 = 35 and the
        // countdown resumes from 35.
        long timeCache = SettingsManager.getInstance().getStore().get(LOGIN_TIMES_KEY, Long.valueOf(0L));
        long offset = (System.currentTimeMillis() - timeCache) / 1000;
        if ((COUNTDOWN_SECONDS - offset) > 0) {
            countdownSeconds = (int) (COUNTDOWN_SECONDS - offset);
            startCountdown();
        } else if ((COUNTDOWN_SECONDS - offset) < 0) {
            btnSendCode.setBackgroundResource(R.drawable.box_radius);
            btnSendCode.setText("获取验证码");
            btnSendCode.setEnabled(true);
        }
        // currentTab starts at 1, so this first switch gives a delta of 0 and skips the underline
        // slide.
        switchToPhoneLogin();
    }

    private void initListeners() {

        TextView btnResetPwd = (TextView) findViewById(R.id.btn_find_pwd);
        TextView btnRegister = (TextView) findViewById(R.id.btn_register);

        btnResetPwd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PageTracker.trackEvent(getContext(), new PageTracker.TrackEvent("ac5"));//重置密码（修改密码）

                Intent intent = new Intent(LoginActivity.this, ResetPwdFirstActivity.class);

                // Blocks only a non-empty entry that is not a phone number; an empty field still
                // opens ResetPwdFirstActivity, passing an empty KEY_PHONE_NUM.
                String tempNumber = etPhone.getText().toString().trim();
                if (!CommonUtils.isPhoneNumber(tempNumber) && !CommonUtils.isEmpty((Object) tempNumber)) {
                    showToast("请填写正确的手机号码");
                } else {
                    intent.putExtra("KEY_PHONE_NUM", etPhone.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });
        btnRegister.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PageTracker.trackEvent(getContext(), new PageTracker.TrackEvent("ac6"));//创建账户

                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
        btnClearPhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clearPhone();
            }
        });
        btnClearPwd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clearPwd();
            }
        });
        tabPhoneLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                switchToPhoneLogin();
            }
        });
        tabPwdLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                switchToPwdLogin();
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onLoginClick();
            }
        });
        btnSendCode.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onGetCodeClick();
            }
        });
        // The clear button shows only while this field has focus and text; losing focus hides it.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !CommonUtils.isEmpty(etPhone.getText())) {
                    btnClearPhone.setVisibility(View.VISIBLE);
                } else {
                    btnClearPhone.setVisibility(View.GONE);
                }
            }
        });
        // Same focus rule for the password field and its clear button.
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !CommonUtils.isEmpty(etPassword.getText())) {
                    btnClearPwd.setVisibility(View.VISIBLE);
                } else {
                    btnClearPwd.setVisibility(View.GONE);
                }
            }
        });

    }

    private void startUnderlineAnimation(float startX, float toX) {
        // Slides the underline horizontally by absolute pixels with no vertical change; fill-after
        // holds it at toX once the 200 ms run ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, startX,
                Animation.ABSOLUTE, toX, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200);
        animation.setFillAfter(true);

        underline.startAnimation(animation);
    }

    @Override
    protected View.OnClickListener createDefaultBackListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With showMain set, a bundle flagged LOGIN_KEY_SHOW_MAIN is passed with the
                // "main" strings to the call chain below before finishing; otherwise the screen
                // just finishes.
                if (showMain) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("LOGIN_KEY_SHOW_MAIN", true);
                    com.spinytech.macore.b.a.a(LoginActivity.this)
                            .a(LoginActivity.this,
                            com.spinytech.macore.b.c.a(LoginActivity.this).b("main").c("main").a(bundle), null);

                    finish();
                } else {
                    finish();
                }
            }
        };
    }

    @Override
    public String getPageName() {
        return "yhdl";
    }

    void switchToPwdLogin() {
        PageTracker.trackEvent(this, new PageTracker.TrackEvent("ac2"));//密码登录
        tabPwdLogin.setTextColor(getResources().getColor(R.color.color_cc9f36));
        tabPhoneLogin.setTextColor(getResources().getColor(R.color.second_white));

        // From tab 1 the delta is 1 - 2 = -1 and the underline slides from 0 to underlineWidth +
        // 40, e.g. 0 to 540 for a 500-pixel underline; from tab 2 the delta is 0 and nothing
        // moves.
        tabDelta = currentTab - 2;
        currentTab = 2;

        switch (tabDelta) {
            case -1:
                animStartX = 0;
                animEndX = underlineWidth + 40;
                startUnderlineAnimation(animStartX, animEndX);
                break;
            default:
                break;
        }

        // Password mode: the password box is read at login and the code box is hidden.
        isCodeLogin = false;
        isPhoneMode = false;
        boxGetCode.setVisibility(View.GONE);
        boxPwdLogin.setVisibility(View.VISIBLE);

        // Watches the password text so its clear button tracks whether the field is empty.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                if (!TextUtils.isEmpty(cs)) {
                    btnClearPwd.setVisibility(View.VISIBLE);
                } else {
                    btnClearPwd.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    void clearPwd() {
        // Does nothing on an empty field; otherwise empties it and hides its clear button.
        if (!TextUtils.isEmpty(etPassword.getText())) {
            etPassword.setText("");
            btnClearPwd.setVisibility(View.GONE);
        }
    }

    void switchToPhoneLogin() {
        PageTracker.trackEvent(this, new PageTracker.TrackEvent("ac3"));//短信登录
        tabPwdLogin.setTextColor(getResources().getColor(R.color.second_white));
        tabPhoneLogin.setTextColor(getResources().getColor(R.color.color_cc9f36));

        // From tab 2 the delta is 1 and the underline slides back from underlineWidth to 0; from
        // tab 1 the delta is 0, as on the first call from initData.
        tabDelta = currentTab - 1;
        currentTab = 1;

        switch (tabDelta) {
            case 1:
                animStartX = underlineWidth;
                animEndX = 0;
                startUnderlineAnimation(animStartX, animEndX);
                break;
            default:
                break;
        }

        // SMS mode: both flags true, code box shown and password box hidden.
        isCodeLogin = true;
        isPhoneMode = true;
        boxGetCode.setVisibility(View.VISIBLE);
        boxPwdLogin.setVisibility(View.GONE);

        // Keeps the phone clear button in step with whether the phone text is empty.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                if (!TextUtils.isEmpty(cs)) {
                    btnClearPhone.setVisibility(View.VISIBLE);
                } else {
                    btnClearPhone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    void clearPhone() {
        if (!TextUtils.isEmpty(etPhone.getText())) {
            etPhone.setText("");
            btnClearPhone.setVisibility(View.GONE);
        }
    }

    //登录按钮
    void onLoginClick() {
        // The phone is checked first in both modes; only then is the code or password checked for
        // emptiness, and the phone's format is checked later in doLogin.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            showToast("请输入手机号码");
        } else if (isCodeLogin) {
            //进行验证码登录
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
            } else {
                doLogin(code);
            }
        } else {
            //进行密码登录
            String password = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                showToast("请输入密码");
            } else {
                doLogin(password);
            }
        }
    }

    /**
     * The argument is the SMS code or the password, whichever onLoginClick read. A phone that
     * fails isPhoneNumber stops here with a toast and no dialog.
     */
    private void doLogin(String password) {
        if (CommonUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
            // Shows a loading dialog, then calls the presenter's login with the trimmed phone, the
            // secret and isPhoneMode.
            showProgressDialog(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back on the progress dialog dismisses it and leaves the screen, passing the
                    // main-flagged bundle first when showMain is set; returning false leaves the
                    // key unconsumed for the dialog's own handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (showMain) {
                            dismissProgressDialog();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("LOGIN_KEY_SHOW_MAIN", true);
                            com.spinytech.macore.b.a.a(LoginActivity.this)
                                    .a(LoginActivity.this,
                                    com.spinytech.macore.b.c.a(LoginActivity.this).b("main").c("main").a(bundle), null);

                            finish();
                        } else {
                            dismissProgressDialog();
                            finish();
                        }
                    }
                    return false;
                }
            }, "加载中...");
            ((LoginContract.Presenter) presenter).login(etPhone.getText().toString().trim(), password, isPhoneMode);
        } else {
            showToast("填写的手机号码不正确");
        }
    }

    //获取验证码按钮
    void onGetCodeClick() {

        //获取验证码
        HashMap<String, String> type = new HashMap<>();
        // Tracks the tap before any check, so it is logged even when the request is refused.
        type.put("type", "手机动态");
        PageTracker.trackEvent(this, new PageTracker.TrackEvent("ac4", type));

        // With READ_SMS granted, an incoming message is run through extractCode and put straight
        // into the code box; onPause and onDestroy unregister this listener.
        if (PermissionManager.getInstance().hasPermission(getContext(), Manifest.permission.READ_SMS)) {
            SmsManager.getInstance().registerListener(getApplicationContext(), new SmsManager.SmsCodeListener() {
                @Override
                public void onCodeReceived(String code) {
                    String authcode = CommonUtils.extractCode(code);
                    etCode.setText(authcode);
                }
            });
        }

        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            showToast("请输入手机号码");
        } else {
            // Per-phone daily send counts live in the eveDayTimer preferences: timeTag holds
            // today's yyyy-MM-dd date and each phone's count sits under its number plus "_timer".
            final SharedPreferences prefs = this.getSharedPreferences("eveDayTimer", Context.MODE_PRIVATE);
            String timetag = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
            String name = prefs.getString("timeTag", "");
            // Same day: a stored count above 5 blocks the request; otherwise the count goes up by
            // one, e.g. 3 becomes 4.
            if (name.equals(timetag)) {
                int mess = prefs.getInt(etPhone.getText().toString().trim() + "_timer", 0);
                if (mess > 5) {
                    showToast("每天只能发送五次验证码");
                    return;
                }
                else {
                    btnSendCode.setEnabled(true);
                    prefs.edit().putString("timeTag", DateUtils.formatDate(new Date(), "yyyy-MM-dd")).commit();
                    int i = prefs.getInt(etPhone.getText().toString().trim() + "_timer", 0) + 1;
                    prefs.edit().putInt(etPhone.getText().toString().trim() + "_timer", i++).commit();
                }

            } else {
                // New day: all stored counts are wiped, the tag is set to today and this phone
                // starts at 1.
                prefs.edit().clear().putString("timeTag", DateUtils.formatDate(new Date(), "yyyy-MM-dd")).commit();
                int i = prefs.getInt(etPhone.getText().toString().trim() + "_timer", 0) + 1;
                prefs.edit().putInt(etPhone.getText().toString().trim() + "_timer", i++).commit();
            }

            // Warns and stops; no new code is sent while a countdown is running.
            if (countdownSeconds != COUNTDOWN_SECONDS) {
                showToast("请在" + countdownSeconds + "秒后重试");
                return;
            }
            // Sending goes on only when checkPermission returns true; the phone is then validated,
            // saved under LoginPhone for the next launch, and passed to the presenter's sendCode.
            if (PermissionUtils.checkPermission(this, true)) {
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    if (CommonUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
                        SettingsManager.getInstance().getStore().put("LoginPhone", etPhone.getText().toString().trim());
                        ((LoginContract.Presenter) presenter).sendCode(etPhone.getText().toString().trim());
                    } else {
                        showToast("填写的手机号码不正确");
                    }
                } else {
                    showToast("请输入手机号码");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown and drops it before the screen goes, then unregisters the
        // SMS listener held on the application context.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        SmsManager.getInstance().unregisterListener(getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on every pause, so a code is auto-filled only while the screen is in front;
        // the next get-code tap registers it again.
        SmsManager.getInstance().unregisterListener(getApplicationContext());
        PageTracker.onPause(this);
        hideKeyboard(etPhone);
    }

    @Override
    public void startCountdown() {
        // Runs countdownSeconds in one-second steps. Each tick shows whole seconds left, e.g.
        // 35000 ms gives "35s", and keeps the button disabled; onFinish restores the button and
        // resets countdownSeconds to 60 so the next request passes the countdown check.
        countDownTimer = new CountdownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                btnSendCode.setBackgroundResource(R.drawable.box_radius_enfal);
                btnSendCode.setText(String.valueOf((int) second + "s"));
                btnSendCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                btnSendCode.setBackgroundResource(R.drawable.box_radius);
                btnSendCode.setText("获取验证码");
                btnSendCode.setEnabled(true);
                countdownSeconds = COUNTDOWN_SECONDS;
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onLoginSuccess() {
        // Passes the main-flagged bundle on only when showMain is set; the screen finishes either
        // way.
        if (showMain) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("LOGIN_KEY_SHOW_MAIN", true);
            com.spinytech.macore.b.a.a(this)
                    .a(this, com.spinytech.macore.b.c.a(this).b("main").c("main").a(bundle), null);
        }
        finish();
    }


}
