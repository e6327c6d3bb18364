/*
 * Binds BQInfoActivity's version text view and attaches click listeners, each built around the
 * activity, to the update row, the information item and the two follow entries; reset only clears
 * the text view field.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

public class BQInfoActivity$$ViewInjector {
  public BQInfoActivity$$ViewInjector() {
    // reference to Nuwa's Hack class
    Class<Hack> hackClass = Hack.class;
  }

  public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.BQInfoActivity target, Object source) {
    target.tvAppVersion = (TextView) finder.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion'");
    View view;
    // Each id is required, so a layout missing any of these four clickable views makes inject
    // fail; the view variable is reused for each lookup.
    view = finder.findRequiredView(source, R.id.rl_info_update, "method 'checkUpdate'");
    ((View) view).setOnClickListener(
      new BQInfoCheckUpdateClickListener(target));
    view = finder.findRequiredView(source, R.id.tv_info_information, "method 'showInfomation'");
    ((View) view).setOnClickListener(
      new BQInfoInformationClickListener(target));
    view = finder.findRequiredView(source, R.id.attention_wixin, "method 'attentionWixin'");
    ((View) view).setOnClickListener(
      new BQInfoWeixinClickListener(target));
    view = finder.findRequiredView(source, R.id.attention_sina, "method 'attentionSina'");
    ((View) view).setOnClickListener(
      new BQInfoSinaClickListener(target));
  }

  public static void reset(net.garvitor.biqu.activity.BQInfoActivity target) {
    // Listeners set in inject stay on their views after reset.
    target.tvAppVersion = null;
  }
}
