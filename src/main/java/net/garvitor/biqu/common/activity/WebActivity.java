/*
 * Shows a URL or an inline HTML string in a BQWebView and serves as that view's WebViewCallback,
 * so page start and finish, progress, titles, file-chooser requests and commands such as redirects
 * and button visibility all return here. onCreate picks the content from intent extras and wires
 * the back and close buttons. Both buttons consult per-URL redirect maps that setBackRedirect and
 * setCloseRedirect fill; onPageStarted also checks these maps. A file-chooser request stores a
 * ValueCallback that onActivityResult completes and clears. Results go back to the caller through
 * setResult, and finishWithResult adds a string extra.
 */
package net.garvitor.biqu.common.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

import net.garvitor.biqu.common.R;
import net.garvitor.biqu.common.web.WebViewCallback;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.util.log.Logger;
import net.garvitor.biqu.common.views.view.BQWebView;

public class WebActivity extends BaseActivity implements WebViewCallback {

    private final static String TAG = "WebActivity";

    /**
     * EXTRA_URL takes priority over EXTRA_HTML; a non-empty EXTRA_PARAMETER turns the URL load
     * into a POST.
     */
    public final static String EXTRA_URL = "KEY_URL";
    public final static String EXTRA_HTML = "KEY_HTML";
    public final static String EXTRA_TITLE = "KEY_TITLE";
    public final static String EXTRA_PARAMETER = "KEY_PARAMETER";
    public final static String EXTRA_TAG = "KEY_TAG";
    public final static String EXTRA_RETURN_DATA = "KEY_RETURN_DATA";

    BQWebView webView;
    LinearLayout webContainer;
    ProgressBar progressBar;
    ImageView closeButton;

    /**
     * One request code serves both chooser paths; onActivityResult picks the callback by SDK
     * level, not by which callback is set.
     */
    public final static int REQUEST_FILE_CHOOSER = 1;
    /**
     * Pending single-URI chooser callback; onActivityResult delivers the value and resets it to
     * null.
     */
    private ValueCallback<Uri> filePathCallback = null;
    private ValueCallback<Uri[]> filePathCallbacks = null;

    /**
     * Maps a page URL, as webView.getUrl() reported it when the redirect was registered, to the
     * URL to load when back is pressed on that page; keys must match exactly.
     */
    private Map<String, String> backRedirects = new HashMap<String, String>();
    /**
     * Same keying as backRedirects, applied to the close button.
     */
    private Map<String, String> closeRedirects = new HashMap<String, String>();

    /**
     * 根据文件的uri获取该文件的路径
     *
     * @param context
     * @param uri     文件的uri
     * @return 路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String data = null;
        String scheme = uri.getScheme();
        // A URI with no scheme is treated like a file URI and its path is returned as-is.
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For content URIs the media DATA column is queried; a null cursor, no rows or a
            // missing column leaves the result null, as does any scheme other than file or
            // content.
            Cursor cursor = context.getContentResolver()
                    .query(uri,
                            new String[] { MediaStore.Images.ImageColumns.DATA },
                            null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Reached whenever a cursor was returned, whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_web);
        findViews();

        // Registered before any load so that early progress and title events reach this activity.
        webView.setWebChromeInterface(this);
        //处理加载链接
        if (this.getIntent().hasExtra(EXTRA_URL)) {
            final String url = this.getIntent().getStringExtra(EXTRA_URL);
            // The POST body is the trimmed parameter string encoded with the platform default
            // charset.
            if (!CommonUtils.isEmpty(getIntent().getStringExtra(EXTRA_PARAMETER))) {
                String param = getIntent().getStringExtra(EXTRA_PARAMETER);
                this.webView.postUrl(url, param.trim().getBytes());
            } else {
                this.webView.loadUrl(url);
            }
        } else if (this.getIntent().hasExtra(EXTRA_HTML)) {
            final String html = this.getIntent().getStringExtra(EXTRA_HTML);
            // With a null base URL the inline HTML has no origin against which relative links
            // could resolve.
            this.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
        //处理标题信息
        if (this.getIntent().hasExtra(EXTRA_TITLE)) {
            String title = this.getIntent().getStringExtra(EXTRA_TITLE);
            // An empty title is not shown, but because the extra is present, onReceivedTitle will
            // still ignore page titles.
            if (title.length() > 0) {
                this.setTitleText(title);
            }
        }

        if (this.getIntent().hasExtra(EXTRA_TAG)) {
            this.webView.setSourceTag(this.getIntent().getStringExtra(EXTRA_TAG));
        }

        leftView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View v) {
                // A back redirect registered for the current URL takes precedence over history.
                // Otherwise the view goes back one step or, when there is no history, is torn down
                // and the activity finishes with RESULT_OK.
                if (!backRedirects.containsKey(webView.getUrl())) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        // Loading is stopped and the view is detached from its container before
                        // destroy is called on it.
                        webView.stopLoading();
                        webContainer.removeView(webView);
                        webView.removeAllViews();
                        webView.destroy();
                        setResult(RESULT_OK);
                        WebActivity.this.finish();
                    }
                } else {
                    webView.loadUrl(backRedirects.get(webView.getUrl()));
                }
            }
        });

        closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View v) {
                // Close ignores history: it finishes at once unless a close redirect is registered
                // for the current URL.
                if (!closeRedirects.containsKey(webView.getUrl())) {
                    setResult(RESULT_OK);
                    WebActivity.this.finish();
                } else {
                    webView.loadUrl(closeRedirects.get(webView.getUrl()));
                }
            }
        });

    }

    /**
     * @Description : 获取Activity上的控件
     */
    private void findViews() {
        webView = (BQWebView) this.findViewById(R.id.webview);
        webContainer = (LinearLayout) findViewById(R.id.wvLinelayout);
        progressBar = (ProgressBar) this.findViewById(R.id.pb_my_progress_bar);
        closeButton = (ImageView) this.findViewById(R.id.closeBtn);
    }

    @Override
    public void onLoadingStateChanged(boolean isLoading) {
    }

    @Override
    public void onProgressChanged(final WebView wv, final int progress) {
        // runOnUiThread runs the update at once on the UI thread and posts it otherwise, so views
        // are touched only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
                // At 100 the bar hides; any lower value makes it visible again, so a later load
                // shows it once more.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Returning false lets the WebView load every URL itself.
        return false;
    }


    @Override
    public void onPageStarted(WebView view, final String url, Bitmap favicon) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A page with a registered redirect, for example one reached again through
                // history, is replaced as soon as it starts. If both maps hold the URL, both loads
                // are issued, with the close target second.
                if (backRedirects.containsKey(url)) {
                    webView.loadUrl(backRedirects.get(url));
                }

                if (closeRedirects.containsKey(url)) {
                    webView.loadUrl(closeRedirects.get(url));
                }
            }
        });
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no history, back already finishes the activity, so the separate close
                // button is hidden.
                if (webView.canGoBack()) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
    }

    @Override
    public void onReceivedTitle(final WebView view, final String title) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "onReceivedTitle:" + title);
                // Page titles apply only when no EXTRA_TITLE was passed, and empty titles are
                // skipped.
                if (!getIntent().hasExtra(EXTRA_TITLE)) {
                    if (!TextUtils.isEmpty(title)) {
                        setTitleText(title);
                    }
                }
            }
        });

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback,
                                Intent intentValue) {
        // The callback is stored before the chooser starts so that onActivityResult can complete
        // it.
        this.filePathCallback = valueCallback;
        WebActivity.this.startActivityForResult(
                Intent.createChooser(intentValue, "File Chooser"),
                REQUEST_FILE_CHOOSER);
    }

    @Override
    public void openFileChooserWithParams(ValueCallback<Uri[]> callback, Intent intent) {
        this.filePathCallbacks = callback;
        WebActivity.this.startActivityForResult(intent, REQUEST_FILE_CHOOSER);
    }

    @Override
    public void setBackRedirect(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The key is the URL current when this runs on the UI thread, not when the request
                // was made.
                backRedirects.put(webView.getUrl(), url);
            }
        });
    }

    @Override
    public void setCloseRedirect(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeRedirects.put(webView.getUrl(), url);
            }
        });
    }

    @Override
    public void setBackButtonVisible(final boolean isVisible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVisible) {
                    leftView.setVisibility(View.VISIBLE);
                } else {
                    leftView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setCloseButtonVisible(final boolean isVisible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVisible) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void finishWithResult(String returnData) {
        Intent it = new Intent();
        // A null or empty returnData becomes "", so the caller always finds the extra.
        if (!TextUtils.isEmpty(returnData)) {
            it.putExtra(EXTRA_RETURN_DATA, returnData);
        } else {
            it.putExtra(EXTRA_RETURN_DATA, "");
        }
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // From API 21 on, the multi-URI callback is used, and parseResult turns a cancelled or
            // empty result into a value for it. Older versions convert a chosen URI to a file path
            // where possible, so Uri.parse(path) yields a URI without a scheme; otherwise the URI
            // or null is passed on as is.
            if (Build.VERSION.SDK_INT >= 21) {
                filePathCallbacks
                        .onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode,
                                intent));
                filePathCallbacks = null;
            } else {
                Uri result = null;
                if (null != intent && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                if (null != result) {
                    String path = getPathFromUri(this, result);
                    showToastLong(path);
                    filePathCallback.onReceiveValue(path != null ? Uri.parse(path) : result);
                    filePathCallback = null;
                } else {
                    filePathCallback.onReceiveValue(result);
                    filePathCallback = null;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPagePause under the fixed page name "web".
        PageTracker.onPageResume(this);
    }

    @Override
    public String getPageName() {
        return "web";
    }


    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    @Override
    protected int getTitleLayoutId() {
        // Supplies the title bar layout for the base class in place of its default.
        return R.layout.webview_title_layout;
    }
}
