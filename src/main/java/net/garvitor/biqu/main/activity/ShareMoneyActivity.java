/*
 * Shows the red-packet reward earned by an order and lets the user share it to WeChat friends or
 * Moments. onCreate reads the order number and catalog from the intent. If either is empty, the
 * share button is disabled with an error; otherwise requestShare fetches a ShareBean whose HTML
 * text fills the result view. The share button opens a ShareDialog whose two entries both use
 * shareClickListener3. That listener reads shareBean for the title, content and link, and its
 * callback logs a tracking event and shows a toast. When a failed request has a body, the button
 * is rebound to close the page, and a 401 also shows the server's message; a failed request
 * without a body disables sharing.
 */
package net.garvitor.biqu.main.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.manager.ConnectivityHelper;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.ShareHelper;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.views.dialog.ShareDialog;
import net.garvitor.biqu.common.views.dialog.TipsDialog;
import net.garvitor.biqu.main.R;
import net.garvitor.biqu.main.api.ApiClient;
import net.garvitor.biqu.bean.ShareBean;
import net.garvitor.biqu.main.bean.request.OrderShareRequest;
import net.garvitor.biqu.main.bean.response.ShareResponse;

import okhttp3.Response;

/***
 * 分享送红包
 */
public class ShareMoneyActivity extends BaseActivity {
    private TextView resultText;
    private TextView infoText;
    private Button shareButton;

    //弹出框
    private TipsDialog shareDialog3;  //普通的分享样式

    //下单后的获取红包
    private ShareBean shareBean;

    //错误跳过来获取订单需要
    public static String KEY_ORDER_NO= "KEY_ORDERNO";
    /**
     * KEY_ORDER_NO and this key name the intent extras that onCreate needs. Both must be non-empty
     * for the request to be sent.
     */
    public static String KEY_CATALOG_NAME = "KEY_CATALOG";


    @Override
    public String getPageName() {
        return "fxhb";
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    /**
     * 分享到微信好友,朋友圈
     **/
    View.OnClickListener shareClickListener3 = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // A new ShareHelper is made on each click, and the launcher icon bitmap is passed as
            // the image for both share targets.
            ShareHelper share = new ShareHelper(ShareMoneyActivity.this);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher);
            int viewId = v.getId();
            // shareBean is set by requestShare's success callback. The button that opens this
            // dialog is disabled when that bean is empty or the intent extras are missing.
            if (viewId == R.id.wechat_share) {
                    share.shareToWechatFriend(shareBean.getTitle(), shareBean.getContent(), shareBean.getUrl(),
                            bitmap, new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> attrs = new HashMap<>();
                                    attrs.put("type", "微信好友");
                                    PageTracker.onEvent(ShareMoneyActivity.this, new PageTracker.TrackEvent("ac61", attrs));
                                    Toast.makeText(ShareMoneyActivity.this, "分享成功!", Toast.LENGTH_SHORT).show();
                                }
                            });
                    // The dialog is dismissed as soon as the share call returns, without waiting
                    // for the callback.
                    shareDialog3.dismiss();
            } else if (viewId == R.id.wxcircle_share) {
                    // Moments takes the URL before the bitmap and the content, a different
                    // argument order from the friend share.
                    share.shareToWechatMoments(shareBean.getTitle(), shareBean.getUrl(),
                            bitmap, shareBean.getContent(), new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> attrs = new HashMap<>();
                                    attrs.put("type", "微信朋友圈");
                                    PageTracker.onEvent(ShareMoneyActivity.this, new PageTracker.TrackEvent("ac61", attrs));
                                    Toast.makeText(ShareMoneyActivity.this, "分享成功!", Toast.LENGTH_SHORT).show();
                                }
                            });
                    shareDialog3.dismiss();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_money);
        setTitleText("分享抢红包");
        ConnectivityHelper.getInstance().setEnabled(false);
        String orderno = getIntent().getStringExtra(KEY_ORDER_NO);
        String catalog = getIntent().getStringExtra(KEY_CATALOG_NAME);
        initViews();
        // If either extra is missing or empty, sharing is disabled and no request is sent.
        if(CommonUtils.isEmpty((Object) orderno) || CommonUtils.isEmpty((Object) catalog)){
            showShareError("红包在来的路上迷路了！");
        }else{
            requestShare(orderno,catalog);
        }

    }


    private void showShareError(String text){
        // Disabling the button stops the share dialog from opening while shareBean has no usable
        // data.
        shareButton.setEnabled(false);
        shareButton.setBackgroundColor(getResources().getColor(R.color.notice_content_col));
        resultText.setText(text);

    }

    /**
     * 用于显示红包取得的金额以及显示分享弹出框
     */
    private void initViews() {
        resultText = (TextView) findViewById(R.id.tv_resultInfo);
        infoText = (TextView) findViewById(R.id.tv_strInfo);
        shareButton = (Button) findViewById(R.id.btn_share_money);
        resultText.setTextColor(this.getResources().getColor(
                R.color.str6_col));
        // The plain setTextSize(float) call takes scaled pixels, so this is 15 sp.
        resultText.setTextSize(15);

        /**
         * 弹出分享框
         */
        findViewById(R.id.btn_share_money).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is created on the first tap and reused afterwards. Its two share
                // entries get shareClickListener3 on each open.
                if (shareDialog3 == null) {
                    shareDialog3 = new ShareDialog(ShareMoneyActivity.this, true, false, false);
                }

                LinearLayout lly_weChat = (LinearLayout) shareDialog3.findViewById(R.id.wechat_share);
                LinearLayout lly_weCircle = (LinearLayout) shareDialog3.findViewById(R.id.wxcircle_share);
                lly_weChat.setOnClickListener(shareClickListener3);
                lly_weCircle.setOnClickListener(shareClickListener3);
                shareDialog3.setCanceledOnTouchOutside(true);
                shareDialog3.show();
            }
        });

    }


    /**
     * 发起请求，获取红包数据
     */
    private void requestShare(String orderno, String catalog) {
        // The progress dialog is dismissed in both the success and the failure callback.
        showDefaultProgressDialog("加载中...");
        OrderShareRequest shareRequest = new OrderShareRequest();
        shareRequest.orderNo = orderno;
        shareRequest.catalog = catalog;
        ApiClient.requestOrderShare(this, shareRequest, new ResponseCallback<ShareResponse>() {
            @Override
            public void onSuccess(Response httpResult, ShareResponse response) {
                dismissProgressDialog();
                // The bean supplies the share title, content and URL, plus the reward text read
                // through getBefore.
                shareBean = response.getMap();
                if (CommonUtils.isEmpty(shareBean)) {
                    showShareError("红包在来的路上迷路了！");
                }else {
                    infoText.setText("恭喜您！");
                    // getBefore is parsed as HTML, so its markup styles the result text.
                    resultText.setText(Html.fromHtml(shareBean.getBefore()));
                }
            }

            @Override
            public void onFailure(Response httpResult, BaseResponse baseResponse) {
                dismissProgressDialog();
                if (baseResponse != null) {
                    // Code 401 replaces the result text with the server's description and relabels
                    // the button as "返回". Any other failure with a body keeps the texts but still
                    // rebinds the button.
                    if ("401".equals(baseResponse.getCode())) {
                        resultText.setText(baseResponse.getDesc());
                        shareButton.setText("返回");
                    }
                    // Replacing the listener makes the button close the page instead of opening
                    // the share dialog.
                    shareButton.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            ShareMoneyActivity.this.finish();
                        }
                    });
                } else {
                    // A failure with no response body disables sharing, since shareBean is still
                    // null.
                    showShareError("红包在来的路上迷路了！");
                }
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    /**
     * 默认返回键监听器
     *
     * @return 返回按钮监听器
     */
    @Override
    protected View.OnClickListener createDefaultBackListener() {
        // The title-bar back action just finishes this page.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareMoneyActivity.this.finish();
            }
        };
    }

}
