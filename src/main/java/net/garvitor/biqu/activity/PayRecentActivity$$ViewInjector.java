/*
 * Binds PayRecentActivity's single injected field. inject looks up viewRecentPayArea in source
 * through the finder, and findRequiredView fails if it is absent; reset sets the field back to
 * null.
 */
package net.garvitor.biqu.activity;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class PayRecentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.PayRecentActivity target, Object source) {
    target.viewRecentPayArea = (LinearLayout) finder.findRequiredView(source, R.id.viewRecentPayArea, "field 'viewRecentPayArea'");
  }

  public static void reset(net.garvitor.biqu.activity.PayRecentActivity target) {
    target.viewRecentPayArea = null;
  }
}
