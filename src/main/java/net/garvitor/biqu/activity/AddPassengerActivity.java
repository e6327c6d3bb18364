/*
 * Screen for adding a passenger or editing one passed in the intent; the edit target's presence
 * sets `isEdit`. `onCreate` builds the card-type list, injects views and calls `fillForm`, which
 * seeds the fields and picks a default `cardType`. The chosen card type decides which form
 * sections are shown, and it is shared with the card-type popup, the date pickers and the country
 * list (started for a result). `savePassenger` checks the fields in a fixed order, builds an
 * EncryptedParams set, and posts an "add" or "update" operation through ApiClient with an
 * AddPassengerCallback.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralvovo.common.picker.DatePopup;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.response.AddAndUpdatePassengerResponse;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.util.IdCardValidator;
import net.garvitor.biqu.views.TipsDialog;
import net.garvitor.biqu.views.PushPopupWindow;

public class AddPassengerActivity extends BaseActivity {

	private static boolean sLoaded = false;

	/**
	 * Request code for CountryListActivity; `onActivityResult` only handles results carrying this
	 * code.
	 */
	public static final int REQUEST_CODE_COUNTRY = 1;
	private static final int CARD_TYPE_PASSPORT = 1;
	private static final int CARD_TYPE_ID = 3;

	/**
	 * Intent key for the edit target. It is read in `onCreate` and read again in `savePassenger`
	 * for the duplicate check.
	 */
	public static final String EXTRA_PASSENGER = "KEY_PASSENGER";
	public static final String EXTRA_CURRENT_PASSENGER_INFO = "KEY_CURRENT_PASSENGER_INFO";
	/**
	 * The cast to long comes before the multiplication: 365 days is 31,536,000,000 ms, which is
	 * larger than Integer.MAX_VALUE (2,147,483,647) and would overflow in int arithmetic.
	 */
	public static final long ONE_YEAR_MILLIS = (long) 365 * 24 * 60 * 60 * 1000;
	/**
	 * Tags passed to DatePopup so the birthday picker and the expiry picker can be told apart.
	 */
	public static final String TAG_BIRTH = "birth";
	public static final String TAG_DATE = "date";

	@InjectView(R.id.et_passenger_card_no)
	EditText mCardNoEt;

	@InjectView(R.id.et_passenger_phone)
	EditText mPhoneEt;

	@InjectView(R.id.et_passenger_name)
	EditText mNameEt;

	@InjectView(R.id.tv_passenger_card_type)
	TextView mCardTypeTv;

	@InjectView(R.id.tv_passenger_birthday)
	TextView mBirthdayTv;

	@InjectView(R.id.tv_passenger_country)
	TextView mCountryTv;

	@InjectView(R.id.tv_passenger_card_expiry)
	TextView mExpiryTv;

	@InjectView(R.id.cb_passenger_female)
	CheckBox mFemaleCb;

	@InjectView(R.id.cb_passenger_male)
	CheckBox mMaleCb;

	@InjectView(R.id.view_passenger_sex_area)
	LinearLayout mPassengerSexArea;

	@InjectView(R.id.view_passenger_birthday_area)
	LinearLayout mPassengerBirthdayArea;

	@InjectView(R.id.view_passenger_country)
	LinearLayout mPassengerCountry;

	@InjectView(R.id.view_passenger_card_expiry_area)
	LinearLayout mPassengerExpiryArea;

	@InjectView(R.id.view_passenger_spell_name_area)
	LinearLayout mPassengerSpellArea;

	@InjectView(R.id.et_first_name)
	EditText mFirstName;

	@InjectView(R.id.et_last_name)
	EditText mLastName;
	
	@InjectView(R.id.view_passenger_name)
	RelativeLayout mPassengerName;
	

	/**
	 * Filled once by `initCardTypes`, which fixes the order used for the popup rows and the label
	 * lookup.
	 */
	private final List<CardTypeItem> cardTypes = new ArrayList<CardTypeItem>();
	private TipsDialog tipsDialog = null;

	private PassengerBean passenger = null;

	boolean isEdit = false; // 是否是编辑页面
	LinearLayout cardTypeContainer = null;
	/**
	 * 0 means no type chosen yet; `fillForm` and `updateViewsByCardType` replace it with a default
	 * before use.
	 */
	int cardType = 0;
	/**
	 * Holds "m" or "f". ID-card saves overwrite it from the card number; the default matches the
	 * male box checked in `onCreate`.
	 */
	String sex = "m";
	private boolean isInternational = false;// 是否是国际

	/**
	 * Rows shown in the card-type popup; for domestic use it is the same list object as
	 * `cardTypes`.
	 */
	List<CardTypeItem> filteredCardTypes = new ArrayList<CardTypeItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_passenger);
		this.passenger = (PassengerBean) getIntent().getSerializableExtra(
				EXTRA_PASSENGER);
		// The "isInternat" extra defaults to false, so a caller that omits it gets the domestic
		// card types.
		this.isInternational = getIntent().getBooleanExtra("isInternat", false);
		isEdit = passenger != null;

		if (cardTypes.isEmpty()) {
			initCardTypes();
		}

		if (!isEdit) {
			setTitleText("新增乘机人");
		} else {
			setTitleText("编辑乘机人");
		}

		// Injection has to follow `setContentView`, since the views are looked up in that layout;
		// the listener setup below uses the injected fields.
		ButterKnife.inject(this);
		mMaleCb.setChecked(true);
		mFemaleCb.setOnClickListener(new FemaleCheckListener(this));
		mMaleCb.setOnClickListener(new SelectMaleClickListener(this));
		mCardNoEt.addTextChangedListener(new CardNoTextWatcher(this));
		setLeftButtonListener(new CloseKeyboardClickListener(this));
		
		// Runs last because it writes into the injected views and relies on `cardTypes` being
		// filled.
		fillForm(); /*初始化录入项*/
	}

	@OnClick(R.id.view_card_type_area)
	void showCardTypeSelect() {

		// The popup content is built only on the first tap and then reused, so later taps just
		// show the existing popup.
		if (cardTypeContainer == null) {

			cardTypeContainer = new LinearLayout(this);
			ViewGroup.LayoutParams containerLp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			cardTypeContainer.setLayoutParams(containerLp);
			cardTypeContainer.setBackgroundColor(Color.TRANSPARENT);
			cardTypeContainer.setOrientation(LinearLayout.VERTICAL);

			if (!filteredCardTypes.isEmpty())
				filteredCardTypes.clear();

			// International trips offer only types 1, 2 and 6; domestic trips offer all seven
			// entries from `initCardTypes`.
			if (isInternational) {
				for (CardTypeItem cardTypeItem : cardTypes) {
					if (cardTypeItem.getType() == CARD_TYPE_PASSPORT
							|| cardTypeItem.getType() == 2 // 港澳通行证
							|| cardTypeItem.getType() == 6) {
						filteredCardTypes.add(cardTypeItem);
					}
				}
			} else {
				filteredCardTypes = cardTypes;
			}

			// Each type gets an inflated row followed by a 1 px divider in the `line` colour.
			for (int i = 0; i < filteredCardTypes.size(); i++) {
				final RelativeLayout selectView = (RelativeLayout) inflater
						.inflate(R.layout.view_card_select_item, null);
				cardTypeContainer.addView(selectView);

				View lineView = new View(this);
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1);
				lineView.setLayoutParams(lp);
				lineView.setBackgroundColor(getResources().getColor(
						R.color.line));
				cardTypeContainer.addView(lineView);

				final TextView tvCardType = (TextView) selectView
						.findViewById(R.id.tv_card_type);
				final CheckBox checkBox = (CheckBox) selectView
						.findViewById(R.id.checkbox_card_type);

				CardTypeItem cardTypeItem = filteredCardTypes.get(i);

				// The row for the current `cardType` is checked and every other row is cleared.
				// The flag is stored on the item, and the checkbox tag carries the item too.
				if (cardTypeItem.getType() == cardType) {

					cardTypeItem.setSelected(true);

				} else {
					cardTypeItem.setSelected(false);
				}

				checkBox.setTag(cardTypeItem);

				if (cardTypeItem.isSelected()) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}

				tvCardType.setText(cardTypeItem.getName2());

				// The row and its checkbox each get a listener holding the same item, so tapping
				// either one reaches that type.
				selectView
						.setOnClickListener(new CardTypeSelectListener(this,
								cardTypeItem));
				checkBox.setOnClickListener(new CardTypeChooseListener(this,
						cardTypeItem));
			}
		}

		// Created lazily on the first call, and shown only if it is not already showing.
		if (cardTypePopup == null) {
			cardTypePopup = new PushPopupWindow(this, cardTypeContainer);
		}

		if (!cardTypePopup.isShowing()) {
			cardTypePopup.show();
		}
	}

	PushPopupWindow cardTypePopup;

	/**
	 * 根据证件类型更新界面
	 */
	final void updateViewsByCardType() {

		// Unset type falls back to ID. Types 1, 2 and 6 show the birthday, sex, spelled-name and
		// expiry sections. ID hides all four, and the remaining types (4, 5, 7) show only the
		// birthday.
		if (cardType == 0) {
			cardType = CARD_TYPE_ID;
		}
		if (cardType == CARD_TYPE_PASSPORT || cardType == 2 || cardType == 6) {
			mPassengerBirthdayArea.setVisibility(View.VISIBLE);
			mPassengerSexArea.setVisibility(View.VISIBLE);
			mPassengerSpellArea.setVisibility(View.VISIBLE);
			mPassengerExpiryArea.setVisibility(View.VISIBLE);

		} else if (cardType == CARD_TYPE_ID) {
			mPassengerBirthdayArea.setVisibility(View.GONE);
			mPassengerSexArea.setVisibility(View.GONE);
			mPassengerSpellArea.setVisibility(View.GONE);
			mPassengerExpiryArea.setVisibility(View.GONE);
		} else {
			mPassengerBirthdayArea.setVisibility(View.VISIBLE);
			mPassengerSexArea.setVisibility(View.GONE);
			mPassengerSpellArea.setVisibility(View.GONE);
			mPassengerExpiryArea.setVisibility(View.GONE);
		}

		// Only the passport shows the nationality row, and it hides the name row in exchange,
		// because passport saves take first and last name instead.
		if (cardType == CARD_TYPE_PASSPORT) {
			mPassengerCountry.setVisibility(View.VISIBLE);
			mPassengerName.setVisibility(View.GONE);
		} else {
			mPassengerCountry.setVisibility(View.GONE);
			mPassengerName.setVisibility(View.VISIBLE);
		}

		// With ID, the birthday text is disabled and the card-number field gets
		// IdCardBirthdayFocusListener. Any other type re-enables the birthday and removes that
		// listener.
		if (cardType == CARD_TYPE_ID) {
			mBirthdayTv.setEnabled(false);
			mCardNoEt.setOnFocusChangeListener(new IdCardBirthdayFocusListener(this));
		} else {
			mBirthdayTv.setEnabled(true);
			mCardNoEt.setOnFocusChangeListener(null);
		}
	}

	private void fillForm() {

		// A new form starts with every optional section hidden. A passport default is re-expanded
		// at the end of this method.
		if (!isEdit) { // 初始化界面

			mPassengerBirthdayArea.setVisibility(View.GONE);
			mPassengerSexArea.setVisibility(View.GONE);
			mPassengerSpellArea.setVisibility(View.GONE);
			mPassengerExpiryArea.setVisibility(View.GONE);
			mPassengerCountry.setVisibility(View.GONE);

		} else {
			cardType = passenger.getCtype();

			if (cardType == CARD_TYPE_PASSPORT) {
				mPassengerCountry.setVisibility(View.VISIBLE);
				mPassengerName.setVisibility(View.GONE);
			} else {
				mPassengerCountry.setVisibility(View.GONE);
				mPassengerName.setVisibility(View.VISIBLE);
			}

			if (cardType == CARD_TYPE_PASSPORT || cardType == 2 || cardType == 6) {
				mPassengerBirthdayArea.setVisibility(View.VISIBLE);
				mPassengerSexArea.setVisibility(View.VISIBLE);
				mPassengerSpellArea.setVisibility(View.VISIBLE);
				mPassengerExpiryArea.setVisibility(View.VISIBLE);

			} else if (cardType == CARD_TYPE_ID) {
				mPassengerBirthdayArea.setVisibility(View.GONE);
				mPassengerSexArea.setVisibility(View.GONE);
				mPassengerSpellArea.setVisibility(View.GONE);
				mPassengerExpiryArea.setVisibility(View.GONE);
			} else {
				mPassengerBirthdayArea.setVisibility(View.VISIBLE);
				mPassengerSexArea.setVisibility(View.GONE);
				mPassengerSpellArea.setVisibility(View.GONE);
				mPassengerExpiryArea.setVisibility(View.GONE);
			}

			mNameEt.setText(passenger.getName());
			mCardNoEt.setText(passenger.getCno());
			mPhoneEt.setText(passenger.getPhone());
			mFirstName.setText(passenger.getFname().trim());
			mLastName.setText(passenger.getLname().trim());
			mCountryTv.setText(passenger.getNationality());
			// Stored dates carry a time part; for example "1990-05-01 00:00:00" is parsed and
			// shown as "1990-05-01".
			mBirthdayTv.setText(DateUtils.formatDate(
					DateUtils.parseDate(passenger.getBirthday(),
							"yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
			mExpiryTv.setText(DateUtils.formatDate(
					DateUtils.parseDate(passenger.getCexpiry(), "yyyy-MM-dd HH:mm:ss"),
					"yyyy-MM-dd"));
			sex = passenger.getSex();
			// A null or "m" sex selects male; any other value selects female.
			if (sex == null || "m".equals(sex)) {
				mMaleCb.setChecked(true);
				mFemaleCb.setChecked(false);
			} else {
				mMaleCb.setChecked(false);
				mFemaleCb.setChecked(true);
			}
			cardType = passenger.getCtype();
		}

		// A new form still has type 0 here, so it defaults to passport for international trips and
		// to ID otherwise.
		if (cardType == 0) {
			if (isInternational) {
				cardType = CARD_TYPE_PASSPORT;
			} else {
				cardType = CARD_TYPE_ID;
			}
		}

		// Shows the type's display name. If no entry matches, the label keeps its layout text.
		for (CardTypeItem item : cardTypes) {
			if (item.getType() == cardType) {

				String typeName = item.getName2();
				mCardTypeTv.setText(typeName);
				break;
			}
		}

		// Passport forces every passport section visible, overriding the hidden state set above
		// for a new international form.
		if (cardType == CARD_TYPE_PASSPORT) {

			if (cardType == CARD_TYPE_PASSPORT) {
				mPassengerName.setVisibility(View.GONE);
			}
			mPassengerCountry.setVisibility(View.VISIBLE);
			mPassengerBirthdayArea.setVisibility(View.VISIBLE);
			mPassengerSexArea.setVisibility(View.VISIBLE);
			mPassengerSpellArea.setVisibility(View.VISIBLE);
			mPassengerExpiryArea.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.detail_info)
	void showUserDetailInfo() {

		// The tips dialog is created once and reused; it is not shown again while already visible.
		if (tipsDialog == null) {
			tipsDialog = new TipsDialog(this, R.layout.view_add_passenger_tips);
		}

		if (!tipsDialog.isShowing()) {
			tipsDialog.show();
		}
	}

	@Override
	public void refreshLeftButton() {
		super.refreshLeftButton();
	}

	@OnClick(R.id.btn_confirm)
	void savePassenger() {

		if (cardType != CARD_TYPE_PASSPORT
				&& TextUtils.isEmpty(mNameEt.getText().toString().trim())) {

			showShortToast("姓名不能空！");
			return;
		}
		// For types 1, 2 and 6, the first and last names must be non-empty. Either one is also
		// rejected when `BiquUtils.isSingleLetter` returns true for it.
		if (TextUtils.isEmpty(mFirstName.getText().toString().trim())
				&& (cardType == CARD_TYPE_PASSPORT || cardType == 2 || cardType == 6)) {
			showShortToast("FirstName 不能为空!");
			return;
		} else if (TextUtils.isEmpty(mLastName.getText().toString().trim())
				&& (cardType == CARD_TYPE_PASSPORT || cardType == 2 || cardType == 6)) {
			showShortToast("LastName 不能为空!");
			return;
		} else if (BiquUtils.isSingleLetter(mFirstName.getText().toString().trim()) 
				&& (cardType == CARD_TYPE_PASSPORT || cardType == 2 || cardType == 6)) {
			showShortToast("FirstName 只能输入字母!");
			return;
		} else if (BiquUtils.isSingleLetter(mLastName.getText().toString().trim())
				&& (cardType == CARD_TYPE_PASSPORT || cardType == 2 || cardType == 6)) {
			showShortToast("LastName 只能输入字母!");
			return;
		}

		if (TextUtils.isEmpty(mCardNoEt.getText().toString().trim())) {
			showShortToast("证件号码不能空！");

			return;
		}

		if (!BiquUtils.isAlphanumeric(mCardNoEt.getText().toString().trim())) {
			showShortToast("请输入正确的证件号码");
			return;
		}

		if (cardType == CARD_TYPE_PASSPORT && TextUtils.isEmpty(sex)) {
			showShortToast("请选择性别");
			return;
		}

		if (cardType == CARD_TYPE_PASSPORT
				&& TextUtils.isEmpty(mCountryTv.getText())) {
			showShortToast("请选择国籍");
			return;
		}

		if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
			showShortToast("手机号为不能为空!");
			return;
		}

		// 验证是否已添加了用户
		List<PassengerBean> passengers = UserCache.getInstance().getPassengers();
		boolean isExists = false;
		PassengerBean passenger = (PassengerBean) getIntent()
				.getSerializableExtra(EXTRA_PASSENGER);
		if (passengers != null) {
			if (passenger != null) {

				for (PassengerBean p : passengers) {
					if (!passenger.getId().equals(p.getId())) {
						if (p.getCno().equals(
								mCardNoEt.getText().toString().trim())) {
							isExists = true;
							break;
						}
					}
				}
				if (isExists) {
					showShortToast("存在相同的用户");
					return;
				}
			} else {
				for (PassengerBean p : passengers) {
					if (p.getCno().equals(
							mCardNoEt.getText().toString().trim())) {
						isExists = true;
						break;
					}
				}
				if (isExists) {
					showShortToast("存在相同的用户");
					return;
				}
			}

		}

		EncryptedParams api = new EncryptedParams();

		if (TextUtils.isEmpty(mNameEt.getText().toString().trim())
				&& cardType == CARD_TYPE_PASSPORT
				&& TextUtils.isEmpty(mFirstName.getText().toString().trim()) && TextUtils.isEmpty(mLastName.getText().toString().trim())) {
			showShortToast("请填写相关姓名信息");
			return;
		} else if (!BiquUtils.isPhoneNumber(mPhoneEt.getText().toString().trim())) {
			dismissProgressDialog();
			showShortToast("手机号输入错误");
			return;
		}

		// Spaces are stripped before the checks: the number must have 18 characters, the first 17
		// must be digits, and the 18th must equal `IdCardValidator.getCheckCode` of those 17,
		// ignoring case.
		if (cardType == CARD_TYPE_ID) {
			mCardNoEt.setMaxEms(18);
			if (mCardNoEt.getText().toString().trim().replaceAll(" ", "").length() != 18) {
				showShortToast("身份证号码输入错误");
				return;
			}
			String ids = mCardNoEt.getText().toString().trim().replaceAll(" ", "");
			// The first 17 characters must be digits, and the final character (any case) must
			// match IdCardValidator.getCheckCode over them.
			if (ids.substring(0, 17).matches("\\d{17}")
					&& IdCardValidator.getCheckCode(ids.substring(0, 17)).equalsIgnoreCase(ids.substring(17, 18))) {// 判断最后一位为字母的情况

			} else {
				dismissProgressDialog();
				showShortToast("身份证号码输入错误");
				return;
			}
			// The 17th character (index 16) decides sex: an even digit gives "f" and an odd one
			// gives "m"; for example, 3 gives "m".
			int c = Integer.parseInt(mCardNoEt
					.getText().toString().trim().replaceAll(" ", "")
					.substring(16, 17));
			if (c % 2 == 0) {

				sex = "f";
			} else {
				sex = "m";
			}

			// Characters 7–14 hold the birth date; for example, "19900501" becomes "1990-05-01".
			// That value is sent as birthday and checked against the minimum age of 2.
			String cnum = mCardNoEt.getText().toString().trim().replaceAll(" ", "");
			String bir = cnum.substring(6, 10) + "-"
					+ cnum.substring(10, 12) + "-" + cnum.substring(12, 14);
			Date birthday = null;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				birthday = format.parse(bir);
			} catch (ParseException e) {
				e.printStackTrace();
				showShortToast("身份证号码输入错误");
				return;
			}
			if (BiquUtils.getAgeAt(birthday, new Date()) < 2) {
				showShortToast("不支持为2岁以下的婴儿购票");
				return;
			}
			api.addParam("birthday", bir);

		} else {

			// Non-ID types need a birthday picked in the form, and its text is sent as entered.
			if (TextUtils.isEmpty(mBirthdayTv.getText().toString().trim())) {

				showShortToast("请选择生日");
				return;
			}

			api.addParam("birthday", mBirthdayTv.getText().toString().trim());
		}

		// Types 1, 2 and 6 need an expiry date, and both names must pass `BiquUtils.isLetters`
		// before they are sent as fname and lname.
		if (cardType == CARD_TYPE_PASSPORT || cardType == 2
				|| cardType == 6) {

			if (TextUtils.isEmpty(mExpiryTv.getText())) {

				showShortToast("请选择证件有效期");
				return;
			}

			if (!BiquUtils.isLetters(mFirstName.getText().toString().trim())
					|| !BiquUtils.isLetters(mLastName.getText().toString().trim())) {
				showShortToast("FirstName或LastName输入有误");
				return;
			}

			api.addParam("fname", mFirstName.getText().toString().trim());
			api.addParam("lname", mLastName.getText().toString().trim());
		}

		// Non-passport types send the single name field, which must pass
		// `BiquUtils.isChineseName`.
		if (cardType != CARD_TYPE_PASSPORT) {
			// 如果不是护照，则验证姓名格式
			if (!BiquUtils.isChineseName(mNameEt.getText().toString().trim())) {
				dismissProgressDialog();
				showShortToast("姓名输入不正确");
				return;
			}
			api.addParam("name", mNameEt.getText().toString().trim());
		}

		// Nationality, expiry and sex are sent for every type, even when their sections are
		// hidden. The card number is sent without spaces.
		api.addParam("nationality", mCountryTv.getText().toString());
		api.addParam("sex", sex);
		api.addParam("cno", mCardNoEt.getText().toString().trim().replaceAll(" ",
				""));
		api.addParam("ctype", cardType + "");

		api.addParam("cexpiry", mExpiryTv.getText().toString().trim());
		api.addParam("phone", mPhoneEt.getText().toString().trim());
		String op; // 操作类型，add或update
		// The progress dialog is shown before the request. Editing adds the id of the passenger
		// loaded in `onCreate` and switches the operation to "update".
		showProgress("处理中...");
		if (!isEdit) {
			op = "add";
		} else {
			api.addParam("id", this.passenger.getId());
			op = "update";
		}
		ApiClient.getInstance().postPassengerOp(op, api,
				new AddPassengerCallback(this, AddAndUpdatePassengerResponse.class));

	}

	/**
	 * 显示用户生日
	 */
	@OnClick(R.id.view_passenger_birthday_area)
	void showBirthdayPicker() {

		// An empty or unparsable birthday opens the picker at 1980-01-01. Otherwise Calendar's
		// zero-based month is shifted by one, so "1990-05-01" opens on month 5.
		String birthdayText = mBirthdayTv.getText().toString().trim();
		Date date = null;

		int year = 1980, month = 1, day = 1;

		if (!TextUtils.isEmpty(birthdayText)
				&& (date = DateUtils.parseDate(birthdayText,
						"yyyy-MM-dd")) != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}
		new DatePopup(this, year, month, day, TAG_BIRTH)
				.setOnDateSelectedListener(new BirthdayPickerListener(this));
	}

	/**
	 * Serializable entry for one card type: a display name (read through `getName2`), a type code,
	 * and a selected flag that the popup rebuilds on its first build.
	 */
	class CardTypeItem implements Serializable {
		private String name;

		public String getName2() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		boolean selected;

		private int type;

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}

	/**
	 * 显示用户证件有效期
	 */
	@OnClick(R.id.tv_passenger_card_expiry)
	void showExpiryPicker() {

		// With no parsable expiry, the picker opens on January 1 of the current year. Otherwise it
		// opens on the stored expiry date.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());

		int year = calendar.get(Calendar.YEAR), month = 1, day = 1;

		String expiryText = mExpiryTv.getText().toString().trim();
		Date date = null;

		if (!TextUtils.isEmpty(expiryText)
				&& (date = DateUtils.parseDate(expiryText,
						"yyyy-MM-dd")) != null) {
			calendar.setTime(date);
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
		} else {
			year = calendar.get(Calendar.YEAR);
		}

		new DatePopup(this, year, month, day, TAG_DATE).setOnDateSelectedListener(new ExpiryDatePickerListener(this));
	}

	/**
	 * 显示界面，选择国籍，仅限护照
	 */
	@OnClick(R.id.view_passenger_country)
	void showCountryList() {
		startActivityForResult(
				new Intent(AddPassengerActivity.this, CountryListActivity.class),
				REQUEST_CODE_COUNTRY);
	}

	/**
	 * Adds seven entries in a fixed order: ID first, then types 1, 2, 4, 5, 6 and 7.
	 */
	private void initCardTypes() {

		CardTypeItem member = new CardTypeItem();
		member.setName("身份证");
		member.setType(CARD_TYPE_ID);

		cardTypes.add(member);

		member = new CardTypeItem();
		member.setName("护照");
		member.setType(1);

		cardTypes.add(member);

		member = new CardTypeItem();
		member.setName("港澳通行证");
		member.setType(2);

		cardTypes.add(member);

		member = new CardTypeItem();
		member.setName("军官证");
		member.setType(4);

		cardTypes.add(member);
		member = new CardTypeItem();
		member.setName("士兵证");
		member.setType(5);

		cardTypes.add(member);
		member = new CardTypeItem();
		member.setName("台胞证");
		member.setType(6);

		cardTypes.add(member);
		member = new CardTypeItem();
		member.setName("其他");
		member.setType(7);

		cardTypes.add(member);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful country-list result with data is used, and a name that
		// `BiquUtils.isEmpty2` rejects leaves the current nationality unchanged.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_COUNTRY
				&& data != null) {
			String countryName = data.getStringExtra("KEY_SELECT_COUNTRY");
			if (!BiquUtils.isEmpty2(countryName))
				mCountryTv.setText(countryName);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking keyed by class name; this start call pairs with the end call in
		// `onPause`.
		MobclickAgent.onPageStart(getClass().getName().toString());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName().toString());
		MobclickAgent.onPause(this);
	}

}
