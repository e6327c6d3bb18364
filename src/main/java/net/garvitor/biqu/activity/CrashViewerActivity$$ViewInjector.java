/*
 * Binds CrashViewerActivity's path label and file list into its fields as required views, so a
 * layout without either id fails at injection. reset clears both fields.
 */
package net.garvitor.biqu.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

public class CrashViewerActivity$$ViewInjector
{
  public CrashViewerActivity$$ViewInjector()
  {
    // 引用 Nuwa 热修复的 Hack 类
    Class<Hack> hackClass = Hack.class;
  }

  public static void inject(ButterKnife.Finder finder, CrashViewerActivity activity, Object target)
  {
    activity.txtPath = ((TextView)finder.findRequiredView(target, R.id.txt_path, "field 'txtPath'"));
    activity.showList = ((ListView)finder.findRequiredView(target, R.id.showlist, "field 'showList'"));
  }

  public static void reset(CrashViewerActivity activity)
  {
    activity.txtPath = null;
    activity.showList = null;
  }
}
