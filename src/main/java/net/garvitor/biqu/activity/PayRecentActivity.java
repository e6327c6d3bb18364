/*
 * Card payment screen that builds one of three forms, chosen by intent booleans: a new credit
 * card, a new debit card, or a saved card from recentCardBean. Each form is inflated lazily by its
 * getter and wires its fields to listener classes. The card pay presenter answers through the
 * PayView methods: opening bank or card-type pickers tied to a form field, moving to the SMS code
 * screen, or moving to the success screen with the order's status set to "2". The order extra is
 * forwarded on both outgoing paths.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Calendar;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.BankBean;
import net.garvitor.biqu.bean.CardTypeBean;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.bean.OrderWrapper;
import net.garvitor.biqu.bean.RecentCardBean;
import net.garvitor.biqu.bean.response.GetChargeInfoResponse;
import net.garvitor.biqu.mvp.presenter.BasePresenter;
import net.garvitor.biqu.mvp.presenter.CardPayPresenter;
import net.garvitor.biqu.mvp.presenter.CardPayPresenterImpl;
import net.garvitor.biqu.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.mvp.views.PayView;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.views.BankDialog;
import net.garvitor.biqu.views.CardTypeDialog;

public class PayRecentActivity extends MvpBaseActivity implements PayView {
	
	/**
	 * Card type code for credit cards. getRecentCardView() compares the recent card's numeric type with the
	 * matching 3.
	 */
	protected static final String TYPE_CREDIT = "3";
	/**
	 * Card type code for debit (bank) cards, matching type 4 in getRecentCardView().
	 */
	protected static final String TYPE_BANK = "4";

	/**
	 * Filled by ButterKnife.inject in onCreate; the chosen form is added to this container.
	 */
	@InjectView(R.id.viewRecentPayArea) LinearLayout viewRecentPayArea;
	private LinearLayout recentCardView;
	private LinearLayout bankCardView;
	private LinearLayout creditCardView;
	/**
	 * Card number field of whichever new-card form was built last; the credit and bank getters
	 * both assign it.
	 */
	EditText etBankNo;
	Order order;
	RecentCardBean recentCard;
	/**
	 * Default expiry, set whenever a credit form is built: current year plus 2 and the 1-based
	 * current month.
	 */
	int expireYear;
	int expireMonth;
	/**
	 * Each dialog is created on first use and reused afterwards.
	 */
	private BankDialog bankPicker;
	private CardTypeDialog cardTypePicker;
	
	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}
	
	protected CardPayPresenter newPresenter() {
		return new CardPayPresenterImpl();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_recent);
		ButterKnife.inject(this);
		Intent intent = getIntent();
		order = (Order)intent.getSerializableExtra("order");
		recentCard = (RecentCardBean)intent.getSerializableExtra("recentCardBean");
		// The three flags are checked independently; if several are set, every matching form is
		// added and the title of the last one stays.
		if(intent.getBooleanExtra("isVisaCard", false)){
			setTitleText("信用卡支付");
			viewRecentPayArea.addView(getCreditCardView());
		}
		if(intent.getBooleanExtra("isBankCard", false)){
			setTitleText("储蓄卡支付");
			viewRecentPayArea.addView(getBankCardView());
		}
		if(intent.getBooleanExtra("isRecentCard", false)){
			setTitleText("常用卡支付");
			viewRecentPayArea.addView(getRecentCardView());
		}
	}
	
	public LinearLayout getCreditCardView() {
		// Built once; later calls return the same view, so the defaults and listeners are set only
		// the first time.
		if (creditCardView == null) {
			Calendar calendar = Calendar.getInstance();
			expireYear = calendar.get(Calendar.YEAR) + 2;
			// Calendar.MONTH is zero-based, hence the +1: January yields 1.
			expireMonth = calendar.get(Calendar.MONTH) + 1;
			// Inflated without a parent; onCreate attaches it with addView.
			creditCardView = (LinearLayout) inflater.inflate(R.layout.view_pay_credit_info, null);
			Button btnSubmit = (Button) creditCardView.findViewById(R.id.btn_submit);
			etBankNo = (EditText) creditCardView.findViewById(R.id.et_bank_no);
			final EditText etBankCvv = (EditText) creditCardView.findViewById(R.id.et_bank_cvv);
			final EditText etBankName = (EditText) creditCardView.findViewById(R.id.et_bank_name);
			final TextView etBankCardType = (TextView) creditCardView.findViewById(R.id.et_bank_card_type);
			final EditText etCardName = (EditText) creditCardView.findViewById(R.id.et_bank_card_name);
			final EditText etMobileNo = (EditText) creditCardView.findViewById(R.id.et_bank_mobile_no);
			final TextView etExpireDate = (TextView) creditCardView.findViewById(R.id.et_bank_expire_date);
			final TextView etBankType = (TextView) creditCardView.findViewById(R.id.et_bank_type);
			etBankType.setOnClickListener(new CreditCardTypeSelectListener(this, etBankType));
			// The field views are handed to the listeners directly; only etBankNo is kept on the
			// activity.
			btnSubmit.setOnClickListener(new CreditSubmitListener(this, etBankCvv, etBankName, etBankCardType, etBankType , etCardName , etMobileNo , etExpireDate));
			etBankCardType.setOnClickListener(new CreditCardTypeClickListener(this, etBankCardType));
			// The expiry listener receives the same Calendar that produced the defaults above.
			etExpireDate.setOnClickListener(new CreditExpireDateClickListener(this, calendar, etExpireDate));
		}
		return creditCardView;
	}


	public LinearLayout getBankCardView() {
		if (bankCardView == null) {
			bankCardView = (LinearLayout) inflater.inflate(R.layout.view_pay_bank_info, null);
			Button btnSubmit = (Button) bankCardView.findViewById(R.id.btn_submit);
			etBankNo = (EditText) bankCardView.findViewById(R.id.et_bank_no);
			final EditText etBankName = (EditText) bankCardView.findViewById(R.id.et_bank_name);
			final TextView etBankCardType = (TextView) bankCardView.findViewById(R.id.et_bank_card_type);
			final EditText etCardName = (EditText) bankCardView.findViewById(R.id.et_bank_card_name);
			final EditText etMobileNo = (EditText) bankCardView.findViewById(R.id.et_bank_mobile_no);
			final TextView etBankType = (TextView) bankCardView.findViewById(R.id.et_bank_type);
			etBankType.setOnClickListener(new BankTypeClickListener(this, etBankType));
			btnSubmit.setOnClickListener(new BankSubmitListener(this, etBankName, etBankCardType, etBankType , etCardName , etMobileNo ));
			etBankCardType.setOnClickListener(new BankCardTypeClickListener(this, etBankCardType));
		}
		return bankCardView;
	}

	public LinearLayout getRecentCardView() {
		if (recentCardView == null) {
			// recentCard must be non-null here. Type 3 is a saved credit card: only CVV and expiry
			// are asked for, and the label joins the bank name, "（信用卡）尾号" and the stored card
			// account.
			if(recentCard.getType() == 3){
				recentCardView = (LinearLayout) inflater.inflate(R.layout.view_pay_recent_credit_info, null);
				Calendar calendar = Calendar.getInstance();
				expireYear = calendar.get(Calendar.YEAR) + 2;
				expireMonth = calendar.get(Calendar.MONTH) + 1;
				Button btnSubmit = (Button) recentCardView.findViewById(R.id.btn_submit);
				final EditText etCvv = (EditText) recentCardView.findViewById(R.id.et_bank_cvv);
				final TextView etExpireDate = (TextView) recentCardView.findViewById(R.id.et_bank_expire_date);
				final TextView textType = (TextView) recentCardView.findViewById(R.id.et_bank_type);
				textType.setText(recentCard.getBankName()+"（信用卡）尾号"+recentCard.getCardAccount());
				btnSubmit.setOnClickListener(new RecentCreditSubmitListener(this, etCvv, etExpireDate));
				etExpireDate.setOnClickListener(new RecentCreditExpireDateClickListener(this, calendar, etExpireDate));
			}
			// Type 4 is a saved debit card and needs no further input. For any type other than 3
			// or 4, recentCardView stays null and null is returned.
			if(recentCard.getType() == 4){
				recentCardView = (LinearLayout) inflater.inflate(R.layout.view_pay_recent_bank_info, null);
				Button btnSubmit = (Button) recentCardView.findViewById(R.id.btn_submit);
				final TextView textType = (TextView) recentCardView.findViewById(R.id.et_bank_type);
				textType.setText(recentCard.getBankName()+"（储蓄卡）尾号"+recentCard.getCardAccount());
				btnSubmit.setOnClickListener(new RecentBankSubmitListener(this));
			}
		}
		return recentCardView;
	}
	

	@Override
	public void goToPaySuccess() {
		Intent i = new Intent(getContext(),PaySuccessActivity.class);
		// The success screen reads an OrderWrapper under this key, as the cashier sends it.
		OrderWrapper wrapper = new OrderWrapper();
		// The status is set on the shared order object itself before wrapping.
		order.setStatus("2");
		wrapper.setOrder(order);
		i.putExtra("KEY_ORDER_BEAN", wrapper);
		startActivity(i);
		// finish() removes this screen, so back navigation does not return to the payment form.
		finish();
	}

	@Override
	public void goToSmsCode(GetChargeInfoResponse resp, String bankNo, String cardType) {
		Intent intent = new Intent(getContext(), SMSCodeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("order", order);
		// rid comes from the response's getEpri(); bankNo travels under "tel" and cardType under
		// "pay".
		bundle.putString("rid", resp.getEpri().getRid());
		bundle.putString("tel", bankNo);
		bundle.putString("pay", cardType);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	public void showBankPicker(List<BankBean> banks, TextView etBankType){
		// The dialog is shown only when the list has entries. The selection listener is still
		// replaced on every call, so a pick fills the field passed in the latest call.
		if(bankPicker == null){
			bankPicker = new BankDialog(this);
		}
		if(!BiquUtils.isEmpty(banks)){
			bankPicker.setDataSource(banks);
			bankPicker.show();
		}
		bankPicker.setOnBankSelectListener(new BankSelectListener(this, etBankType));
	}
	
	@Override
	public void showCardTypePicker(List<CardTypeBean> cardinfo, TextView etBankCardType){
		// Same pattern as showBankPicker: one reused dialog, shown only for a non-empty list.
		if(cardTypePicker == null){
			cardTypePicker = new CardTypeDialog(this);
		}
		if(!BiquUtils.isEmpty(cardinfo)){
			cardTypePicker.setDataSource(cardinfo);
			cardTypePicker.show();
		}
		// activity.CardTypeSelectListener is the passenger form's; this screen's has its own name
		cardTypePicker.setOnCardTypeSelectedListener(new CardTypePickedListener(this, etBankCardType));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart(this);
	}

	public String getPageId() {
		return "xkzf";
	}
	
	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this);
	}
}
