package net.garvitor.biqu.activity;

import android.text.Html;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.response.ShareResponse;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;

/**
 * The share reward of the order: shows the amount got (the server's HTML text), or, without one,
 * the "lost" text with sharing off. On a refusal (401) the server's reason is shown and the share
 * button turns into a back button.
 */
class ShareResponseCallback extends JsonResponseHandler<ShareResponse> {
    final ShareMoneyActivity activity;

    ShareResponseCallback(ShareMoneyActivity activity) {
        super(ShareResponse.class);
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, ShareResponse response) {
        activity.dismissProgressDialog();
        activity.shareBean = response.getMap();
        if (activity.shareBean == null) {
            activity.showResult("红包在来的路上迷路了！");
        } else {
            activity.infoText.setText("恭喜您！");
            activity.resultText.setText(Html.fromHtml(activity.shareBean.getBefore()));
        }
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        activity.dismissProgressDialog();
        if (response != null) {
            if ("401".equals(response.getCode())) {
                activity.resultText.setText(response.getDesc());
                activity.shareButton.setText("返回");
            }
            activity.shareButton.setOnClickListener(new ShareButtonListener(activity));
        }
    }
}
