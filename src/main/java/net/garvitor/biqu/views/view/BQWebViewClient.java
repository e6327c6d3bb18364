package net.garvitor.biqu.views.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.garvitor.biqu.callback.WebViewListener;

/**
 * Passes page starts, finishes, errors and navigations on to the host's listener.
 */
class BQWebViewClient extends WebViewClient {
    final BQWebView webView;

    BQWebViewClient(BQWebView webView) {
        this.webView = webView;
    }

    /** The host set through setWebChromeInterface, when it also listens to page events. */
    static WebViewListener listenerOf(BQWebView webView) {
        return webView.webChromeInterface instanceof WebViewListener ? (WebViewListener) webView.webChromeInterface : null;
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebViewListener listener = listenerOf(webView);
        if (listener != null) {
            listener.onPageStarted(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebViewListener listener = listenerOf(webView);
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebViewListener listener = listenerOf(webView);
        if (listener != null) {
            listener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebViewListener listener = listenerOf(webView);
        return listener != null && listener.shouldOverrideUrl(view, url);
    }
}
