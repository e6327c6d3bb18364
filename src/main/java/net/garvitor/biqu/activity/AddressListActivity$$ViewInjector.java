/*
 * Binds AddressListActivity's address list view from the layout by id in inject, and clears that
 * field again in reset.
 */
package net.garvitor.biqu.activity;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.views.BQFooterSwipeRefreshListView;

public class AddressListActivity$$ViewInjector {
  public AddressListActivity$$ViewInjector() {
    // reference to Nuwa's Hack class
    Class<Hack> hackClass = Hack.class;
  }

  public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.AddressListActivity target, Object source) {
    // Fails inside findRequiredView if lv_address is absent, so the activity is not left holding a
    // null list.
    target.mAddressLv = (BQFooterSwipeRefreshListView) finder.findRequiredView(source, R.id.lv_address, "field 'mAddressLv'");
  }

  public static void reset(net.garvitor.biqu.activity.AddressListActivity target) {
    target.mAddressLv = null;
  }
}
