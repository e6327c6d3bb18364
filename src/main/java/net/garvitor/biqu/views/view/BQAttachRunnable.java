package net.garvitor.biqu.views.view;

/**
 * Runs once the web view is attached to a window: it takes the focus so that fields of the page
 * can bring up the keyboard.
 */
class BQAttachRunnable implements Runnable {
    final BQWebView webView;

    BQAttachRunnable(BQWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.requestFocus();
    }
}
