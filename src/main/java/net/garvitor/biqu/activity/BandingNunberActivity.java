/*
 * Lets the logged-in user bind a phone number in two steps. sendValify validates the typed number
 * and requests an SMS code through ApiClient.sendSms. bandingPhone validates the number and the
 * code, sends both through ApiClient.getUserInfo and, on success, writes the number into the
 * cached LoginBean before closing. The page's layout sits under BaseActivity's title bar, and
 * ButterKnife fills the two input fields and wires both buttons.
 */
package net.garvitor.biqu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;

/**
 * 绑定手机号页面
 */

public class BandingNunberActivity extends BaseActivity {

    /**
     * Package-private rather than private, so the generated injector in this package can assign
     * it.
     */
    @InjectView(R.id.et_banding_phone)
    EditText mPhoneEt;
    @InjectView(R.id.et_banding_code)
    EditText mCode;

    public BandingNunberActivity() {
        // 引用 nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bing_nunber);
        // Must follow setContentView, since the views it binds only exist once the layout sits in
        // the title layout's main panel; setTitleText works here because BaseActivity's onCreate
        // has already found the title view.
        ButterKnife.inject(this);
        setTitleText("绑定手机");
    }

    /**
     * 获取验证码: the phone checked as the register screen checks it, then the SMS request.
     */
    @OnClick(R.id.btn_banding_send_valify)
    void sendValify() {
        String phone = mPhoneEt.getText().toString().trim();
        // The checks run in the order empty, network, format, so an empty field gets its own
        // message before the number's format is tested.
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号码");
            return;
        }
        if (!BiquUtils.checkNetwork(this, true)) {
            return;
        }
        if (!BiquUtils.isPhoneNumber(phone)) {
            showShortToast("填写的手机号码不正确");
            return;
        }
        EncryptedParams params = new EncryptedParams();
        params.addParam("phone", phone);
        ApiClient.getInstance().sendSms(params, new JsonResponseHandler<HttpResponse>(HttpResponse.class) {
            @Override
            public void onSuccess(int statusCode, HttpResponse response) {
                showShortToast("发送成功");
            }

            @Override
            public void onFailure(int statusCode, HttpResponse response) {
            }
        });
    }

    /**
     * 确定: the new phone and its code go to the profile update; the server refuses a wrong or
     * expired code (its desc is shown), else the logged-in user's phone is the new one.
     */
    @OnClick(R.id.btn_banding_confirm)
    void bandingPhone() {
        // Final because the success callback below reads it after the request returns.
        final String phone = mPhoneEt.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        if (!BiquUtils.isPhoneNumber(phone)) {
            showShortToast("填写的手机号码不正确");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showShortToast("请输入验证码");
            return;
        }
        EncryptedParams params = new EncryptedParams();
        params.addParam("phone", phone);
        params.addParam("code", code);
        ApiClient.getInstance().getUserInfo(params, new JsonResponseHandler<HttpResponse>(HttpResponse.class) {
            @Override
            public void onSuccess(int statusCode, HttpResponse response) {
                // The new number is written into the cached login bean, and the bean is set back
                // into UserCache before the page closes.
                LoginBean user = UserCache.getInstance().getLoginBean();
                user.setPhone(phone);
                UserCache.getInstance().setLoginBean(user);
                showShortToast("绑定成功");
                finish();
            }

            @Override
            public void onFailure(int statusCode, HttpResponse response) {
            }
        });
    }

}
