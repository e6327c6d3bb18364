/*
 * Declares the callbacks a web page host receives: page start and finish, load progress, load
 * errors, URL override decisions and two file chooser entry points, on top of those inherited from
 * WebChromeInterface.
 */
package net.garvitor.biqu.callback;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * @see <p>This file is for defining WebViewListener Interface.</p>
 */
public interface WebViewListener extends WebChromeInterface {

    void onPageStarted(WebView v, String url);

    void onPageFinished(WebView v, String url);

    void onProgressChanged(WebView v, int progress);

    void onReceivedError(WebView v, int errorCode, String description, String failingUrl);

    boolean shouldOverrideUrl(WebView v, String url);

    /**
     * Takes a callback for a single Uri, while onShowFileChooser takes one for an array of Uris.
     */
    void openFileChooser(ValueCallback<Uri> uploadMsg, Intent intent);

    void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent intent);

}
