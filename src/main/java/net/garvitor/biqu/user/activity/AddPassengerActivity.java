/*
 * Collects one air passenger's name, identity document, phone and related details, then creates a
 * new passenger record or updates an existing one through ApiClient. The launching intent sets the
 * mode: a PassengerBean under "KEY_PASSENGER" switches to edit mode and pre-fills the form, and
 * "KEY_IS_INTERNATIONAL" picks the default document type and narrows the popup list. The selected
 * document code in cardType drives which form areas show, which checks submitForm applies and
 * which values go into the request. On success the shared passenger list in AddressCache is
 * updated and the saved bean goes back to the caller as the activity result.
 */
package net.garvitor.biqu.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.common.manager.ActivityRegistry;
import net.garvitor.biqu.common.manager.AddressCache;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.views.dialog.CenterDialog;
import net.garvitor.biqu.common.views.CardTypePopup;
import net.garvitor.biqu.common.views.view.DatePickerDialog;
import net.garvitor.biqu.user.R;
import net.garvitor.biqu.user.bean.request.AddPassengerRequest;
import net.garvitor.biqu.user.bean.request.UpdatePassengerRequest;
import net.garvitor.biqu.user.bean.response.AddAndUpdatePassengerResponse;
import net.garvitor.biqu.user.api.ApiClient;

import okhttp3.Response;

/**
 * Screen state lives in instance fields. cardType and sex are read at submit time, and passenger
 * is non-null only in edit mode.
 */
public class AddPassengerActivity extends BaseActivity {
    /***
     * 回传当前乘机人信息的KEY
     */
    public static final String EXTRA_CURRENT_PASSENGER = "KEY_CURRENT_PASSENGER_INFO";
    /***
     * 选择时间的组件标记控件
     */
    public static final String PICKER_TYPE_BIRTH = "birth";
    /**
     * Passed to DatePickerDialog by the expiry picker, where the birthday picker passes
     * PICKER_TYPE_BIRTH.
     */
    public static final String PICKER_TYPE_DATE = "date";
    /**
     * Request code for CountryListActivity. onActivityResult reads the country only for this code
     * together with RESULT_OK.
     */
    public static final int REQUEST_CODE_COUNTRY = 1;
    private static boolean sInitialized = false;
    /**
     * 365 days in milliseconds. The int product 365*24*60*60 is 31,536,000, and multiplying by the
     * long literal 1000l widens it to 31,536,000,000 without int overflow.
     */
    public static final long ONE_YEAR_MILLIS = 365 * 24 * 60 * 60 * 1000l;
    private CheckBox femaleCheckBox, maleCheckBox;
    private TextView cardExpiryText, promptText;
    private LinearLayout countryArea, cardExpiryArea, sexArea, spellNameArea, surnameInfoArea;
    private EditText cardNoInput, phoneInput, nameInput, givenNameInput, surnameInput;
    private TextView cardTypeText, birthdayText, countryText;
    private CardTypePopup cardTypePopup;
    /**
     * Full list of document types, filled once by initCardTypes. Their codes 1 to 9 are what
     * cardType is compared against everywhere.
     */
    private final List<CardType> cardTypes = new ArrayList<>();
    /**
     * Created on the first request and reused after that.
     */
    private CenterDialog tipsDialog = null;
    /**
     * Non-null only in edit mode; its id is sent with updates.
     */
    private PassengerBean passenger = null;
    private boolean isEditMode = false;
    private RelativeLayout nameArea;
    /**
     * Row container for the document type popup. addLeftView builds it once and reuses it on later
     * openings.
     */
    private LinearLayout cardTypeListView = null;
    /**
     * Code of the selected document. 0 means none yet, and initData4 and updateFormVisibility
     * replace it with a default.
     */
    private int cardType = 0;
    /**
     * Sent as the passenger's sex, "m" or "f". The two checkboxes set it, and for ID cards
     * submitForm overwrites it from the card number.
     */
    private String sex = "m";
    /**
     * When true, the popup is limited to codes 1, 2, 6, 8 and 9 and passport becomes the default
     * type.
     */
    private boolean isInternational = false;
    private static final int CARD_TYPE_PASSPORT = 1;    // 护照
    private static final int CARD_TYPE_ID_CARD = 3;     // 身份证
    private LinearLayout birthdayArea;
    /**
     * Last country name returned by CountryListActivity.
     */
    private String selectedCountry;
    /**
     * Types listed in the popup, derived from cardTypes when the popup rows are first built.
     */
    private List<CardType> filteredCardTypes =new ArrayList<CardType>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passenger);
        // Views are looked up first because initData4 fills and hides them and bindListeners
        // attaches handlers to them.
        initViews22();
        initData4();
        // Handlers are bound last, so the pre-filling in initData4 runs before any listener
        // exists.
        bindListeners();
    }

    /**
     * Looks up each form view once. The other methods use these fields directly, so every id must
     * exist in activity_add_passenger.
     */
    private void initViews22() {
        cardNoInput = (EditText) findViewById(R.id.et_passenger_card_no);
        phoneInput = (EditText) findViewById(R.id.et_passenger_phone);
        nameInput = (EditText) findViewById(R.id.et_passenger_name);
        cardTypeText = (TextView) findViewById(R.id.tv_passenger_card_type);
        birthdayText = (TextView) findViewById(R.id.tv_passenger_birthday);
        countryText = (TextView) findViewById(R.id.tv_passenger_country);
        cardExpiryText = (TextView) findViewById(R.id.tv_passenger_card_expiry);
        femaleCheckBox = (CheckBox) findViewById(R.id.cb_passenger_female);
        maleCheckBox = (CheckBox) findViewById(R.id.cb_passenger_male);
        sexArea = (LinearLayout) findViewById(R.id.view_passenger_sex_area);
        birthdayArea = findViewById(R.id.view_passenger_birthday_area);
        countryArea = (LinearLayout) findViewById(R.id.view_passenger_country);
        cardExpiryArea = (LinearLayout) findViewById(R.id.view_passenger_card_expiry_area);
        spellNameArea = findViewById(R.id.view_passenger_spell_name_area);
        givenNameInput = (EditText) findViewById(R.id.et_first_name);
        surnameInput = (EditText) findViewById(R.id.et_last_name);
        nameArea = findViewById(R.id.view_passenger_name);
        promptText = findViewById(R.id.tv_prompt);
        surnameInfoArea = findViewById(R.id.surname_info);
    }

    /**
     * Registers the activity with ActivityRegistry, reads the launch extras and sets the form up
     * for add or edit mode. In edit mode the stored passenger fills the inputs and its document
     * code picks the visible areas; in add mode the optional areas start hidden. A code of 0 then
     * falls back to passport for international use or to ID card otherwise. The matching label is
     * written to the type field, and passport forces its extra areas visible.
     */
    private void initData4() {
        ActivityRegistry.getInstance().addActivity(this);
        passenger = (PassengerBean) getIntent().getSerializableExtra("KEY_PASSENGER");
        isInternational = getIntent().getBooleanExtra("KEY_IS_INTERNATIONAL", false);
        isEditMode = passenger != null;

        // The list must exist before the label lookup below. The isEmpty check keeps a second call
        // from adding duplicate entries.
        if (cardTypes.isEmpty()) {
            initCardTypes();
        }

        if (!isEditMode) {
            // The tracking event is sent only when adding, not when editing.
            PageTracker.onEvent(this, new PageTracker.TrackEvent("ac18"));
            setTitleText("新增乘机人");
        } else {
            setTitleText("编辑乘机人");
        }
        // Male is preselected to match the initial sex value "m"; edit mode overrides it below.
        maleCheckBox.setChecked(true);
        if (!isEditMode) {//新增时
            birthdayArea.setVisibility(View.GONE);
            sexArea.setVisibility(View.GONE);
            spellNameArea.setVisibility(View.GONE);
            cardExpiryArea.setVisibility(View.GONE);
            countryArea.setVisibility(View.GONE);
        } else {//编辑时
            cardType = passenger.getCtype();
            // Passport (code 1) hides the plain name row and shows the country row, because
            // passports are entered by given name and surname.
            if (cardType == 1) {//护照类型
                nameArea.setVisibility(View.GONE);
                countryArea.setVisibility(View.VISIBLE);
            } else {
                nameArea.setVisibility(View.VISIBLE);
                countryArea.setVisibility(View.GONE);
            }

            // Codes 1, 2, 6, 8 and 9 need birthday, sex, spelled name and expiry. ID card needs
            // none of them, and every other code needs only a birthday.
            if (cardType == 1 || cardType == 2 || cardType == 6 || cardType == 8 || cardType == 9) {
                birthdayArea.setVisibility(View.VISIBLE);
                sexArea.setVisibility(View.VISIBLE);
                spellNameArea.setVisibility(View.VISIBLE);
                cardExpiryArea.setVisibility(View.VISIBLE);
            } else if (cardType == CARD_TYPE_ID_CARD) {
                birthdayArea.setVisibility(View.GONE);
                sexArea.setVisibility(View.GONE);
                spellNameArea.setVisibility(View.GONE);
                cardExpiryArea.setVisibility(View.GONE);
            } else {
                birthdayArea.setVisibility(View.VISIBLE);
                sexArea.setVisibility(View.GONE);
                spellNameArea.setVisibility(View.GONE);
                cardExpiryArea.setVisibility(View.GONE);
            }
            nameInput.setText(passenger.getName());
            cardNoInput.setText(passenger.getCno());
            phoneInput.setText(passenger.getPhone());
            givenNameInput.setText(passenger.getFname().trim());
            surnameInput.setText(passenger.getLname().trim());
            countryText.setText(passenger.getNationality());
            // Stored dates come as "yyyy-MM-dd HH:mm:ss" and are shown as "yyyy-MM-dd". For
            // example, "1990-03-07 00:00:00" becomes "1990-03-07", the form the pickers and
            // submitForm parse.
            birthdayText.setText(DateUtils.formatDate(DateUtils.parseDate(passenger.getBirthday(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
            cardExpiryText.setText(DateUtils.formatDate(DateUtils.parseDate(passenger.getCexpiry(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
            sex = passenger.getSex();
            // A null sex is treated as male.
            if (sex == null || "m".equals(sex)) {
                maleCheckBox.setChecked(true);
                femaleCheckBox.setChecked(false);
            } else {
                maleCheckBox.setChecked(false);
                femaleCheckBox.setChecked(true);
            }

            cardType = passenger.getCtype();
        }

        // Example: a new domestic passenger arrives with cardType 0 and gets 3 (ID card). With
        // KEY_IS_INTERNATIONAL true it gets 1 (passport).
        if (cardType == 0) {
            if (isInternational) {
                cardType = CARD_TYPE_PASSPORT;
            } else {
                cardType = CARD_TYPE_ID_CARD;
            }
        }
        // Shows the name of the chosen code in the type field. If no entry matches, the field
        // keeps its layout text.
        for (CardType cardType1 : cardTypes) {
            int pg = cardType1.getCode();
            if (pg == cardType) {
                String caname = cardType1.getName();
                cardTypeText.setText(caname);
                break;
            }
        }

        // In add mode these areas were hidden above, so a passport default has to show its extra
        // rows here.
        if (cardType == 1) {
            if (cardType == 1) {
                nameArea.setVisibility(View.GONE);
            }
            countryArea.setVisibility(View.VISIBLE);
            birthdayArea.setVisibility(View.VISIBLE);
            sexArea.setVisibility(View.VISIBLE);
            spellNameArea.setVisibility(View.VISIBLE);
            cardExpiryArea.setVisibility(View.VISIBLE);
        }

        // The prompt text appears only for codes 1, 2 and 8.
        if (cardType != 1 && cardType != 2 && cardType != 8) {
            promptText.setVisibility(View.GONE);
        } else {
            promptText.setVisibility(View.VISIBLE);
        }

        // A passport with an empty country gets the default country name filled in.
        if (cardType == 1 && countryArea.getVisibility() == View.VISIBLE && CommonUtils.isEmpty(countryText.getText())) {
            countryText.setText("中国大陆");
        }
    }

    /**
     * Wires the form's handlers: submit, the type popup, the two tips triggers, the two date
     * pickers, the country screen, the sex boxes, the card number filter and the title bar back
     * button.
     */
    private void bindListeners() {
        findViewById(R.id.btn_confirm).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                submitForm();
            }
        });

        findViewById(R.id.view_card_type_area).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                addLeftView();
            }
        });

        findViewById(R.id.detail_info).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showTipsDialog();
            }
        });

        // The whole birthday row opens its picker, while the expiry picker is bound to its text
        // view only.
        birthdayArea.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showBirthdayPicker();
            }
        });

        cardExpiryText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showExpiryPicker();
            }
        });

        countryArea.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openCountrySelector();
            }
        });

        surnameInfoArea.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showTipsDialog();
            }
        });


        // The two checkboxes act as one choice. Checking either clears the other and records "f"
        // or "m", and clicking a box that is already checked keeps it checked.
        femaleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maleCheckBox.isChecked()) {
                    maleCheckBox.setChecked(false);
                }
                femaleCheckBox.setChecked(true);
                sex = "f";
            }
        });

        maleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (femaleCheckBox.isChecked()) {
                    femaleCheckBox.setChecked(false);
                }
                sex = "m";
                maleCheckBox.setChecked(true);
            }
        });

        cardNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes every space as it is typed or pasted. setText fires this watcher again,
                // but the second pass finds no space and stops. For example, "E 1234 567" becomes
                // "E1234567".
                if (cardNoInput.getText().toString().indexOf(" ") != -1) {
                    String strChaCx = cardNoInput.getText().toString().replaceAll(" ", "");
                    cardNoInput.setText(strChaCx);
                }
            }
        });

        // Back in the title bar closes any progress dialog and finishes the screen without setting
        // a result.
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissProgressDialog();
                finish();
            }
        });
    }

    /***
     * 添加证件列表
     */
    void addLeftView() {
        // The rows are built only on the first call. Later calls go straight to showing the
        // existing popup, and from then on the click handlers keep the checkbox states current.
        if (cardTypeListView == null) {
            cardTypeListView = new LinearLayout(AddPassengerActivity.this);
            cardTypeListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cardTypeListView.setBackgroundColor(0x000000);
            cardTypeListView.setOrientation(LinearLayout.VERTICAL);
            if(!filteredCardTypes.isEmpty()){
                filteredCardTypes.clear();
            }
            // International use keeps codes 1, 2, 6, 8 and 9; otherwise the list shown is
            // cardTypes itself.
            if(isInternational){
                for(CardType ct:cardTypes){
                    if(ct.getCode()==1||ct.getCode()==2||ct.getCode()==6||ct.getCode()==8||ct.getCode()==9){
                        filteredCardTypes.add(ct);
                    }
                }
            }else
                filteredCardTypes=cardTypes;
            // Each type adds a row inflated from view_card_select_item plus a 1-pixel divider, so
            // the container holds twice as many children as there are types.
            for(int i=0;i<filteredCardTypes.size();i++){
                RelativeLayout leftView = (RelativeLayout) layoutInflater.inflate(R.layout.view_card_select_item, null);
                cardTypeListView.addView(leftView);
                View vv = new View(AddPassengerActivity.this);
                vv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                vv.setBackgroundColor(getResources().getColor(R.color.color_cut_off_rule));
                cardTypeListView.addView(vv);
                final TextView typeName = (TextView) leftView.findViewById(R.id.tv_card_type);
                final CheckBox checkBox = (CheckBox) leftView.findViewById(R.id.checkbox_card_type);
                final CardType cType = filteredCardTypes.get(i);
                // When the list is built, only the row matching the current cardType is marked
                // checked.
                if (cType.getCode() == cardType) {
                    cType.setSelected(true);
                } else {
                    cType.setSelected(false);
                }
                // The CardType object is the tag, so findViewWithTag(item) in the click handlers
                // finds this row's checkbox again.
                checkBox.setTag(cType);
                if (cType.selected) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                typeName.setText(cType.getName());
                // Picking a row sets selected on the one entry whose name matches and clears the
                // rest, since names are unique. It syncs each checkbox, closes the popup, stores
                // the new code and label, and then re-lays out the form.
                leftView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        for (CardType item : filteredCardTypes) {
                            if (cType.getName().equals(item.getName())) {
                                item.selected = true;
                            } else {
                                item.selected = false;
                            }
                            CheckBox c = (CheckBox) cardTypeListView.findViewWithTag(item);
                            c.setChecked(item.selected);
                            cardTypePopup.dismiss();
                            cardType = cType.getCode();
                            cardTypeText.setText(cType.getName());
                        }
                        updateFormVisibility();
                    }
                });
                // Same selection as a row click, for taps that land on the checkbox itself.
                checkBox.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        for (CardType item : filteredCardTypes) {
                            if (cType.getName().equals(item.getName())) {
                                item.selected = true;
                            } else {
                                item.selected = false;
                            }
                            CheckBox c = (CheckBox) cardTypeListView.findViewWithTag(item);
                            c.setChecked(item.selected);
                            cardTypePopup.dismiss();
                            cardType = cType.getCode();
                            cardTypeText.setText(cType.getName());

                        }
                        updateFormVisibility();
                    }
                });
            }

        }
        // The popup wraps the container built above and is created once.
        if (cardTypePopup == null) {
            cardTypePopup = new CardTypePopup(AddPassengerActivity.this, cardTypeListView);
        }
        if (!cardTypePopup.isShowing()) {
            cardTypePopup.show();
        }
    }

    /**
     * Re-applies every rule that depends on the document code after the type changes. It decides
     * which areas show, whether the birthday text is enabled, whether leaving the card number
     * fills in the birthday, whether the prompt shows, and whether the default country applies.
     */
    private void updateFormVisibility() {
        if (cardType == 0) {
            cardType = CARD_TYPE_ID_CARD;
        }

        // Same three visibility groups as in initData4: passport-like codes, ID card, and all
        // other codes.
        if (cardType == 1 || cardType == 2 || cardType == 6 || cardType == 8 || cardType == 9) {//护照及港澳台等证件
            birthdayArea.setVisibility(View.VISIBLE);
            sexArea.setVisibility(View.VISIBLE);
            spellNameArea.setVisibility(View.VISIBLE);
            cardExpiryArea.setVisibility(View.VISIBLE);
        } else if (cardType == CARD_TYPE_ID_CARD) {
            birthdayArea.setVisibility(View.GONE);
            sexArea.setVisibility(View.GONE);
            spellNameArea.setVisibility(View.GONE);
            cardExpiryArea.setVisibility(View.GONE);
        } else {
            birthdayArea.setVisibility(View.VISIBLE);
            sexArea.setVisibility(View.GONE);
            spellNameArea.setVisibility(View.GONE);
            cardExpiryArea.setVisibility(View.GONE);
        }
        if (cardType == 1) {//护照类型
            nameArea.setVisibility(View.GONE);
            countryArea.setVisibility(View.VISIBLE);
        } else {
            nameArea.setVisibility(View.VISIBLE);
            countryArea.setVisibility(View.GONE);

        }
        // For ID cards the birthday comes from the number, so the birthday text is disabled and is
        // filled when the card field loses focus.
        if (cardType == CARD_TYPE_ID_CARD) {
            birthdayText.setEnabled(false);
            cardNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // Example: an 18-digit number with "19900307" at positions 6 to 13 yields
                        // "1990-03-07". A 15-digit number with "900307" at positions 6 to 11 gets
                        // "19" prefixed, giving the same date. Other lengths leave sBirthdayone
                        // null and the birthday unchanged.
                        String idNumber = cardNoInput.getText().toString().trim().replaceAll(" ", "");
                        String sBirthdayone = null;
                        if (idNumber.length() == 18) {
                            sBirthdayone = idNumber.substring(6, 14);
                        } else if (idNumber.length() == 15) {
                            sBirthdayone = "19" + idNumber.substring(6, 12);
                        }

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        Date dateTest_one = null;
                        // A ParseException is only logged and leaves the birthday text as it was.
                        try {
                            if(!TextUtils.isEmpty(sBirthdayone)){
                                dateTest_one = sdf.parse(sBirthdayone);
                                birthdayText.setText(DateUtils.formatDate(dateTest_one, "yyyy-MM-dd"));
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        } else {
            // Other types pick the birthday by hand, so the field is enabled and the ID listener
            // is removed.
            birthdayText.setEnabled(true);
            cardNoInput.setOnFocusChangeListener(null);
        }
        if (cardType != 1 && cardType != 2 && cardType != 8) {
            promptText.setVisibility(View.GONE);
        } else {
            promptText.setVisibility(View.VISIBLE);
        }

        if (cardType == 1 && countryArea.getVisibility() == View.VISIBLE && CommonUtils.isEmpty(countryText.getText())) {
            countryText.setText("中国大陆");
        }
    }

    /***
     * 显示提示
     */
    void showTipsDialog() {
        // The dialog is built once from view_add_passenger_tips and shown only if it is not
        // already on screen. Both tips triggers share it.
        if (tipsDialog == null) {
            tipsDialog = new CenterDialog(AddPassengerActivity.this, R.layout.view_add_passenger_tips);
        }
        if (!tipsDialog.isShowing()) {
            tipsDialog.show();
        }
    }

    @Override
    public void refreshLeftView() {
        // Adds nothing beyond BaseActivity's behaviour.
        super.refreshLeftView();
    }

    @Override
    public String getPageName() {
        return "xzcjr";
    }

    /**
     * Result of the most recent isNameFormatValid call; each call resets it to true first.
     */
    private boolean nameFormatValid = true;

    /**
     * Accepts a name whose Chinese characters all come before any other character. It records the
     * latest index of each kind and fails as soon as a Chinese character follows a non-Chinese
     * one. Example: "中文Li" ends with chinese 1 and english 3 and is valid. "Li中文" reaches i 2 with
     * chinese 2 greater than english 1 and is invalid. An empty name is valid.
     */
    private boolean isNameFormatValid(String name) {//true:中文在前，英文在后 false:英文在前，中文在后
        nameFormatValid = true;
        int englishTime = -1;
        int chineseTime = -1;
        int length = name.length();
        for (int i = 0; i < length; ++i) {
            String s = String.valueOf(name.charAt(i));

            if (isChineseName(s)) {
                chineseTime = i;
            } else {
                englishTime = i;
            }
            if (englishTime >= 0 && chineseTime > englishTime) {
                nameFormatValid = false;
                break;
            }
        }

        return nameFormatValid;

    }

    /**
     * Tests one character: true only if it lies in U+4E00 to U+9FA5. ASCII letters return false
     * early, and digits, spaces and symbols also give false, so isNameFormatValid counts them all
     * as non-Chinese.
     */
    private boolean isChineseName(CharSequence s) {// true:自动检测为中文名 false:其他名称
        boolean result = false;
        String regex = "[a-zA-Z]+";
        Matcher m = Pattern.compile(regex).matcher(s);
        if (m.matches()) {
            result = false;
        } else {
            regex = "[\u4E00-\u9FA5]+";
            m = Pattern.compile(regex).matcher(s);
            if (m.matches()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Validates the form in a fixed order and stops at the first failure with a toast. Only when
     * every check passes does it show the progress dialog and call addPassenger or
     * updatePassenger. Required fields come first, then the duplicate check, then phone format and
     * the ID-card or birthday rules. After that come expiry and spelled names for codes 1, 2, 6, 8
     * and 9, and finally the Chinese name rules for every code except passport.
     */
    void submitForm() {
        String idNumber;
        String sBirthday = "";
        final String phone;
        String birthday = "";
        String cexpiry = "";
        String fname = "";
        String lname = "";
        String name = "";
        String nationality = "";//国籍
        final String cno;
        String ctype;
        // Every type except passport needs the Chinese name field.
        if (cardType != CARD_TYPE_PASSPORT && TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            showToast("姓名不能空！");
        } else if (TextUtils.isEmpty(givenNameInput.getText().toString().trim())&&(cardType == 1 || cardType == 2 || cardType == 6 || cardType == 8 || cardType == 9)) {
            showToast("Given name 不能为空!");
        } else if (TextUtils.isEmpty(surnameInput.getText().toString().trim()) && (cardType == 1 || cardType == 2 || cardType == 6 || cardType == 8 || cardType == 9)) {
            showToast("SurName 不能为空!");
        } else if (CommonUtils.hasNonLetter(givenNameInput.getText().toString().trim()) && (cardType == 1 || cardType == 2 || cardType == 6 || cardType == 8 || cardType == 9)) {
            showToast("Given name 只能输入字母!");
        } else if (CommonUtils.hasNonLetter(surnameInput.getText().toString().trim()) && (cardType == 1 || cardType == 2 || cardType == 6 || cardType == 8 || cardType == 9)) {
            showToast("SurName 只能输入字母!");
        } else if (TextUtils.isEmpty(cardNoInput.getText().toString().trim())) {
            showToast("证件号码不能空！");
        } else if (!CommonUtils.isValidCardNo(cardNoInput.getText().toString().trim())) {
            showToast("请输入正确的证件号码");
        } else if (cardType == CARD_TYPE_PASSPORT && TextUtils.isEmpty(sex)) {
            showToast("请选择性别");
        } else if (cardType == CARD_TYPE_PASSPORT && TextUtils.isEmpty(countryText.getText())) {
            showToast("请选择国籍");
        } else if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            showToast("手机号为不能为空!");
        } else if (isDuplicatePassenger()) {
            return;
        } else {
            if (TextUtils.isEmpty(nameInput.getText().toString().trim()) && cardType == 1 && TextUtils.isEmpty(givenNameInput.getText().toString().trim()) && TextUtils.isEmpty(surnameInput.getText().toString().trim())) {
                showToast("请填写相关姓名信息");
            } else if (!CommonUtils.isValidPhone(phoneInput.getText().toString().trim())) {
                dismissProgressDialog();
                showToast("手机号输入错误");
            } else {
                // ID cards must be exactly 18 characters once spaces are removed.
                if (cardType == CARD_TYPE_ID_CARD) {
                    cardNoInput.setMaxEms(18);
                    if (cardNoInput.getText().toString().trim().replaceAll(" ", "").length() != 18) {
                        showToast("身份证号码输入错误");
                        return;
                    } else {
                        idNumber = cardNoInput.getText().toString().trim().replaceAll(" ", "");
                        // The first 17 characters give the expected check character. It is
                        // compared case-insensitively with the 18th, so a trailing "x" matches
                        // "X".
                        String before = idNumber.substring(0, 17);
                        String last = CommonUtils.getIdCardCheckCode(before);
                        String last_one = idNumber.substring(17, 18);
                        if (!last.equalsIgnoreCase(last_one)) {
                            dismissProgressDialog();
                            showToast("身份证号码输入错误");
                            return;
                        }
                        // The 17th character (index 16) decides sex: even means female, odd means
                        // male, so 3 gives "m". This overrides whatever the checkboxes set.
                        String sy5 = cardNoInput.getText().toString().trim().replaceAll(" ", "").substring(16, 17);
                        int iy5 = Integer.parseInt(sy5);
                        if (iy5 % 2 == 0) {
                            sex = "f";
                        } else {
                            sex = "m";
                        }
                        String sBirth = cardNoInput.getText().toString().trim().replaceAll(" ", "");
                        // Characters 6 to 13 become the birthday; for example, "19900307" becomes
                        // "1990-03-07". This is also the value that is sent.
                        sBirthday = sBirth.substring(6, 10) + "-" + sBirth.substring(10, 12) + "-" + sBirth.substring(12, 14);
                        Date dateTest = null;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        try {
                            dateTest = sdf.parse(sBirthday);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Date dateNow = new Date();
                        // CommonUtils.getAge compares the birthday with today, and an age under 2
                        // stops the submission.
                        int dateAge = CommonUtils.getAge(dateTest, dateNow);
                        if (dateAge < 2) {
                            showToast("不支持为2岁以下的婴儿购票");
                            return;
                        } else {
                            birthday = sBirthday;
                        }
                    }
                } else {
                    // Other types must have a birthday text in "yyyy-MM-dd", which comes from the
                    // picker or the stored passenger.
                    if (TextUtils.isEmpty(birthdayText.getText().toString().trim())) {
                        showToast("请选择生日");
                        return;
                    }
                    birthday = birthdayText.getText().toString().trim();
                }

                // Only these codes send fname and lname; other codes send empty strings.
                if (cardType == CARD_TYPE_PASSPORT || cardType == 2 || cardType == 6 || cardType == 8 || cardType == 9) {
                    if (TextUtils.isEmpty(cardExpiryText.getText())) {
                        showToast("请选择证件有效期");
                        return;
                    }
                    if (!CommonUtils.isValidSpellName(givenNameInput.getText().toString().trim()) || !CommonUtils.isValidSpellName(surnameInput.getText().toString().trim())) {
                        showToast("Given name或SurName输入有误");
                        return;
                    }
                    fname = givenNameInput.getText().toString().trim();
                    lname = surnameInput.getText().toString().trim();
                }

                // Passport sends an empty name. Every other code validates and sends the Chinese
                // name.
                if (cardType != 1) {
                    if (!CommonUtils.isValidName(nameInput.getText().toString().trim())) {
                        dismissProgressDialog();
                        showToast("姓名输入不正确");
                        return;
                    } else {
                        name = nameInput.getText().toString().trim();
                        if (!isNameFormatValid(nameInput.getText().toString().trim())) {
                            showToast("姓名格式不正确");
                            return;
                        }
                    }
                }

                // Sent for every type: the country text even when its row is hidden, the number
                // with spaces removed and upper-cased, the code as a decimal string, and the
                // expiry text, which may be empty.
                nationality = countryText.getText().toString();
                cno = cardNoInput.getText().toString().trim().replaceAll(" ", "").toUpperCase();
                ctype = cardType + "";
                cexpiry = cardExpiryText.getText().toString().trim();

                phone = phoneInput.getText().toString().trim();

                // The progress dialog stays until onFailure dismisses it or onSuccess finishes the
                // activity.
                showDefaultProgressDialog("加载中...");
                // 新增乘机人
                if (!isEditMode) {
                    addPassenger(birthday, fname, lname, name, nationality, cno, ctype, cexpiry, phone);
                } else {
                    updatePassenger(birthday, fname, lname, name, nationality, cno, ctype, cexpiry, phone);
                }
            }
        }
    }

    /**
     * Sends an UpdatePassengerRequest with the form values, the current sex and the stored
     * passenger's id; given name and surname are upper-cased here. On success the bean from the
     * response replaces the old entry in AddressCache's list and is returned under
     * EXTRA_CURRENT_PASSENGER with RESULT_OK before the screen finishes. On failure only the
     * progress dialog closes, so the filled form stays.
     */
    private void updatePassenger(String birthday, String fname, String lname, String name, String nationality, String cno, String ctype, String cexpiry, String phone) {
        UpdatePassengerRequest request = new UpdatePassengerRequest();
        request.birthday = birthday;
        request.fname = fname.toUpperCase();
        request.lname = lname.toUpperCase();
        request.name = name;
        request.nationality = nationality;
        request.sex = sex;
        request.cno = cno;
        request.ctype = ctype;
        request.cexpiry = cexpiry;
        request.phone = phone;
        request.id = passenger.getId();
        ApiClient.updatePassenger(this, request,
                new ResponseCallback<AddAndUpdatePassengerResponse>() {
                    @Override
                    public void onSuccess(Response call, AddAndUpdatePassengerResponse response) {
                        showToast("保存成功");
                        PassengerBean pbean = response.getObject();
                        if (isEditMode) {
                            List<PassengerBean> list = AddressCache.getInstance().getPassengers();
                            int index = 0;
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).getId().equals(pbean.getId())) {
                                    index = j;
                                    break;
                                }
                            }
                            list.remove(index);
                            if (index == 0) {
                                list.add(0, pbean);
                            } else {
                                list.add(index - 1, pbean);
                            }
                            AddressCache.getInstance().setPassengers(list);
                        } else {
                            List<PassengerBean> list = AddressCache.getInstance().getPassengers();
                            list.add(0, pbean);
                            AddressCache.getInstance().setPassengers(list);
                        }

                        Intent data = new Intent();
                        data.putExtra(EXTRA_CURRENT_PASSENGER, pbean);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onFailure(Response call, BaseResponse baseResponse) {
                        dismissProgressDialog();
                    }
                });
    }

    /***
     * 证件号码已存在于乘机人列表时提示并返回true，编辑时忽略自身
     */
    private boolean isDuplicatePassenger() {
        // Compares the entered number, trimmed and upper-cased, with each cached passenger's
        // stored number. In edit mode the entry with the same id as the passenger being edited is
        // skipped, and a null list means no duplicate.
        List<PassengerBean> list = AddressCache.getInstance().getPassengers();
        // Reads the same extra that initData4 used, so it is null in add mode and no entry is
        // skipped.
        PassengerBean current = (PassengerBean) getIntent().getSerializableExtra("KEY_PASSENGER");
        if (list != null) {
            for (PassengerBean bean : list) {
                if (current != null && current.getId().equals(bean.getId())) {
                    continue;
                }
                if (bean.getCno().equals(cardNoInput.getText().toString().trim().toUpperCase())) {
                    showToast("存在相同的用户");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends an AddPassengerRequest built from the validated values and the current sex; no id is
     * set. It is called only when isEditMode is false, so on success the returned bean goes to the
     * head of AddressCache's list and is returned to the caller with RESULT_OK. On failure only
     * the progress dialog closes.
     */
    private void addPassenger(String birthday, String fname, String lname, String name, String nationality, final String cno, String ctype, String cexpiry, final String phone) {
        AddPassengerRequest request = new AddPassengerRequest();
        request.birthday = birthday;
        request.fname = fname;
        request.lname = lname;
        request.name = name;
        request.nationality = nationality;
        request.sex = sex;
        request.cno = cno;
        request.ctype = ctype;
        request.cexpiry = cexpiry;
        request.phone = phone;
        ApiClient.addPassenger(this, request,
                new ResponseCallback<AddAndUpdatePassengerResponse>() {
                    @Override
                    public void onSuccess(Response call, AddAndUpdatePassengerResponse response) {
                        showToast("保存成功");
                        PassengerBean pbean = response.getObject();
                        if (isEditMode) {
                            List<PassengerBean> list = AddressCache.getInstance().getPassengers();
                            int index = 0;
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).getId().equals(pbean.getId())) {
                                    index = j;
                                    break;
                                }
                            }
                            list.remove(index);
                            if (index == 0) {
                                list.add(0, pbean);
                            } else {
                                list.add(index - 1, pbean);
                            }
                            AddressCache.getInstance().setPassengers(list);
                        } else {
                            List<PassengerBean> list = AddressCache.getInstance().getPassengers();
                            list.add(0, pbean);
                            AddressCache.getInstance().setPassengers(list);
                        }

                        Intent data = new Intent();
                        data.putExtra(EXTRA_CURRENT_PASSENGER, pbean);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onFailure(Response call, BaseResponse baseResponse) {
                        dismissProgressDialog();
                    }
                });
    }

    /***
     * 打开日期选择器
     */
    void showBirthdayPicker() {
        // Starts the picker at the date shown in birthdayText, or at 1980-01-01 when the text is
        // empty or does not parse as yyyy-MM-dd.
        Date date = null;
        int year = 1980;
        int month = 1;
        int day = 1;
        boolean useDate = true;
        String dateStr = birthdayText.getText().toString().trim();
        if (TextUtils.isEmpty(dateStr) || (date = DateUtils.parseDate(dateStr, "yyyy-MM-dd")) == null) {
            useDate = false;
        }
        Calendar c = Calendar.getInstance();
        if (useDate) {
            c.setTime(date);
            year = c.get(Calendar.YEAR);
            // Calendar months are zero-based, so 1 is added to give the 1-based month passed to
            // the picker.
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog picker = new DatePickerDialog(this, year, month, day, AddPassengerActivity.PICKER_TYPE_BIRTH);
        picker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                // Zero-pads month and day, so 1990, 3, 7 gives "1990-03-07". That is the form
                // submitForm and this picker parse back.
                String stime = year + "-" + String.format(Locale.getDefault(), "%02d", month) + "-" + String.format(Locale.getDefault(), "%02d", day);
                birthdayText.setText(stime);
            }
        });
    }

    /***
     * 打开国籍选择器
     */
    void openCountrySelector() {
        // The chosen country comes back through onActivityResult with REQUEST_CODE_COUNTRY.
        Intent intent = new Intent(AddPassengerActivity.this, CountryListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_COUNTRY);
    }


    /***
     * 有效期选择器
     */
    void showExpiryPicker() {
        // Opens on the stored expiry date if it parses; otherwise it opens on January 1 of the
        // current year.
        int year = 1;
        int month = 1;
        int day = 1;

        Date now = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(now);

        boolean useDate = true;

        int currentYear = c.get(Calendar.YEAR);

        year = c.get(Calendar.YEAR);

        String dateStr = cardExpiryText.getText().toString().trim();
        Date date = null;
        if (TextUtils.isEmpty(dateStr) || (date = DateUtils.parseDate(dateStr, "yyyy-MM-dd")) == null) {
            useDate = false;
        }

        if (useDate) {
            c.setTime(date);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DATE);
        }

        DatePickerDialog picker = new DatePickerDialog(this, year, month, day, AddPassengerActivity.PICKER_TYPE_DATE);
        picker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                // Same zero-padded yyyy-MM-dd format as the birthday, which is sent as cexpiry.
                String stime = year + "-" + String.format(Locale.getDefault(), "%02d", month) + "-" + String.format(Locale.getDefault(), "%02d", day);
                cardExpiryText.setText(stime);
            }
        });
    }


    /**
     * Fills cardTypes with nine document types, codes 1 to 9. Insertion order is the order of the
     * popup rows, so code 3 (ID card) comes first.
     */
    private void initCardTypes() {
        CardType hkz = new CardType();
        hkz.setName("身份证");
        hkz.setCode(3);
        cardTypes.add(hkz);

        CardType hz = new CardType();
        hz.setName("护照");
        hz.setCode(1);
        cardTypes.add(hz);

        CardType gaht = new CardType();
        gaht.setName("港澳通行证");
        gaht.setCode(2);
        cardTypes.add(gaht);

        CardType JG = new CardType();
        JG.setName("军官证");
        JG.setCode(4);
        cardTypes.add(JG);

        CardType SJ = new CardType();
        SJ.setName("士兵证");
        SJ.setCode(5);
        cardTypes.add(SJ);

        CardType TWZ = new CardType();
        TWZ.setName("台胞证");
        TWZ.setCode(6);
        cardTypes.add(TWZ);

        CardType OTHER = new CardType();
        OTHER.setName("其他");
        OTHER.setCode(7);
        cardTypes.add(OTHER);

        CardType taiWan = new CardType();
        taiWan.setName("台湾通行证");
        taiWan.setCode(8);
        cardTypes.add(taiWan);

        CardType huiXiang = new CardType();
        huiXiang.setName("回乡证");
        huiXiang.setCode(9);
        cardTypes.add(huiXiang);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and a missing or empty country, keeping the current text.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_COUNTRY) {
                if (data != null) {
                    selectedCountry = data.getStringExtra("KEY_SELECT_COUNTRY");
                    if (!CommonUtils.isNullOrEmpty(selectedCountry)) {
                        countryText.setText(selectedCountry);
                    }
                }
            }
        }
    }

    /**
     * One document type: the display name, the numeric code sent as ctype, and a selected flag
     * that mirrors its checkbox in the popup.
     */
    private class CardType {
        private String name;
        private int code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        private boolean selected;
    }

    @Override
    public void onResume() {
        super.onResume();
        // PageTracker.onResume here pairs with PageTracker.onPause in onPause, bracketing the time
        // the screen is in the foreground.
        PageTracker.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }
}
