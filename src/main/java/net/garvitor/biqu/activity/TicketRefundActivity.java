/*
 * Refund request screen: it reads the order id, order number, international flag and refund
 * details from the launching intent, binds its views, fills a reason spinner and builds one row
 * per passenger with a checkbox per flight segment. Checkboxes, spinner and confirm dialog are
 * handled by separate listener objects that receive this activity. Confirm opens a warning dialog
 * only once selectedSegmentIds holds something, and cancel just finishes. Umeng page tracking is
 * paired across onResume and onPause.
 */
package net.garvitor.biqu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jiajixin.nuwa.Hack;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.order.bean.TicketRefundPasseng;
import net.garvitor.biqu.order.bean.BiquSegmentRefund;
import net.garvitor.biqu.http.response.GetRefundInfoResponse;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.util.BiquUtils;

public class TicketRefundActivity extends BaseActivity {
	private String orderNo;
	public final static String ORDER_NO_KEY = "KEY_ORDER_NO";
	public final static String ORDER_ID_KEY = "KEY_ORDER_ID";
	/**
	 * Used twice: as the extra name of a nested Bundle and as the key of the GetRefundInfoResponse
	 * inside that Bundle.
	 */
	public final static String TICKET_REFUND_BEAN_KEY = "KEY_TICKET_REFUND_BEAN";
	public final static String ORDER_INTERNATIONAL_KEY = "KEY_ORDER_ISINTERNATIONAL";

	String orderId;
	/**
	 * Non-null after onCreate, because a missing list in the response is replaced by an empty one.
	 */
	List<TicketRefundPasseng> passengerRefunds;
	int defaultRefundType = 1;
	/**
	 * A non-empty value is the gate for confirm; empty or null shows a toast instead of the
	 * dialog.
	 */
	String selectedSegmentIds;
	int reasonPosition;
	double totalRefundPrice;
	/**
	 * One listener instance serves both dialog buttons built in confirm.
	 */
	DialogInterface.OnClickListener dialogClickListener = new RefundConfirmDialogListener(this);
	@InjectView(R.id.tv_order_refund_no)
	TextView tvOrderRefundNo;
	@InjectView(R.id.et_refund_remark)
	EditText etRefundRemark;
	@InjectView(R.id.tv_ticket_refund_all_price)
	TextView tvTicketTefundAllPrice;
	@InjectView(R.id.view_ticket_refund_passenger_area)
	LinearLayout viewTicketRefundPassengerArea;
	@InjectView(R.id.spinner_ticket_refund_reason)
	Spinner spinnerTicketRefundReason;
	boolean isInternational = false;

	public TicketRefundActivity() {
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_refund);
		setTitleText("申请退票");
		orderId = getIntent().getStringExtra(ORDER_ID_KEY);
		orderNo = getIntent().getStringExtra(ORDER_NO_KEY);
		isInternational = getIntent().getBooleanExtra
				(ORDER_INTERNATIONAL_KEY, false);
		// Requires extras holding a Bundle under this key whose entry under the same key is a
		// GetRefundInfoResponse; otherwise this line throws.
		GetRefundInfoResponse refundInfo = (GetRefundInfoResponse) getIntent
				().getExtras().getBundle(TICKET_REFUND_BEAN_KEY).get
				(TICKET_REFUND_BEAN_KEY);
		this.passengerRefunds = refundInfo.getList();
		if (this.passengerRefunds == null) {
			this.passengerRefunds = new ArrayList<TicketRefundPasseng>();
		}
		// Must come before the spinner setup and buildPassengerViews, since the view fields stay
		// null until injection.
		ButterKnife.inject(this);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.tv_spinner_item,
				getResources().getStringArray(R.array.ticket_refund_reason_arr));
		spinnerTicketRefundReason.setAdapter(adapter);
		spinnerTicketRefundReason.setOnItemSelectedListener(new RefundSegmentSelectedListener(this));
		buildPassengerViews();
	}

	/**
	 * Adds one inflated row per passenger to the passenger area; an empty list leaves only the
	 * order number label set.
	 */
	private void buildPassengerViews() {
		LinearLayout passengerView = null;
		CheckBox cbPassengerName = null;
		TextView tvPassengerCard = null;
		TextView cbPassengerCkName = null;
		tvOrderRefundNo.setText("订单号：" + orderNo);
		for (final TicketRefundPasseng passengerRefund : this.passengerRefunds) {
			passengerView = (LinearLayout) inflater.inflate(R.layout
					.view_refund_passenger_item, null);
			cbPassengerName = (CheckBox) passengerView.findViewById(R.id
					.cb_passenger_name);
			tvPassengerCard = (TextView) passengerView.findViewById(R.id
					.tv_passenger_card);
			cbPassengerCkName = (TextView) passengerView.findViewById(R.id
					.cb_passenger_ckname);
			cbPassengerCkName.setText(passengerRefund.getPname());
			// getCname must parse as an int document type and getCno must have at least four
			// characters; e.g. "1234567890" shows "7890".
			tvPassengerCard.setText(BiquUtils.documentTypeName(Integer
					.parseInt(passengerRefund.getCname())) + "后四位：" +
					passengerRefund.getCno().substring(passengerRefund.getCno
							().length() - 4, passengerRefund.getCno().length
							()));
			// 航段列表
			LinearLayout segmentContainer = new LinearLayout(this);
			// This vertical container holds the passenger's segment rows, the price view and a 1px
			// divider, and it starts hidden.
			segmentContainer.setLayoutParams(new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
							.LayoutParams.WRAP_CONTENT));
			segmentContainer.setOrientation(LinearLayout.VERTICAL);
			// 价格信息
			View availableRefundView = inflater.inflate(R.layout
					.view_reference_refund_price, null);
			final TextView tvPriceInfo = (TextView) availableRefundView
					.findViewById(R.id.tv_refund_price);
			final LinearLayout.LayoutParams layoutParams = new LinearLayout
					.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are 15, 15 and 10 dp turned into pixels with density; density 2.0 gives 30,
			// 30 and 20 px, truncated by the int cast.
			layoutParams.leftMargin = (int) (15.0f * density);
			layoutParams.rightMargin = (int) (15.0f * density);
			layoutParams.bottomMargin = (int) (10.0f * density);
			segmentContainer.addView(availableRefundView, layoutParams);
			// The price view starts GONE; its TextView is handed to every segment listener of this
			// passenger.
			availableRefundView.setVisibility(View.GONE);

			View divider = new View(this);
			LinearLayout.LayoutParams dividerParams = new LinearLayout
					.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			divider.setLayoutParams(dividerParams);
			divider.setBackgroundResource(R.drawable.divider_hor);
			segmentContainer.addView(divider);
			passengerView.addView(segmentContainer);
			segmentContainer.setVisibility(View.GONE);
			for (int k = 0; k < passengerRefund.getSegments().size(); k++) {
				BiquSegmentRefund segmentRefund = passengerRefund.getSegments
						().get(k);
				View itemLayout = inflater.inflate(R.layout
						.view_refund_segment_item, null);
				TextView tvCity = (TextView) itemLayout.findViewById(R.id
						.tv_refund_segment_city);
				CheckBox cbSegment = (CheckBox) itemLayout.findViewById(R.id
						.cb_refund_segment);
				// The tag joins pid and segment id with a dash, e.g. pid 7 and segment 12 give
				// "7-12".
				cbSegment.setTag(passengerRefund.getPid() + "-" + segmentRefund
						.getSegmentId());
				tvCity.setText(DbManager.getInstance().getNationDao().getCityName
						(segmentRefund.getDeparture()) + " —— " + DbManager
						.getInstance().getNationDao().getCityName(segmentRefund
								.getArrival()));
				// Inserting at index k keeps segments above the price view and divider: with two
				// segments the order becomes segment 0, segment 1, price, divider.
				segmentContainer.addView(itemLayout, k);
				// Each segment listener gets its index, the passenger, the container, its checkbox
				// and the shared price text view.
				cbSegment.setOnCheckedChangeListener(new
						RefundSegmentCheckListener(this, k, passengerRefund,
						segmentContainer, cbSegment, tvPriceInfo));
			}
			cbPassengerName.setOnCheckedChangeListener(new
					RefundPassengerToggleListener(this, segmentContainer,
					passengerRefund));
			viewTicketRefundPassengerArea.addView(passengerView);
		}
	}

	@OnClick(R.id.btn_cancel)
	void cancel() {
		finish();
	}

	@OnClick(R.id.btn_confirm)
	void confirm() {
		if (TextUtils.isEmpty(this.selectedSegmentIds)) {
			showShortToast("请选择您要退的票段");
		} else {
			// setButton and setButton2 register the positive and negative buttons with the same
			// listener, which gets the pressed button through its which argument.
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle("提示");
			dialog.setMessage("您好！退票操作一旦进行不便撤回！");
			dialog.setButton("确定", dialogClickListener);
			dialog.setButton2("取消", dialogClickListener);
			dialog.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking started here is ended in onPause under the same class name.
		MobclickAgent.onPageStart(this.getClass().getName().toString());
		MobclickAgent.onResume(this);
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName().toString());
		MobclickAgent.onPause(this);
	}
}
