/*
 * About screen that shows the app's version, checks for updates, and opens the information page, a
 * WeChat follow dialog and the Weibo page. onCreate reads the package version and registers an
 * update listener that onDestroy removes again. The click handlers are bound to their ids through
 * the injector. It implements the WeChat event handler interface with empty onReq and onResp.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jiajixin.nuwa.Hack;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.update.UmengUpdateAgent;

import net.garvitor.biqu.R;
import net.garvitor.biqu.views.TipsDialog;

/**
 * 关于页面活动类
 */
public class BQInfoActivity extends BaseActivity implements IWXAPIEventHandler {
    @InjectView(R.id.tv_app_version)
    TextView tvAppVersion;
    private int screenWidth;
    IWXAPI wxApi;
    private TipsDialog dialog;

    public BQInfoActivity() {
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener registered in onCreate, so update results that arrive after this
        // screen is gone are not delivered to it.
        UmengUpdateAgent.setUpdateListener(null);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_biqu);
        // Must follow setContentView so tvAppVersion is bound before it is set below.
        ButterKnife.inject(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        setTitleText("关于");
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect outRect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        screenWidth = dm.widthPixels;
        //获取当前版本号
        String versionName = "";
        String versionCode = "";
        try {
            // If the package lookup throws, both strings stay empty and the label reads "App
            // (build )".
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            versionCode = String.valueOf(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }

        tvAppVersion.setText(String.format("App %s (build %s)", versionName, versionCode));
        // Update results, including those from checkUpdate, are reported to this listener until
        // onDestroy removes it.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateToastListener(this));
    }

    @OnClick(R.id.rl_info_update)
    void checkUpdate() {
        // Uses the application context, not the activity, for the update check.
        UmengUpdateAgent.forceUpdate(this.getApplicationContext());
    }

    @OnClick(R.id.tv_info_information)
    void showInfomation() {
        Intent intent = new Intent(this,WebActivity.class);
        // The page address is passed in the KEY_URL extra; no title extra is given here, unlike
        // attentionSina.
        intent.putExtra("KEY_URL","http://agreement.app.example/");
        startActivity(intent);
    }
    @OnClick(R.id.attention_wixin)
    void attentionWixin() {
        // Inflated without a parent and handed to TipsDialog as its content.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_bq_info_weixin, null);
        // The 0.8f passed to TipsDialog is used as given.
        final TipsDialog contentDialog = new TipsDialog(this, 0.8f, linearLayout);
        TextView tv_bq_info_weixin = (TextView)contentDialog.findViewById(R.id.tv_bq_info_weixin);
        TextView tv_bq_info_cancel = (TextView)contentDialog.findViewById(R.id.tv_bq_info_cancel);
        // The dialog is shown first, with its views already looked up just before; the listeners
        // attached afterwards each get this activity and the dialog.
        contentDialog.show();
        tv_bq_info_weixin.setOnClickListener(new WeChatCopyClickListener(this, contentDialog));
        tv_bq_info_cancel.setOnClickListener(new BQInfoDialogCancelListener(this, contentDialog));
        // Taps on the root layout go to their own listener, separate from the two text buttons.
        linearLayout.setOnClickListener(new BQInfoDialogDismissListener(this, contentDialog));
    }
    @OnClick(R.id.attention_sina)
    void attentionSina() {
        Intent intent = new Intent(this,WebActivity.class);
        intent.putExtra("KEY_URL","http://weibo.com/exampleaccount");
        intent.putExtra("KEY_TITLE","新浪微博");

        startActivity(intent);
    }
}
