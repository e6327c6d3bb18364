/*
 * Binds the views of PreferentialDetailActivity. inject looks up each id in the given source
 * through the ButterKnife Finder, casts the view to the field's type and stores it on the target.
 * It also hooks three buttons to payOrder, addPerson and addContact. reset later sets the same
 * view fields back to null. inject must run before any of those fields is read, and every id must
 * exist in the layout being searched, since each lookup is a required one.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class PreferentialDetailActivity$$ViewInjector {
  /**
   * Lookups run in field order. A missing id stops inject with an error built from the quoted
   * description, and the fields after it stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.PreferentialDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_remain_second_count, "field 'mRemainSecondCount'");
    target.mRemainSecondCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_remain_minute_count, "field 'mRemainMinuteCount'");
    target.mRemainMinuteCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_all_price, "field 'mAllPriceTv'");
    target.mAllPriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_person_count, "field 'mAllPersonCountTv'");
    target.mAllPersonCountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ticket_adult_price, "field 'mAdultPriceTv'");
    target.mAdultPriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ticket_adult_tax, "field 'mAdultTaxTv'");
    target.mAdultTaxTv = (TextView) view;
    // The pay button is both stored and wired. Its listener calls payOrder on the target captured
    // when inject ran.
    view = finder.findRequiredView(source, R.id.btn_order_pay, "field 'mPayBtn' and method 'payOrder'");
    target.mPayBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.payOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ticket_person_count, "field 'mTickedPersonCountTv'");
    target.mTickedPersonCountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_ticket_contact_name, "field 'mContactNameEt'");
    target.mContactNameEt = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_ticket_contact_phone, "field 'mContactPhoneEt'");
    target.mContactPhoneEt = (TextView) view;
    view = finder.findRequiredView(source, R.id.cb_ticket_mail_address, "field 'mMailAddressCb'");
    target.mMailAddressCb = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_order_mail_name, "field 'mMailNameTv'");
    target.mMailNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_mail_address, "field 'mMailAddressTv'");
    target.mMailAddressTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_mail_phone, "field 'mMailPhoneTv'");
    target.mMailPhoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_ticket_mail_address_area, "field 'mMailAddressArea'");
    target.mMailAddressArea = view;
    // Views stored as a plain View need no cast. Views stored as TextView, CheckBox or
    // LinearLayout are cast, and a layout element of another type fails at that cast with a
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.view_ticket_adult_area, "field 'view_ticket_adult_area'");
    target.view_ticket_adult_area = view;
    view = finder.findRequiredView(source, R.id.view_ticket_info_view, "field 'view_ticket_info_view'");
    target.view_ticket_info_view = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_ticket_person_area, "field 'mAllPassengerView'");
    target.mAllPassengerView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvFlightType, "field 'mFlightTypeTv'");
    target.mFlightTypeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_add_mail_address_tips, "field 'mAddMailAddressTipsTv'");
    target.mAddMailAddressTipsTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_top_ticket_area, "field 'view_top_ticket_area'");
    target.view_top_ticket_area = (LinearLayout) view;
    // The add-person and add-contact buttons are only wired to their methods; no field keeps them.
    view = finder.findRequiredView(source, R.id.btn_ticket_add_person, "method 'addPerson'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.addPerson();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ticket_add_contact, "method 'addContact'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.addContact();
        }
      });
  }

  /**
   * Sets each bound field back to null. The click listeners set in inject stay on their views and
   * still hold the target.
   */
  public static void reset(net.garvitor.biqu.activity.PreferentialDetailActivity target) {
    target.mRemainSecondCount = null;
    target.mRemainMinuteCount = null;
    target.mAllPriceTv = null;
    target.mAllPersonCountTv = null;
    target.mAdultPriceTv = null;
    target.mAdultTaxTv = null;
    target.mPayBtn = null;
    target.mTickedPersonCountTv = null;
    target.mContactNameEt = null;
    target.mContactPhoneEt = null;
    target.mMailAddressCb = null;
    target.mMailNameTv = null;
    target.mMailAddressTv = null;
    target.mMailPhoneTv = null;
    target.mMailAddressArea = null;
    target.view_ticket_adult_area = null;
    target.view_ticket_info_view = null;
    target.mAllPassengerView = null;
    target.mFlightTypeTv = null;
    target.mAddMailAddressTipsTv = null;
    target.view_top_ticket_area = null;
  }
}
