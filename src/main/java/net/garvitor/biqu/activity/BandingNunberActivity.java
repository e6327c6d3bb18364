package net.garvitor.biqu.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

/**
 * 绑定手机号页面
 */

public class BandingNunberActivity extends BaseActivity {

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
        // The layout must be set before injection, because the injector looks its views up in this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bing_nunber);
        // Throws if a required view id is missing from activity_bing_nunber.
        ButterKnife.inject(this);
        setTitleText("绑定手机");
    }

    @OnClick(R.id.btn_banding_send_valify)
    void sendValify() {

    }

    @OnClick(R.id.btn_banding_confirm)
    void bandingPhone() {

    }

}
