package net.garvitor.biqu.common.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.garvitor.biqu.common.R;
import net.garvitor.biqu.views.TipsDialog;

/**
 * Full-width dialog at the bottom with the share targets Weibo (R.id.sina_share), WeChat friends
 * (R.id.wechat_share) and WeChat moments (R.id.wxcircle_share); a target whose flag is true is
 * hidden. The caller sets the targets' click listeners.
 */
public class ShareDialog extends TipsDialog {

    public ShareDialog(Context context, boolean hideSina, boolean hideWechat, boolean hideWxcircle) {
        super(context, 1.0f, buildView(context, hideSina, hideWechat, hideWxcircle));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private static View buildView(Context context, boolean hideSina, boolean hideWechat, boolean hideWxcircle) {
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addTarget(root, R.id.sina_share, "新浪微博", hideSina);
        addTarget(root, R.id.wechat_share, "微信好友", hideWechat);
        addTarget(root, R.id.wxcircle_share, "微信朋友圈", hideWxcircle);
        return root;
    }

    private static void addTarget(LinearLayout root, int id, String name, boolean hidden) {
        LinearLayout target = new LinearLayout(root.getContext());
        target.setId(id);
        target.setGravity(Gravity.CENTER);
        target.setVisibility(hidden ? View.GONE : View.VISIBLE);
        TextView label = new TextView(root.getContext());
        label.setText(name);
        target.addView(label);
        root.addView(target, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
