/*
 * Binds TabDiscoverFragment's views: the BQWebView into mWebView and the left and right nav
 * ImageViews into leftView and rightView. A click on the left image runs onBackClick, which steps
 * back in web history. A click on the right image runs onHomeClick, which reloads the home page.
 * reset nulls all three fields.
 */
package net.garvitor.biqu.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;
import net.garvitor.biqu.views.view.BQWebView;

public class TabDiscoverFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TabDiscoverFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_flight_active, "field 'mWebView'");
    target.mWebView = (BQWebView) view;
    view = finder.findRequiredView(source, R.id.iv_nav_leftbtn, "field 'leftView' and method 'webBackClicked'");
    target.leftView = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onBackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_nav_rightbtn, "field 'rightView' and method 'showMessage'");
    target.rightView = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onHomeClick();
        }
      });
  }

  /**
   * Called from the fragment's onDestroy; the listeners stay on the views, only the fragment's
   * references are cleared.
   */
  public static void reset(TabDiscoverFragment target) {
    target.mWebView = null;
    target.leftView = null;
    target.rightView = null;
  }
}
