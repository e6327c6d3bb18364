/*
 * Binds the views of CitySearchActivity's layout into its fields and attaches click listeners,
 * built from the activity, to the three clickable ones. reset clears the same fields. inject must
 * run after the content view is set, because each lookup searches the target for an id.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

public class CitySearchActivity$$ViewInjector
{
  public CitySearchActivity$$ViewInjector()
  {
    // 引用 Nuwa 热修复的 Hack 类
    Class<Hack> hackClass = Hack.class;
  }

  /**
   * Each findRequiredView call passes a description naming the field and, where there is one, the
   * click method. ButterKnife uses it in the error raised when the id is missing, so one absent
   * view stops injection there and the later fields stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final CitySearchActivity activity, Object target)
  {
    // For the two tab buttons and the cancel text, the view is kept in a local so the same
    // instance is both cast into the field and given its click listener.
    View view1 = finder.findRequiredView(target, R.id.btn_swith_city_in, "field 'mBtnCityIn' and method 'showCityIn'");
    activity.mBtnCityIn = ((Button)view1);
    view1.setOnClickListener(new CitySearchBackListener(activity));
    View view2 = finder.findRequiredView(target, R.id.btn_swith_city_out, "field 'mBtnCityOut' and method 'showCityOut'");
    activity.mBtnCityOut = ((Button)view2);
    view2.setOnClickListener(new CitySearchClearListener(activity));
    activity.mBtnArea = finder.findRequiredView(target, R.id.view_search_btn_area, "field 'mBtnArea'");
    activity.mCityListView = ((ListView)finder.findRequiredView(target, R.id.list_city, "field 'mCityListView'"));
    activity.mCityIndexView = ((LinearLayout)finder.findRequiredView(target, R.id.city_index_area, "field 'mCityIndexView'"));
    activity.searchLine = ((TextView)finder.findRequiredView(target, R.id.line, "field 'searchLine'"));
    activity.mEtSearchTwo = ((EditText)finder.findRequiredView(target, R.id.ivTitleNameTwo, "field 'mEtSearchTwo'"));
    View view3 = finder.findRequiredView(target, R.id.Search_cancel, "field 'mSearchCancel' and method 'searchCancel'");
    activity.mSearchCancel = ((TextView)view3);
    view3.setOnClickListener(new CitySearchConfirmListener(activity));
    activity.underLine = ((TextView)finder.findRequiredView(target, R.id.underline, "field 'underLine'"));
    activity.underLineTwo = ((TextView)finder.findRequiredView(target, R.id.right_line_two, "field 'underLineTwo'"));
  }

  /**
   * Nulls all ten fields that inject sets. Click listeners already attached to the views are left
   * in place.
   */
  public static void reset(CitySearchActivity activity)
  {
    activity.mBtnCityIn = null;
    activity.mBtnCityOut = null;
    activity.mBtnArea = null;
    activity.mCityListView = null;
    activity.mCityIndexView = null;
    activity.searchLine = null;
    activity.mEtSearchTwo = null;
    activity.mSearchCancel = null;
    activity.underLine = null;
    activity.underLineTwo = null;
  }
}
