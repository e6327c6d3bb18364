/*
 * Handles the reply to a pop-up info request from MainActivity. On success, when the reply holds
 * content text, it shows that text in a tip dialog using the dialog_tips_mid layout. Failures are
 * ignored.
 */
package net.garvitor.biqu.activity;

import android.graphics.Point;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.PopContentBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.GetPopInfoResponse;
import net.garvitor.biqu.util.BiquUtils;

class GetPopInfoCallback extends JsonResponseHandler {
    final MainActivity activity;

    GetPopInfoCallback(MainActivity mainactivity, Class class1) {
        super(class1);
        activity = mainactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    public void showPopInfo(int i, GetPopInfoResponse getpopinforesponse) {
        PopContentBean popcontentbean = getpopinforesponse.getPopContentBean();
        if (popcontentbean != null) {
            String s = popcontentbean.getContent();
            // A missing bean or empty content shows nothing, so no blank dialog is opened.
            if (!BiquUtils.isEmpty2(s)) {
                Point point = BiquUtils.getScreenSize(activity);
                // The dialog width is five sixths of the screen width, divided first: a 1080-pixel
                // screen gives (1080 / 6) * 5 = 900. Because integer division drops the remainder,
                // a width of 1081 also gives 900.
                activity.showTipDialog(s, 17, null, null, (point.x / 6) * 5, R.layout.dialog_tips_mid, R.id.tvId, 0);
            }
        }
    }

    @Override
    public void onFailure(int i, HttpResponse httpresponse) {
    }

    @Override
    public void onSuccess(int i, HttpResponse httpresponse) {
        showPopInfo(i, (GetPopInfoResponse)httpresponse);
    }
}
