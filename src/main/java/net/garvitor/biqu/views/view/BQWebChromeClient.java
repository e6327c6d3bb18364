package net.garvitor.biqu.views.view;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.garvitor.biqu.callback.WebViewListener;

/**
 * Passes the loading progress and file-chooser requests of the page on to the host's listener.
 */
class BQWebChromeClient extends WebChromeClient {
    final BQWebView webView;

    BQWebChromeClient(BQWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        WebViewListener listener = BQWebViewClient.listenerOf(webView);
        if (listener != null) {
            listener.onProgressChanged(view, newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        WebViewListener listener = BQWebViewClient.listenerOf(webView);
        if (listener == null) {
            return false;
        }
        listener.onShowFileChooser(filePathCallback, params.createIntent());
        return true;
    }
}
