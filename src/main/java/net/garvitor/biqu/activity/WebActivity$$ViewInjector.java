/*
 * ButterKnife binder for the web screen: inject finds the BQWebView and a LinearLayout in source
 * and stores them in the activity's fields.
 */
package net.garvitor.biqu.activity;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.views.view.BQWebView;

public class WebActivity$$ViewInjector {
	public WebActivity$$ViewInjector() {
		Class<Hack> hackClass = Hack.class;
	}

	public static void inject(ButterKnife.Finder finder, WebActivity target, Object source) {
		target.webView = (BQWebView) finder.findRequiredView(source, R.id.webview, "field 'webView'");
		target.ll = (LinearLayout) finder.findRequiredView(source, R.id.wvLinelayout, "field 'll'");
	}

	/**
	 * Clears both view references and leaves the web view itself untouched.
	 */
	public static void reset(WebActivity target) {
		target.webView = null;
		target.ll = null;
	}
}
