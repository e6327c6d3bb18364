package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.views.dialog.ShareDialog;

/**
 * 弹出分享框: the share dialog (WeChat friends and moments; Weibo hidden) is built once and its two
 * targets handed to the activity's share click listener.
 */
class ShareButtonClickListener implements View.OnClickListener {
    final ShareMoneyActivity activity;

    ShareButtonClickListener(ShareMoneyActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        if (activity.shareDialog == null) {
            activity.shareDialog = new ShareDialog(activity, true, false, false);
        }
        activity.shareDialog.findViewById(R.id.wechat_share).setOnClickListener(activity.clickListener);
        activity.shareDialog.findViewById(R.id.wxcircle_share).setOnClickListener(activity.clickListener);
        activity.shareDialog.setCanceledOnTouchOutside(true);
        activity.shareDialog.show();
    }
}
