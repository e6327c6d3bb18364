/*
 * Binds and releases the date tips TextView of CalendarActivity: inject finds the required view in
 * the given source and assigns it to the target's field, and reset sets that field back to null.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class CalendarActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.CalendarActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date_tips, "field 'tvDateTips'");
    target.tvDateTips = (TextView) view;
  }

  public static void reset(net.garvitor.biqu.activity.CalendarActivity target) {
    target.tvDateTips = null;
  }
}
