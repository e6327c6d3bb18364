/*
 * Binds CountryListActivity's sectioned list, side index, search field, search result list and tab
 * layout into its fields, each as a required view. reset sets all five back to null.
 */
package net.garvitor.biqu.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.views.Calendar.AmazingListView;

public class CountryListActivity$$ViewInjector
{
  public CountryListActivity$$ViewInjector()
  {
    // 引用 Nuwa 热修复的 Hack 类
    Class<Hack> hackClass = Hack.class;
  }

  public static void inject(ButterKnife.Finder finder, CountryListActivity activity, Object target)
  {
    // A missing id raises an error naming the field from the description string, so every one of
    // these ids must exist in the target's layout.
    activity.mAmazonListVIew = ((AmazingListView)finder.findRequiredView(target, R.id.headerListView, "field 'mAmazonListVIew'"));
    activity.llSideIndex2 = ((LinearLayout)finder.findRequiredView(target, R.id.sideIndex2, "field 'llSideIndex2'"));
    activity.etSearch = ((EditText)finder.findRequiredView(target, R.id.editText, "field 'etSearch'"));
    activity.lvSearchResult = ((ListView)finder.findRequiredView(target, R.id.lvSearchResult, "field 'lvSearchResult'"));
    activity.tab2 = ((RelativeLayout)finder.findRequiredView(target, R.id.rlTab2, "field 'tab2'"));
  }

  public static void reset(CountryListActivity activity)
  {
    activity.mAmazonListVIew = null;
    activity.llSideIndex2 = null;
    activity.etSearch = null;
    activity.lvSearchResult = null;
    activity.tab2 = null;
  }
}
