package net.garvitor.biqu.common.util.helper;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click and drops those that follow within half a second
 * (double taps).
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;
    private long lastClick;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick == 0 || now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            onSingleClick(v);
        }
    }
}
