package net.garvitor.biqu.callback;

import android.webkit.WebView;

/**
 * Calls that a page makes through the "Android" script bridge of BQWebView, and its over-scroll
 * state. A host that does not act on one of them may leave it as it is: each does nothing here.
 */
public interface WebChromeInterface {

    /** True once the page is scrolled against an edge; reset to false when a new touch starts. */
    default void setOverScrolled(boolean overScrolled) {
    }

    /** The page to open instead when the back button is pressed on the current page. */
    default void setBackClick(String url) {
    }

    /** The page to open instead when the close button is pressed on the current page. */
    default void setCloseClick(String url) {
    }

    default void setBackVisible(boolean visible) {
    }

    default void setCloseVisible(boolean visible) {
    }

    /** The page asks to close the screen, handing back the given value. */
    default void closeWindow(String url) {
    }

    default void setTitle(WebView view, String title) {
    }
}
