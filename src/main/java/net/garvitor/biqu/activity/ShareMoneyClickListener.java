package net.garvitor.biqu.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.ShareBean;
import net.garvitor.biqu.common.util.ShareHelper;

/**
 * 分享到微信好友,朋友圈: hands the share's title, text and link to the WeChat app's friend or
 * moments screen; "分享成功!" once WeChat took it. Without WeChat installed nothing is shared.
 */
class ShareMoneyClickListener implements View.OnClickListener {
    final ShareMoneyActivity activity;

    ShareMoneyClickListener(ShareMoneyActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        ShareBean share = activity.shareBean;
        String target = v.getId() == R.id.wxcircle_share ? ShareHelper.SHARE_WXCIRCLE : ShareHelper.SHARE_WECHAT;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, share.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, share.getContent() + " " + share.getUrl());
        intent.setComponent(new ComponentName("com.tencent.mm", target));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.shareDialog.dismiss();
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return;
        }
        Toast.makeText(activity, "分享成功!", Toast.LENGTH_SHORT).show();
    }
}
