/*
 * Web page screen that loads a URL from the launching intent into a BQWebView and registers itself
 * as that view's callback target. The title comes from the intent when given, and otherwise
 * follows each page URL as loading starts. File inputs are served by launching a chooser activity;
 * onActivityResult passes the picked Uri back through the stored WebView callback.
 */
package net.garvitor.biqu.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jiajixin.nuwa.Hack;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import net.garvitor.biqu.R;
import net.garvitor.biqu.callback.WebViewListener;
import net.garvitor.biqu.views.view.BQWebView;

public class WebActivity extends BaseActivity implements WebViewListener {
	public final static String URL_KEY = "KEY_URL";
	public final static String TITLE_KEY = "KEY_TITLE";
	/**
	 * Request code shared by both file chooser paths; onActivityResult checks it after the sign-on
	 * handler step.
	 */
	public final static int FILE_CHOOSER_REQUEST_CODE = 1;

	@InjectView(R.id.webview)
	BQWebView webView;
	@InjectView(R.id.wvLinelayout)
	LinearLayout   ll;
	private UMSocialService shareService;
	/**
	 * Set by openFileChooser and onShowFileChooser respectively, and nulled after onActivityResult
	 * delivers a value.
	 */
	private ValueCallback<Uri>        uploadCallback          = null;
	private ValueCallback<Uri[]>      uploadCallbackLollipop = null;

	public WebActivity() {
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		ButterKnife.inject(this);
		webView.setWebChromeInterface(this);
		String url = getIntent().getStringExtra(URL_KEY);
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
		// A title extra that is present but empty is not shown here, and onPageStarted does not
		// replace it with URLs either.
		if (getIntent().hasExtra(TITLE_KEY)) {
			String title = getIntent().getStringExtra(TITLE_KEY);
			if (title.length() > 0) {
				setTitleText(title);
			}
		}
		leftButton.setOnClickListener(new WebBackClickListener(this));
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

	}

	@Override
	public void onPageStarted(WebView view, String url) {
		// The title follows the URL of each page that starts loading only when there is no title
		// extra.
		if (!getIntent().hasExtra(TITLE_KEY)) {
			setTitleText(url);
		}
	}

	@Override
	public boolean shouldOverrideUrl(WebView view, String url) {
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

	}

	@Override
	public void openFileChooser(ValueCallback<Uri> callback, Intent param) {
		// The chooser wraps param with its own title; the picked Uri comes back in
		// onActivityResult.
		this.uploadCallback = callback;
		startActivityForResult(Intent.createChooser(param, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
	}

	@Override
	public void onShowFileChooser(ValueCallback<Uri[]> callback, Intent param) {
		this.uploadCallbackLollipop = callback;
		startActivityForResult(param, FILE_CHOOSER_REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is first offered to the Umeng sign-on handler registered for this request
		// code, when there is one.
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
			// On API 21 and up, parseResult turns the result into a Uri array, or null when
			// nothing was picked, for the Lollipop callback.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				uploadCallbackLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
				uploadCallbackLollipop = null;
			} else {
				// Below API 21 a cancelled or empty result becomes null; a picked Uri is also
				// resolved to a path and shown in a long toast before delivery.
				Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
				if (result != null) {
					String path = getPathFromUri(this, result);
					showLongToast(path);
					uploadCallback.onReceiveValue(result);
					uploadCallback = null;
				} else {
					uploadCallback.onReceiveValue(result);
					uploadCallback = null;
				}
			}
		}
	}

	public static String getPathFromUri(Context context, Uri uri) {

		String filePath = null;

		if (uri == null) {

			return filePath;
		}

		String scheme = uri.getScheme();

		if (scheme == null) {

			filePath = uri.getPath();
		}
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {

			filePath = uri.getPath();
		}
		else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {

			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);

			if (cursor != null) {

				if (cursor.moveToFirst()) {

					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

					if (index > -1) {

						filePath = cursor.getString(index);
					}
				}

				cursor.close();
			}
		}

		return filePath;
	}
}
