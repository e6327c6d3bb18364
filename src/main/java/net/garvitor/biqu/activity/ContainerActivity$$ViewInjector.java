/*
 * Binds ContainerActivity's title text into its field and attaches a click listener, built from
 * the activity, to the back view. The back view is not kept in any field, so reset only clears the
 * title.
 */
package net.garvitor.biqu.activity;

import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

public class ContainerActivity$$ViewInjector
{
  public ContainerActivity$$ViewInjector()
  {
    // 引用 Nuwa 热修复的 Hack 类
    Class<Hack> hackClass = Hack.class;
  }

  public static void inject(ButterKnife.Finder finder, ContainerActivity activity, Object target)
  {
    activity.mTitleName = ((TextView)finder.findRequiredView(target, R.id.iv_payorder_titlename, "field 'mTitleName'"));
    finder.findRequiredView(target, R.id.iv_payorder_back, "method 'back'").setOnClickListener(new ContainerBackListener(activity));
  }

  public static void reset(ContainerActivity activity)
  {
    activity.mTitleName = null;
  }
}
