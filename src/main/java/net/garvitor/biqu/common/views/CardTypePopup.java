package net.garvitor.biqu.common.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import net.garvitor.biqu.views.PushPopupWindow;

/**
 * A pop-up rising from the bottom over a dimmed screen: the old PushPopupWindow, also made from a
 * layout, with its content reachable for the views inside.
 */
public class CardTypePopup extends PushPopupWindow {

    /** Set by a screen when its own touch handler closes the pop-up from outside the content. */
    public boolean dismissOnOutsideTouch;

    public CardTypePopup(Activity context, View view) {
        super(context, view);
    }

    public CardTypePopup(Activity context, int layoutId) {
        super(context, LayoutInflater.from(context).inflate(layoutId, null));
    }

    public View getContentView() {
        return getPopupWindow().getContentView();
    }
}
