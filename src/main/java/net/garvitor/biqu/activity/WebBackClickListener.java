/*
 * Back button for the web screen. It steps back in the WebView history while there is any.
 * Otherwise it stops loading, detaches the WebView from its container, destroys it and finishes
 * the activity.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class WebBackClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebBackClickListener(WebActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.webView.stopLoading();
            // The WebView is detached from the layout before destroy is called.
            activity.ll.removeView(activity.webView);
            activity.webView.removeAllViews();
            activity.webView.destroy();
            activity.finish();
        }
    }
}
