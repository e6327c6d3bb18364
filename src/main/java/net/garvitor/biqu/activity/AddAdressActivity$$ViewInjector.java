/*
 * Binds the add-address screen's views for AddAdressActivity: inject looks up the four input
 * fields by id and wires the confirm button to a click listener built around the activity, and
 * reset sets those fields back to null.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

public class AddAdressActivity$$ViewInjector {
  public AddAdressActivity$$ViewInjector() {
    // reference to Nuwa's Hack class
    Class<Hack> hackClass = Hack.class;
  }

  public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.AddAdressActivity target, Object source) {
    // findRequiredView fails rather than returning null when the id is missing from the layout;
    // the last argument names the target in that failure.
    target.mAddressEt = (EditText) finder.findRequiredView(source, R.id.et_address, "field 'mAddressEt'");
    target.mCodeEt = (EditText) finder.findRequiredView(source, R.id.et_address_code, "field 'mCodeEt'");
    target.mPersonEt = (EditText) finder.findRequiredView(source, R.id.et_address_person, "field 'mPersonEt'");
    target.mPhoneEt = (EditText) finder.findRequiredView(source, R.id.et_address_phone, "field 'mPhoneEt'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'submit'");
    ((View) view).setOnClickListener(
      new AddAddressClickListener(target));
  }

  public static void reset(net.garvitor.biqu.activity.AddAdressActivity target) {
    target.mAddressEt = null;
    target.mCodeEt = null;
    target.mPersonEt = null;
    target.mPhoneEt = null;
  }
}
