/*
 * Binds the passenger form's views to the fields of AddPassengerActivity and attaches its click
 * listeners, with ButterKnife's finder looking each view up by resource id in `source`. `inject`
 * must run after the activity's layout is set, because every lookup is a required one and fails if
 * the id is absent. `reset` clears the same seventeen view fields afterwards. Click handling is
 * done by small listener classes that each hold the activity; four views only get a listener and
 * no field.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class AddPassengerActivity$$ViewInjector {
  public AddPassengerActivity$$ViewInjector() {}
  
  /**
   * Each `findRequiredView` call throws if the id is missing, and its text argument names the
   * field or method for that error message. The casts assume the layout declares each id with the
   * matching widget type, so a changed widget type fails here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final AddPassengerActivity activity, Object source) {
    activity.mCardNoEt = ((EditText)finder.findRequiredView(source, R.id.et_passenger_card_no, "field 'mCardNoEt'"));
    activity.mPhoneEt = ((EditText)finder.findRequiredView(source, R.id.et_passenger_phone, "field 'mPhoneEt'"));
    activity.mNameEt = ((EditText)finder.findRequiredView(source, R.id.et_passenger_name, "field 'mNameEt'"));
    activity.mCardTypeTv = ((TextView)finder.findRequiredView(source, R.id.tv_passenger_card_type, "field 'mCardTypeTv'"));
    activity.mBirthdayTv = ((TextView)finder.findRequiredView(source, R.id.tv_passenger_birthday, "field 'mBirthdayTv'"));
    activity.mCountryTv = ((TextView)finder.findRequiredView(source, R.id.tv_passenger_country, "field 'mCountryTv'"));
    // This view is looked up once and used twice: it is stored as the expiry text field and also
    // gets the expiry click listener. The birthday area and the country row below follow the same
    // pattern.
    View expiryView = finder.findRequiredView(source, R.id.tv_passenger_card_expiry, "field 'mExpiryTv' and method 'showAddExpiry'");
    activity.mExpiryTv = ((TextView)expiryView);
    expiryView.setOnClickListener(new AddPassengerExpiryClickListener(activity));
    activity.mFemaleCb = ((CheckBox)finder.findRequiredView(source, R.id.cb_passenger_female, "field 'mFemaleCb'"));
    activity.mMaleCb = ((CheckBox)finder.findRequiredView(source, R.id.cb_passenger_male, "field 'mMaleCb'"));
    activity.mPassengerSexArea = ((LinearLayout)finder.findRequiredView(source, R.id.view_passenger_sex_area, "field 'mPassengerSexArea'"));
    View birthdayAreaView = finder.findRequiredView(source, R.id.view_passenger_birthday_area, "field 'mPassengerBirthdayArea' and method 'showAddBirthday'");
    activity.mPassengerBirthdayArea = ((LinearLayout)birthdayAreaView);
    birthdayAreaView.setOnClickListener(new AddPassengerBirthdayClickListener(activity));
    View countryView = finder.findRequiredView(source, R.id.view_passenger_country, "field 'mPassengerCountry' and method 'showCountryList'");
    activity.mPassengerCountry = ((LinearLayout)countryView);
    countryView.setOnClickListener(new AddPassengerCountryClickListener(activity));
    activity.mPassengerExpiryArea = ((LinearLayout)finder.findRequiredView(source, R.id.view_passenger_card_expiry_area, "field 'mPassengerExpiryArea'"));
    activity.mPassengerSpellArea = ((LinearLayout)finder.findRequiredView(source, R.id.view_passenger_spell_name_area, "field 'mPassengerSpellArea'"));
    activity.mFirstName = ((EditText)finder.findRequiredView(source, R.id.et_first_name, "field 'mFirstName'"));
    activity.mLastName = ((EditText)finder.findRequiredView(source, R.id.et_last_name, "field 'mLastName'"));
    activity.mPassengerName = ((RelativeLayout)finder.findRequiredView(source, R.id.view_passenger_name, "field 'mPassengerName'"));
    // These three views are not kept in fields. Only their click listeners are attached, so the
    // activity cannot reach them afterwards.
    finder.findRequiredView(source, R.id.view_card_type_area, "method 'showCardTypeSelect'").setOnClickListener(new AddPassengerCardTypeClickListener(activity));
    finder.findRequiredView(source, R.id.detail_info, "method 'showUserDetailInfo'").setOnClickListener(new AddPassengerDetailInfoClickListener(activity));
    finder.findRequiredView(source, R.id.btn_confirm, "method 'addPassengerInfo'").setOnClickListener(new AddPassengerSaveClick(activity));
  }
  
  /**
   * Nulls only the field references. The listeners set in `inject` stay on the views and keep
   * their reference to the activity.
   */
  public static void reset(AddPassengerActivity activity) {
    activity.mCardNoEt = null;
    activity.mPhoneEt = null;
    activity.mNameEt = null;
    activity.mCardTypeTv = null;
    activity.mBirthdayTv = null;
    activity.mCountryTv = null;
    activity.mExpiryTv = null;
    activity.mFemaleCb = null;
    activity.mMaleCb = null;
    activity.mPassengerSexArea = null;
    activity.mPassengerBirthdayArea = null;
    activity.mPassengerCountry = null;
    activity.mPassengerExpiryArea = null;
    activity.mPassengerSpellArea = null;
    activity.mFirstName = null;
    activity.mLastName = null;
    activity.mPassengerName = null;
  }
}
