/*
 * Reaches the activity through the RetreatInfoSubmitResult that created it. When the animation
 * ends, it opens WebActivity with a URL made of FARE_RULE_DEFAULT_URL, "share?t=" and shareNo,
 * passed under KEY_URL. Start and repeat events do nothing.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.animation.Animation;

import net.garvitor.biqu.config.AppConstants;

// Opens the share page once the counter animation has finished.
class ShareAnimationListener implements Animation.AnimationListener {
    final RetreatInfoSubmitResult parent;
    ShareAnimationListener(RetreatInfoSubmitResult parent) { this.parent = parent; }

    @Override public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        Intent intent = new Intent(parent.activity, WebActivity.class);
        // shareNo is appended as is, without URL encoding, so it must already be valid as a query
        // value.
        String url = AppConstants.FARE_RULE_DEFAULT_URL + "share?t=" + parent.activity.shareNo;
        intent.putExtra("KEY_URL", url);
        parent.activity.startActivity(intent);
    }

    @Override public void onAnimationRepeat(Animation animation) {}
}
