/*
 * Drives the flight order form. It reads the chosen tickets and the flight search parameters from
 * the starting intent and shows tickets, prices, passengers, contact and mailing address.
 * Passenger, price and order logic sits in a PassengerPresenter supplied through createPresenter.
 * The presenter calls back through the OrderView methods here to push price breakdowns, passenger
 * lists, contact details, errors and the created order. For round trips (search type 1), scrolling
 * switches between two animated route titles, tracked by three shared flags. Submitting, choosing
 * an address and opening passenger popups all require a logged-in user first; a created order
 * opens the main screen with the payment screen on top and closes this one.
 */
package net.garvitor.biqu.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jiajixin.nuwa.Hack;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.PassengerAdapter;
import net.garvitor.biqu.adapter.SelectedPassengerAdapter;
import net.garvitor.biqu.adapter.PassengerCheckAdapter;
import net.garvitor.biqu.adapter.TicketAdapter2;
import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.callback.PassengerListener;
import net.garvitor.biqu.fragment.PayOrderFragment;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.mvp.presenter.PassengerPresenter;
import net.garvitor.biqu.mvp.presenter.PassengerSelectPresenter;
import net.garvitor.biqu.mvp.presenter.Presenter;
import net.garvitor.biqu.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.mvp.views.OrderView;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.views.BQFooterRefreshListView;
import net.garvitor.biqu.views.PromptDialog;
import net.garvitor.biqu.views.MyScrollView;
import net.garvitor.biqu.views.PushPopupWindow;
import net.garvitor.biqu.views.ScrollChangeListener;
import net.garvitor.biqu.views.ScrollListView;

/**
 * 飞机票填写详情页
 */
public class TicketPaymentActivity extends MvpBaseActivity implements
		View.OnClickListener, PassengerListener, OrderView,
		ScrollChangeListener {
	/**
	 * 查询到的飞机票结果列表
	 */
	List<Ticket> tickets;
	/**
	 * 获取存放飞机票结果list的key
	 */
	public static final String TICKET_INFO_KEY = "KEY_TICKET_INFO";

	/**
	 * 获取航班查询参数对象的key
	 */
	public static final String SEARCH_INFO_KEY = "KEY_FLIGHT_SEARCH_INFO";
	/**
	 * Flight search parameters from the intent extra under SEARCH_INFO_KEY; getType() 0 means one
	 * way and 1 round trip. initData2 and setRouteTitle dereference it without a null check, so
	 * the starting intent must carry it.
	 */
	SearchHistoryBean searchHistory;

	/**
	 * The outbound price lines, each written as "¥price×count" by showOrderDetail, showTripDetail
	 * and showSegment; taxTripCount holds the child tax line.
	 */
	@InjectView(R.id.adult_num)
	TextView adultTripNum;
	@InjectView(R.id.tax_num)
	TextView taxTripNum;
	@InjectView(R.id.child_num)
	TextView childTripNum;
	@InjectView(R.id.tax_count)
	TextView taxTripCount;
	@InjectView(R.id.trip_total)
	TextView tripTotal;
	/**
	 * Return-leg counterparts of the outbound lines; only showOrderDetail fills them.
	 */
	@InjectView(R.id.adult_return_num)
	TextView adultReturnNum;
	@InjectView(R.id.tax_return_num)
	TextView taxReturnNum;
	@InjectView(R.id.child_return_num)
	TextView childReturnNum;
	@InjectView(R.id.tax_return_count)
	TextView taxReturnCount;
	@InjectView(R.id.return_total)
	TextView returnTotal;
	@InjectView(R.id.trip_title)
	TextView tripTitle;
	/**
	 * Shown only by showOrderDetail for a round-trip breakdown; showTripDetail and showSegment
	 * hide both areas.
	 */
	@InjectView(R.id.return_detail)
	LinearLayout returnArea;
	@InjectView(R.id.trip_total_area)
	LinearLayout tripTotalArea;
	/**
	 * Both child areas follow childCount: visible when it is nonzero, gone when it is zero.
	 */
	@InjectView(R.id.child_return_detail)
	LinearLayout childReturnArea;
	@InjectView(R.id.child_ticket_detail)
	LinearLayout childTicketArea;

	/**
	 * Title bar that updateTitleAnimation slides; its height is the slide distance and the base
	 * for the half-height offsets of the two route titles.
	 */
	@InjectView(R.id.ll_title)
	LinearLayout mTitleLayout;

	/** 小标题布局 */
	@InjectView(R.id.ll_litlle_title)
	LinearLayout mLitlleLayout;

	/** 分隔线 */
	@InjectView(R.id.underline)
	View underLine;

	/** 成人ticket的展开式 */
	@InjectView(R.id.view_ticket_adult_area)
	View viewTicketAdultArea;

	/** 儿童ticket的展开式 */
	@InjectView(R.id.view_ticket_children_area)
	View viewTicketChildrenArea;

	/** 订单底部区域 */
	@InjectView(R.id.view_order_bottom_area)
	RelativeLayout orderBottom;

	/** 乘机人数量的文本 */
	@InjectView(R.id.tv_ticket_person_count)
	TextView mTickedPersonCountTv;

	/** 机票列表的适配器 */
	private TicketAdapter2 ticketListAdapter = null;

	/**
	 * 弹出乘机人选择的窗口
	 */
	private PushPopupWindow passengerPopup = null;

	/**
	 * 已选乘机人的适配器
	 */
	private SelectedPassengerAdapter passengerListAdapter;

	private TextView passengerNameTv;

	private TextView passengerIdTv;

	/**
	 * Built once, on the first showPassengers call that passes the login check, then only reshown;
	 * its adapter and item listener keep the passenger list from that first call.
	 */
	PushPopupWindow contactPopup = null;

	/**
	 * Created once and reused by every selection popup; getSelection reads its checked states, so
	 * they outlive each popup.
	 */
	private PassengerCheckAdapter passengerCheckAdapter;

	/**
	 * Replaced on every showPassengerSelection call with the list inside the newly inflated popup.
	 */
	private ListView personListView;

	private PassengerAdapter contactAdapter;

	/**
	 * Address picked from the address list; null means none. A non-null value makes onResume show
	 * the address fields, and getAddress hands it to the presenter.
	 */
	private AddressBean selectedAddress = null;

	/**
	 * Prefilled from the first selected passenger only while both fields are empty;
	 * showContactInfo overwrites them.
	 */
	@InjectView(R.id.et_ticket_contact_name)
	TextView mContactNameEt;

	@InjectView(R.id.et_ticket_contact_phone)
	TextView mContactPhoneEt;

	/**
	 * Selected passengers; its height is recomputed after each change so it can sit inside the
	 * scroll view.
	 */
	@InjectView(R.id.listview_person_area)
	ListView listviewPersonArea;

	// 邮寄地址相关
	@InjectView(R.id.tv_add_mail_address_tips)
	TextView mAddMailAddressTipsTv;

	/**
	 * Clicks reach onClick, which opens the address list after the login check.
	 */
	@InjectView(R.id.view_ticket_mail_address_area)
	View mMailAddressArea;

	@InjectView(R.id.tv_order_mail_name)
	TextView mMailNameTv;

	@InjectView(R.id.tv_order_mail_address)
	TextView mMailAddressTv;

	@InjectView(R.id.tv_order_mail_phone)
	TextView mMailPhoneTv;

	/** 全部价格字段的TextView */
	@InjectView(R.id.tv_order_all_price)
	TextView mAllPriceTv;

	/** 成人票价字段的TextView */
	@InjectView(R.id.tv_ticket_adult_price)
	TextView mAdultPriceTv;

	/** 成人税费字段的TextView */
	@InjectView(R.id.tv_ticket_adult_tax)
	TextView mAdultTaxTv;

	/** 儿童票价字段的TextView */
	@InjectView(R.id.tv_ticket_children_price)
	TextView mChildrenPriceTv;

	/** 儿童税费字段的TextView */
	@InjectView(R.id.tv_ticket_children_tax)
	TextView mChildrenTaxTv;

	/**
	 * Reports every scroll to onScrollChanged, which drives the round-trip title switching.
	 */
	@InjectView(R.id.my_scrollView)
	MyScrollView myScrollView;

	/**
	 * Slide-in price detail panel, opened and closed by onDetailInfoClick and also closed by the
	 * back key in onKeyUp.
	 */
	@InjectView(R.id.ticketContainer)
	RelativeLayout ticketContainer;

	@InjectView(R.id.detail_info)
	TextView detailInfo;

	/**
	 * 48 dp converted to pixels for the current screen density in initData2.
	 */
	private int ticketTitleHeight;
	/**
	 * Last price pushed in through showError; onDetailInfoClick opens the detail panel only when
	 * it is not the string "0".
	 */
	private String totalPrice;

	/** 第一个往返标题 */
	@InjectView(R.id.tvFlightType)
	TextView mFlightTypeTv;

	/** 第二个往返标题 */
	@InjectView(R.id.tvFlight2Type)
	TextView mFlight2TypeTv;

	/**
	 * 不需要邮寄地址
	 */
	@InjectView(R.id.cb_ticket_mail_no_address)
	RadioButton mNoMailAddressCb;

	/**
	 * 需要邮寄地址
	 */
	@InjectView(R.id.cb_ticket_mail_address)
	RadioButton mMailAddressCb;

	/**
	 * Ticket list; onScrollChanged measures its scroll bands against this list's height.
	 */
	@InjectView(R.id.lv_ticket)
	ScrollListView menuListView;

	@InjectView(R.id.post_mail_info)
	TextView mMailInfo;

	@InjectView(R.id.no_mail_info)
	TextView mNoMailInfo;

	/**
	 * Round-trip title texts, built by the presenter in initRoundTripTitles and drawn after the go
	 * and back icons.
	 */
	private String goTitle, backTitle;

	private Drawable goDrawable, backDrawable;

	/**
	 * These three flags form the state of updateTitleAnimation: each blocks a transition from
	 * repeating until another transition, or a scroll back to the top, sets it true again.
	 */
	private boolean titleGoShown = true;

	private boolean titleBackShown = true;

	private boolean titleHidden = true;

	/**
	 * Set in initData2 from the search type; onScrollChanged does nothing unless it is true.
	 */
	private boolean isReturnTrip = false;

	/**
	 * Each request code selects one branch in onActivityResult, and only a RESULT_OK reply enters
	 * it.
	 */
	public static final int REQUEST_SELECT_PASSENGER = 1;

	/** 添加乘机人界面 */
	public static final int REQUEST_ADD_PASSENGER = 10;

	public static final int REQUEST_MAIL_ADDRESS_EDIT = 2;
	/** 地址列表界面 */
	public static final int REQUEST_ADDRESS_LIST = 4;
	/**
	 * Used for a contact-picker result, whose URI is queried and passed to the presenter as a
	 * cursor.
	 */
	public static final int REQUEST_CONTACT = 100;

	public TicketPaymentActivity() {
		Class<Hack> hackClass = Hack.class;
	}

	/**
	 * Called by the base class to create the presenter. It goes through newPresenter so a subclass
	 * can supply another PassengerPresenter; all code here casts presenter to that type.
	 */
	@Override
	protected Presenter createPresenter() {
		return newPresenter();
	}

	protected PassengerPresenter newPresenter() {
		return new PassengerSelectPresenter();
	}

	/**
	 * Attached to the selected-passenger list each time showSelectedPassengers rebuilds it.
	 */
	AdapterView.OnItemClickListener personItemClickListener = new PassengerPickListener(
			this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_payment);
		// Must run before initData2, since it fills every @InjectView field that initData2 uses.
		ButterKnife.inject(this);
		initData2();
	}

	/**
	 * Runs from onCreate and again from onNewIntent, so it must tolerate a second run; the
	 * adapters are created once and only refilled with new data.
	 */
	@SuppressWarnings("unchecked")
	private void initData2() {
		// Measuring with UNSPECIFIED specs gives orderBottom a measured size before the first
		// layout pass.
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		orderBottom.measure(width, height);
		ticketTitleHeight = BiquUtils.dpToPx(getContext(), 48.0f);
		searchHistory = (SearchHistoryBean) getIntent().getParcelableExtra(
				SEARCH_INFO_KEY);
		// Unchecked cast: the extra must be a serialized List of Ticket. It may be null, and
		// getTickets then returns an empty list.
		tickets = (List<Ticket>) getIntent().getSerializableExtra(TICKET_INFO_KEY);

		ticketContainer.setOnTouchListener(new TicketInfoTouchListener(this));
		myScrollView.setScrollViewListener(this);
		mMailAddressArea.setOnClickListener(this);
		setRouteTitle();
		// Starts with the no-mail option selected.
		mNoMailAddressCb.setChecked(true);
		// The presenter's hasPassengers() result is passed as the adapter's international flag;
		// onClick passes the same value as "isInternat" to the add-passenger screen.
		showTickets(tickets, ((PassengerPresenter) presenter).hasPassengers(), searchHistory);
		// type 1: round trip
		if (searchHistory.getType() == 1) {
			isReturnTrip = true;
			// Only round trips build the go and back titles that the scroll animation shows.
			initRoundTripTitles();
		} else {
			isReturnTrip = false;
		}
		((PassengerPresenter) presenter).hideProgress();
		((PassengerPresenter) presenter).refreshView();
		// Before any passenger is selected, getPassengers returns an empty list, so this reads
		// "乘机人(共0人)最多添加N人", where N comes from the presenter.
		mTickedPersonCountTv.setText("乘机人(共" + getPassengers().size() + "人)最多添加"
				+ ((PassengerPresenter) presenter).getPassengerCount() + "人");

		mMailAddressCb.setOnClickListener(new MailAddressEnableListener(this));
		mNoMailAddressCb.setOnClickListener(new MailAddressDisableListener(this));
	}

	/** 设置title */
	private void setRouteTitle() {
		// type 0: one way
		if (searchHistory.getType() == 0) {
			// For one way, a current return leg swaps the cities, so the title reads to-city then
			// from-city with the one-way icon. Round trips always show from-city then to-city with
			// the go-back icon.
			if (searchHistory.isCurrentTypeRetrun()) {
				setTitleInfo(searchHistory.getToCity().getCity(),
						R.drawable.title_togo, searchHistory.getFromCity()
								.getCity());
			} else {
				setTitleInfo(searchHistory.getFromCity().getCity(),
						R.drawable.title_togo, searchHistory.getToCity()
								.getCity());
			}
		} else {
			setTitleInfo(searchHistory.getFromCity().getCity(),
					R.drawable.title_goback, searchHistory.getToCity()
							.getCity());
		}
	}

	/**
	 * 往返机票，设置两个标题
	 */
	@SuppressWarnings("deprecation")
	private void initRoundTripTitles() {
		// The go title comes from buildTicketDetail and the back title from buildTicketSummary,
		// both built from the same ticket list.
		goDrawable = getResources().getDrawable(R.drawable.ticketpayment_title_go);
		goTitle = ((PassengerPresenter) presenter).buildTicketDetail(tickets);

		backDrawable = getResources().getDrawable(R.drawable.ticketpayment_title_back);
		backTitle = ((PassengerPresenter) presenter).buildTicketSummary(tickets);
	}

	/**
	 * 更新标题显示
	 * 
	 * @param scrollDirect
	 */
	private void updateTitleAnimation(int scrollDirect) {
		// Directions come from onScrollChanged: -1 is scrolling up in the top band, 0 scrolling up
		// in the middle band, 1 scrolling down in the middle band, 2 scrolling down in the bottom
		// band. Direction -1 brings the title layout down from above by the small title's height
		// and clears titleGoShown until another transition sets it again.
		if (titleGoShown && scrollDirect == -1) {
			mFlight2TypeTv.setVisibility(View.GONE);
			mFlightTypeTv.setVisibility(View.VISIBLE);
			mFlightTypeTv.setText(BiquUtils.withLeadingIcon(goDrawable, goTitle));
			animateTitleView(mTitleLayout, -mLitlleLayout.getHeight(), 0, true,
					scrollDirect);
			mFlightTypeTv.clearAnimation();
			titleGoShown = false;
			titleBackShown = true;
			titleHidden = true;
		}
		// When titleBackShown is true, direction 1 slides the title layout up by its own height.
		// Direction 0 instead swaps in the go title from half a title height above and hides the
		// back title.
		if (titleBackShown) {
			if (scrollDirect == 1) {
				mFlight2TypeTv.setVisibility(View.GONE);
				mTitleLayout.setVisibility(View.VISIBLE);
				mFlightTypeTv.setVisibility(View.VISIBLE);
				mFlightTypeTv.setText(BiquUtils
						.withLeadingIcon(goDrawable, goTitle));
				animateTitleView(mTitleLayout, 0, -mTitleLayout.getHeight(),
						true, scrollDirect);
				titleBackShown = false;
				titleGoShown = true;
				titleHidden = true;
			}
			if (scrollDirect == 0) {
				mTitleLayout.setVisibility(View.GONE);
				mFlight2TypeTv.setVisibility(View.VISIBLE);
				mFlight2TypeTv.setText(BiquUtils.withLeadingIcon(backDrawable,
						backTitle));
				translateView(mFlight2TypeTv, 0, mTitleLayout.getHeight() / 2);

				mFlightTypeTv.setVisibility(View.VISIBLE);
				mFlightTypeTv.setText(BiquUtils
						.withLeadingIcon(goDrawable, goTitle));
				translateView(mFlightTypeTv, -mFlightTypeTv.getHeight() / 2, 0);
				mFlight2TypeTv.setVisibility(View.GONE);
				titleBackShown = false;
				titleGoShown = true;
				titleHidden = true;
			}
		}
		// Direction 2 runs once per pass into the bottom band. Both route titles slide in from
		// half a title height below, and titleHidden stays false until direction -1, 0 or 1 runs,
		// or the scroll returns to the top.
		if (titleHidden && scrollDirect == 2) {
			mTitleLayout.setVisibility(View.GONE);

			mFlightTypeTv.setVisibility(View.VISIBLE);
			mFlightTypeTv.setText(BiquUtils.withLeadingIcon(goDrawable, goTitle));
			translateView(mFlightTypeTv, mFlightTypeTv.getHeight() / 2, 0);

			mFlight2TypeTv.setVisibility(View.VISIBLE);
			mFlight2TypeTv.setText(BiquUtils.withLeadingIcon(backDrawable, backTitle));
			translateView(mFlight2TypeTv, mTitleLayout.getHeight() / 2, 0);
			titleHidden = false;
			titleGoShown = true;
			titleBackShown = true;
		}
	}

	/**
	 * Slides the target vertically over 300 ms. Horizontal deltas are 0 relative to the view
	 * itself, and from and to are absolute pixel offsets on the y axis. fillAfter keeps the end
	 * position, and the listener receives the scroll direction. The hide argument then sets GONE
	 * or VISIBLE right after the animation starts.
	 */
	private void animateTitleView(View target, float from, float to,
			boolean hide, int iScrollDirect) {
		AnimationSet animationSet = new AnimationSet(true);

		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.ABSOLUTE, from, TranslateAnimation.ABSOLUTE,
				to);
		translateAnimation.setDuration(300);
		translateAnimation.setInterpolator(new ConstantInterpolator(this));
		animationSet.setFillAfter(true);
		animationSet.addAnimation(translateAnimation);
		animationSet.setAnimationListener(new SlideAnimationListener(this,
				iScrollDirect));
		target.startAnimation(animationSet);
		if (hide) {
			target.setVisibility(View.GONE);
		} else {
			target.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same 300 ms vertical slide with fillAfter, but without the custom interpolator, listener or
	 * visibility change.
	 */
	void translateView(View target, float from, float to) {
		AnimationSet animationSet = new AnimationSet(true);

		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.ABSOLUTE, from, TranslateAnimation.ABSOLUTE,
				to);
		translateAnimation.setDuration(300);
		animationSet.setFillAfter(true);
		animationSet.addAnimation(translateAnimation);
		target.startAnimation(animationSet);
	}
	
	
	@Override
	protected int getTitleLayoutId() {
		return R.layout.flight_title_layout;
	}

	// 提交

	@OnClick(R.id.btn_pay_order_submit)
	void onSubmitClick() {
		// Hides the soft keyboard first. If the user is logged out, checkLogin shows its prompt
		// and the presenter is never called.
		BiquUtils.hideKeyboard(this);
		if (checkLogin()) {
			((PassengerPresenter) presenter).showProgress();
		}
	}

	/**
	 * 检测用户是否登陆，若没有登录，则弹出登录提示
	 * 
	 * @return true：已经登陆 false：没有登录
	 */
	private boolean checkLogin() {
		// Returns true at once for a logged-in user. Otherwise it shows a prompt whose confirm
		// button goes to LoginRedirectListener, then returns false straight away without waiting
		// for the dialog, so each caller simply stops.
		boolean isLogin = true;
		if (!UserCache.getInstance().isLoggedIn()) {
			final PromptDialog dialog = new PromptDialog(this);
			dialog.setContentText("您还未登录，登录后才能继续操作，是否登录？");
			dialog.setConfirmListener(new LoginRedirectListener(this, dialog));
			dialog.show();
			isLogin = false;
		}
		return isLogin;
	}

	@Override
	public void onPassengerPicked(PassengerBean passenger) {
		((PassengerPresenter) presenter).addPassenger(passenger);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
		passengerNameTv.setText(new PassengerBean().getName());
		passengerIdTv.setText(BiquUtils.documentTypeName(new PassengerBean()
				.getCtype()) + ":" + new PassengerBean().getCno());
	}

	// 添加乘机人
	@OnClick(R.id.btn_ticket_add_person)
	void onAddPassengerClick() {
		((PassengerPresenter) presenter).saveDraft();
	}

	// 获取联系人
	@OnClick(R.id.btn_ticket_save_contact)
	void onSaveContactClick() {
		((PassengerPresenter) presenter).clearPassengers();
	}

	/** Opens the passenger form filled in; the edited passenger comes back as REQUEST_SELECT_PASSENGER. */
	public void editPassenger(PassengerBean passenger) {
		Intent intent = new Intent(this, AddPassengerActivity.class);
		intent.putExtra(AddPassengerActivity.EXTRA_PASSENGER, passenger);
		startActivityForResult(intent, REQUEST_SELECT_PASSENGER);
	}

	/**
	 * Branches on request code plus RESULT_OK; any other result, such as a cancelled address pick,
	 * reaches the final else and hides the mail fields. onResume runs after this method, so a
	 * non-null selectedAddress is shown again there.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SELECT_PASSENGER && resultCode == Activity.RESULT_OK) {
			PassengerBean passenger = (PassengerBean) data
					.getSerializableExtra("KEY_CURRENT_PASSENGER_INFO");
			((PassengerPresenter) presenter).removePassenger(passenger);
		} else if (requestCode == REQUEST_ADD_PASSENGER && resultCode == Activity.RESULT_OK) {
			PassengerBean passenger = (PassengerBean) data
					.getSerializableExtra("KEY_CURRENT_PASSENGER_INFO");
			List<PassengerBean> passengers = getPassengers();
			// Reads the list held by the selected-passenger adapter, or an empty new list when
			// that adapter does not exist yet.
			if (BiquUtils.isEmpty2((Object) passengers)) {
				passengers.add(passenger);
				showSelectedPassengers(passengers);
				((PassengerPresenter) presenter).refreshView();
			}
		} else if (requestCode == REQUEST_MAIL_ADDRESS_EDIT && resultCode == Activity.RESULT_OK) {
			// Writes the raw values without the label prefixes and leaves selectedAddress
			// unchanged. If selectedAddress is set, onResume later overwrites these texts with its
			// labelled values.
			AddressBean chosenAddress = (AddressBean) data
					.getSerializableExtra("KEY_SELECT_ADDRESS");

			mMailNameTv.setText(chosenAddress.getReceiver());
			mMailAddressTv.setText(chosenAddress.getAddress());
			mMailPhoneTv.setText(chosenAddress.getPhone());
		} else if (requestCode == REQUEST_ADDRESS_LIST && resultCode == Activity.RESULT_OK) {
			selectedAddress = (AddressBean) data
					.getSerializableExtra("KEY_SELECT_ADDRESS");
			// A RESULT_OK reply without an address leaves the mail fields as they were.
			if (selectedAddress != null) {
				mAddMailAddressTipsTv.setVisibility(View.GONE);
				mMailAddressTv.setVisibility(View.VISIBLE);
				mMailPhoneTv.setVisibility(View.VISIBLE);
				mMailNameTv.setVisibility(View.VISIBLE);

				mMailAddressTv.setText("地址：" + selectedAddress.getAddress());
				mMailPhoneTv.setText("电话：" + selectedAddress.getPhone());
				mMailNameTv.setText("姓名：" + selectedAddress.getReceiver());

			}
		} else if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK) {
			Uri uri = data.getData();
			// managedQuery returns a cursor whose lifecycle the activity manages; moveToFirst
			// places it on the first row before the presenter reads it.
			Cursor cur = managedQuery(uri, null, null, null, null);
			cur.moveToFirst();
			((PassengerPresenter) presenter).loadFromCursor(cur);
		} else {
			mMailAddressTv.setVisibility(View.GONE);
			mMailPhoneTv.setVisibility(View.GONE);
			mMailNameTv.setVisibility(View.GONE);
			mAddMailAddressTipsTv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent has to come first, because initData2 reads its extras through getIntent.
		setIntent(intent);
		initData2();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts analytics page tracking under the fully qualified class name.
		MobclickAgent.onPageStart(getClass().getName().toString());
		// Repeats the labelled display from the address-list branch, so a chosen address survives
		// any return to this screen.
		if (selectedAddress != null) {
			mAddMailAddressTipsTv.setVisibility(View.GONE);
			mMailAddressTv.setVisibility(View.VISIBLE);
			mMailPhoneTv.setVisibility(View.VISIBLE);
			mMailNameTv.setVisibility(View.VISIBLE);

			mMailAddressTv.setText("地址：" + selectedAddress.getAddress());
			mMailPhoneTv.setText("电话：" + selectedAddress.getPhone());
			mMailNameTv.setText("姓名：" + selectedAddress.getReceiver());

		}
	}

	@Override
	public void onClick(View v) {
		// One handler for the mail area and the three buttons of the passenger selection popup;
		// their listeners are set in initData2 and showPassengerSelection.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.view_ticket_mail_address_area:
			if (checkLogin()) {
				intent = new Intent(this, AddressListActivity.class);
				intent.putExtra("KEY_IS_SELECT", true);
				startActivityForResult(intent, REQUEST_ADDRESS_LIST);
			}
			break;
		// The selection popup's OK button asks the presenter to restore its draft.
		case R.id.btn_pop_ok:
			((PassengerPresenter) presenter).restoreDraft();
			break;
		case R.id.btn_pop_off:
			passengerPopup.dismiss();
			break;
		case R.id.btn_ticket_add_person:
			passengerPopup.dismiss();
			intent = new Intent(this, AddPassengerActivity.class);
			// The current passengers travel as "dataSource", so the list the presenter returns
			// must be Serializable or this cast fails.
			intent.putExtra("isInternat",
					((PassengerPresenter) presenter).hasPassengers());
			intent.putExtra("dataSource",
					(Serializable) ((PassengerPresenter) presenter).getPassengers());
			startActivityForResult(intent, REQUEST_ADD_PASSENGER);
			break;
		default:
			break;
		}
	}

	@Override
	public List<Ticket> getTickets() {
		// Never returns null, so callers can iterate without checking.
		return tickets != null ? tickets : new ArrayList<Ticket>();
	}

	@Override
	public SearchHistoryBean getSearchHistory() {
		return searchHistory;
	}

	/**
	 * Requires login. The popup is 270 dp tall, using the density field to convert to pixels. It
	 * is built on the first call only; later calls just reshow it and refresh the adapter built
	 * from the first list.
	 */
	@Override
	public void showPassengers(List<PassengerBean> passengers) {
		BiquUtils.hideKeyboard(this);
		if (checkLogin()) {
			if (contactPopup == null) {
				View _passageView = inflater.inflate(
						R.layout.view_ticket_add_contact, null);
				_passageView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						(int) (270f * density)));
				_passageView.findViewById(R.id.btn_ticket_add_person)
						.setOnClickListener(new TicketPaymentConfirmListener(this));

				BQFooterRefreshListView _listView = (BQFooterRefreshListView) _passageView
						.findViewById(R.id.list_ticket_contact);
				contactAdapter = new PassengerAdapter(this, passengers);
				_listView.setAdapter(contactAdapter);
				contactPopup = new PushPopupWindow(this, _passageView);
				_listView
						.setOnItemClickListener(new ContactItemClickListener(this,
								passengers));
			}
			if (!contactPopup.isShowing()) {
				contactPopup.show();
				if (contactAdapter != null) {
					contactAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Inflates a fresh popup on every call, unlike the contact popup, but reuses the single check
	 * adapter and refills it with the given passengers and checked states. The click listeners are
	 * attached after the popup is shown.
	 */
	@Override
	public void showPassengerSelection(List<PassengerBean> passengers,
			ArrayList<Boolean> selection) {
		BiquUtils.hideKeyboard(this);
		if (checkLogin()) {
			View _passageView = inflater.inflate(R.layout.view_ticket_add_person,
					null);
			_passageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (270f * density)));
			TextView _okBtn = (TextView) _passageView
					.findViewById(R.id.btn_pop_ok);
			TextView _offBtn = (TextView) _passageView
					.findViewById(R.id.btn_pop_off);
			_offBtn.setText("取消");
			View addPerButton = _passageView
					.findViewById(R.id.btn_ticket_add_person);
			personListView = (ListView) _passageView
					.findViewById(R.id.list_ticket_person);

			passengerPopup = new PushPopupWindow(this, _passageView);
			if (passengerCheckAdapter == null) {
				passengerCheckAdapter = new PassengerCheckAdapter(getContext());
			}

			passengerCheckAdapter.setPassengers(passengers);
			passengerCheckAdapter.setCheckedStates(selection);
			personListView.setAdapter(passengerCheckAdapter);

			if (!passengerPopup.isShowing()) {
				passengerPopup.show();
				if (passengerCheckAdapter != null) {
					passengerCheckAdapter.notifyDataSetChanged();
				}
			}
			_okBtn.setOnClickListener(this);
			_offBtn.setOnClickListener(this);
			addPerButton.setOnClickListener(this);
		}
	}

	/**
	 * Refreshes the passenger count text, may prefill the contact from passengers.get(0) (so the
	 * list must be non-empty when both contact fields are empty), closes the selection popup if it
	 * is open, and rebinds the list before asking the presenter to refresh.
	 */
	@Override
	public void showSelectedPassengers(List<PassengerBean> passengers) {
		mTickedPersonCountTv.setText("乘机人(共" + passengers.size() + "人)最多添加"
				+ ((PassengerPresenter) presenter).getPassengerCount() + "人");
		if (BiquUtils.isEmpty2(mContactNameEt.getText().toString())
				&& BiquUtils.isEmpty2(mContactPhoneEt.getText().toString())) {
			mContactNameEt.setText(passengers.get(0).getName());
			mContactPhoneEt.setText(passengers.get(0).getPhone());
		}
		if (passengerPopup.isShowing()) {
			passengerPopup.dismiss();
		}
		if (passengerListAdapter == null) {
			passengerListAdapter = new SelectedPassengerAdapter(getContext());
		}
		listviewPersonArea.setAdapter(passengerListAdapter);
		passengerListAdapter.setPassengers(passengers);
		passengerListAdapter.notifyDataSetChanged();
		// Resizes the list to fit all its rows, because it sits inside the outer scroll view.
		BiquUtils.wrapListViewHeight(listviewPersonArea);
		listviewPersonArea.setOnItemClickListener(personItemClickListener);
		((PassengerPresenter) presenter).refreshView();
	}

	/**
	 * Despite its name, it records the total price for onDetailInfoClick and shows it with a yuan
	 * sign, e.g. "860" becomes "¥860".
	 */
	@Override
	public void showError(String price) {

		totalPrice = price;
		mAllPriceTv.setText("¥" + price);
	}

	@Override
	public void showTripInfo(String adultPrice, String childPrice,
			String adultTax, String childTax) {

		mAdultPriceTv.setText(adultPrice);
		mChildrenPriceTv.setText(childPrice);
		mAdultTaxTv.setText(adultTax);
		mChildrenTaxTv.setText(childTax);

	}
	@Override
	public void showContactInfo(String name, String phone) {

		mContactNameEt.setText(name);
		mContactPhoneEt.setText(phone);
	}
	/**
	 * Starts two activities as one stack. NEW_TASK|CLEAR_TASK on the main intent clears the
	 * existing task, and the payment screen lands on top. That screen gets the fragment class name
	 * and the order inside a Bundle under "activity_args".
	 */
	@Override
	public void showOrder(Order order) {

		Intent intentMain = new Intent(this, MainActivity.class);
		intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);

		Intent pay = new Intent(this, PayOrderActivity.class);
		pay.putExtra("activity_title", "必去收银台");
		pay.putExtra(PayOrderActivity.ORIGIN_TICKET_PAYMENT,
				"FROM_TICKET_PAYMENT");

		pay.putExtra("activity_name",
				PayOrderFragment.class.getName());
		Bundle arg = new Bundle();
		arg.putSerializable("order", order);
		pay.putExtra("activity_args", arg);
		startActivities(new Intent[] { intentMain, pay });
		finish();
	}
	/**
	 * The response description becomes the message and msg the title; the only button is handled
	 * by TicketPaymentDismissListener.
	 */
	@Override
	public void showResponseError(HttpResponse res, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("" + res.getDesc());
		builder.setTitle(msg);
		builder.setPositiveButton("确认", new TicketPaymentDismissListener(this));
		builder.create().show();
	}

	/**
	 * Returns an empty list until the first selection popup has created the check adapter.
	 */
	@Override
	public ArrayList<Boolean> getSelection() {
		return passengerCheckAdapter != null ? passengerCheckAdapter
				.getCheckedStates() : new ArrayList<Boolean>();
	}

	@Override
	public List<PassengerBean> getPassengers() {
		return passengerListAdapter != null ? passengerListAdapter
				.getPassengers() : new ArrayList<>();
	}

	/**
	 * Returns null while no address has been picked from the address list.
	 */
	@Override
	public AddressBean getAddress() {

		return this.selectedAddress;
	}

	@Override
	public String getPhone2() {
		
		return this.mContactNameEt.getText().toString();
	}

	@Override
	public String getEmail() {
		return this.mContactPhoneEt.getText().toString();
	}

	/**
	 * Adds the adult fare and adult tax parsed as ints, e.g. "1200" and "50" give 1250.0; text
	 * with anything other than an integer, such as "¥", throws NumberFormatException.
	 */
	@Override
	public double getPrice() {

		return Integer.parseInt(mAdultPriceTv.getText().toString())
				+ Integer.parseInt(mAdultTaxTv.getText().toString());
	}

	/**
	 * Adds the child fare and child tax the same way.
	 */
	@Override
	public double getTotalPrice() {

		return Integer.parseInt(mChildrenPriceTv.getText().toString())
				+ Integer.parseInt(mChildrenTaxTv.getText().toString());

	}

	@Override
	public boolean isValid() {
		
		return this.submitted;
	}

	/**
	 * The adapter is created once and refilled. The adult area is always shown. The child area is
	 * hidden as soon as any ticket has a zero child base fare and is never made visible here.
	 */
	@Override
	public void showTickets(List<Ticket> tickets, boolean isInternational,
			SearchHistoryBean searchHistory) {
		if (ticketListAdapter == null) {
			ticketListAdapter = new TicketAdapter2(getContext());
		}

		ticketListAdapter.setTickets(tickets);
		ticketListAdapter.setInternational(isInternational);
		ticketListAdapter.setSearchHistory(searchHistory);
		menuListView.setAdapter(ticketListAdapter);
		ticketListAdapter.notifyDataSetChanged();
		menuListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		viewTicketAdultArea.setVisibility(View.VISIBLE);
		for (Ticket ticket : tickets) {
			if (ticket.getCnnBaseFare() == 0) {
				viewTicketChildrenArea.setVisibility(View.GONE);
				break;
			}
		}
	}

	@Override
	protected View.OnClickListener createBackClickListener() {
		// The title bar's back button goes through TicketPaymentCheckoutListener instead of
		// finishing directly.
		return new TicketPaymentCheckoutListener(this);
	}


	/**
	 * Bands are measured against the ticket list height h, using integer division. With h = 800,
	 * scrolling up with y in 100..200 sends -1 and y in 201..599 sends 0. Scrolling down with y in
	 * 201..599 sends 1 and y in 601..800 sends 2. A scroll with no vertical change sends nothing.
	 */
	@Override
	public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
		if (isReturnTrip) {
			// Reaching the top sets all three flags true again, so each transition can run once
			// more.
			if (y <= 0) {
				titleGoShown = true;
				titleBackShown = true;
				titleHidden = true;
			}

			if (oldy > y) {
				if (y >= menuListView.getHeight() / 8
						&& y <= menuListView.getHeight() / 4) {
					updateTitleAnimation(-1);
				}
				if (y > menuListView.getHeight() / 4
						&& y < menuListView.getHeight() * 3 / 4) {
					updateTitleAnimation(0);
				}
			} else if (oldy < y) {
				if (y > menuListView.getHeight() / 4
						&& y < menuListView.getHeight() * 3 / 4) {
					updateTitleAnimation(1);
				}
				if (y > menuListView.getHeight() * 3 / 4
						&& y <= menuListView.getHeight()) {
					updateTitleAnimation(2);
				}
			}
		}
	}

	/**
	 * Round-trip breakdown: both legs and both totals are shown, and the child lines follow
	 * childCount. Every line reads "¥" + price + "×" + count, e.g. "1200" with 2 adults gives
	 * "¥1200×2".
	 */
	@Override
	public void showOrderDetail(String adultPrice, String childPrice, String adultTax,
			String childTax, String returnAdultPrice, String returnChildPrice,
			String returnAdultTax, String returnChildTax, String tripTotal,
			String returnTotal, int adultCount, int childCount) {
		returnArea.setVisibility(View.VISIBLE);
		tripTotalArea.setVisibility(View.VISIBLE);
		if (childCount != 0) {
			childTicketArea.setVisibility(View.VISIBLE);
			childReturnArea.setVisibility(View.VISIBLE);
		} else {
			childTicketArea.setVisibility(View.GONE);
			childReturnArea.setVisibility(View.GONE);
		}
		adultTripNum.setText("¥" + adultPrice + "×" + adultCount);
		taxTripNum.setText("¥" + adultTax + "×" + adultCount);
		childTripNum.setText("¥" + childPrice + "×" + childCount);
		taxTripCount.setText("¥" + childTax + "×" + childCount);
		this.tripTotal.setText("¥" + tripTotal);
		adultReturnNum.setText("¥" + returnAdultPrice + "×" + adultCount);
		taxReturnNum.setText("¥" + returnAdultTax + "×" + adultCount);
		childReturnNum.setText("¥" + returnChildPrice + "×" + childCount);
		taxReturnCount.setText("¥" + returnChildTax + "×" + childCount);
		this.returnTotal.setText("¥" + returnTotal);
	}
	/**
	 * Single-leg breakdown: hides the leg title, return area, trip total and underline, and shows
	 * the child line only when childCount is nonzero.
	 */
	@Override
	public void showTripDetail(String adultPrice, String childPrice, String adultTax, String childTax,
			int adultCount, int childCount) {
		if (childCount != 0) {
			childTicketArea.setVisibility(View.VISIBLE);
		} else {
			childTicketArea.setVisibility(View.GONE);
		}
		tripTitle.setVisibility(View.GONE);
		returnArea.setVisibility(View.GONE);
		tripTotalArea.setVisibility(View.GONE);
		underLine.setVisibility(View.GONE);
		adultTripNum.setText("¥" + adultPrice + "×" + adultCount);
		taxTripNum.setText("¥" + adultTax + "×" + adultCount);
		childTripNum.setText("¥" + childPrice + "×" + childCount);
		taxTripCount.setText("¥" + childTax + "×" + childCount);
	}
	/**
	 * Like showTripDetail, but it also toggles the return child area with childCount.
	 */
	@Override
	public void showSegment(String adultPrice, String childPrice, String adultTax, String childTax,
			int adultCount, int childCount) {
		if (childCount != 0) {
			childTicketArea.setVisibility(View.VISIBLE);
			childReturnArea.setVisibility(View.VISIBLE);
		} else {
			childTicketArea.setVisibility(View.GONE);
			childReturnArea.setVisibility(View.GONE);
		}
		tripTitle.setVisibility(View.GONE);
		returnArea.setVisibility(View.GONE);
		tripTotalArea.setVisibility(View.GONE);
		underLine.setVisibility(View.GONE);
		adultTripNum.setText("¥" + adultPrice + "×" + adultCount);
		taxTripNum.setText("¥" + adultTax + "×" + adultCount);
		childTripNum.setText("¥" + childPrice + "×" + childCount);
		taxTripCount.setText("¥" + childTax + "×" + childCount);
	}

	/**
	 * True while the price detail panel is closed; onDetailInfoClick and onKeyUp switch it.
	 */
	boolean ticketDetailHidden = true;

	@OnClick(R.id.detail_info)
	public void onDetailInfoClick() {
		// The arrow is reset to up first. A tap while the panel is closed and the total is "0"
		// changes nothing else.
		detailInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.arrow_up, 0);
		// Opening the panel also calls the presenter's submit; closing it plays the out animation
		// and restores the up arrow.
		if (!totalPrice.equals("0") && ticketDetailHidden) {
			ticketDetailHidden = false;
			ticketContainer.setVisibility(View.VISIBLE);
			ticketContainer.setClickable(true);
			Animation ani = AnimationUtils.loadAnimation(this,
					R.anim.ticket_info_in);
			ticketContainer.startAnimation(ani);
			detailInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.arrow_down, 0);
			((PassengerPresenter) presenter).submit();
		} else if (!ticketDetailHidden) {
			Animation ani = AnimationUtils.loadAnimation(this,
					R.anim.ticket_info_out);
			ticketContainer.startAnimation(ani);
			ticketContainer.setVisibility(View.GONE);
			detailInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.arrow_up, 0);
			ticketDetailHidden = true;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back while the panel is visible closes it the same way onDetailInfoClick does and skips
		// super.onKeyUp, so the default back handling does not run; any other key goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& ticketContainer.getVisibility() == View.VISIBLE) {
			Animation ani = AnimationUtils.loadAnimation(this,
					R.anim.ticket_info_out);
			ticketContainer.startAnimation(ani);
			ticketDetailHidden = true;
			detailInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.arrow_up, 0);
			ticketContainer.setVisibility(View.GONE);
		} else {
			return super.onKeyUp(keyCode, event);
		}
		return false;
	}

	/**
	 * 返回当前的invalid状态
	 */
	boolean submitted = false;
	/**
	 * Shows a dialog that cannot be cancelled by back or an outside tap. "重选" goes to
	 * TicketPaymentRetryListener with goBack, and "取消" to TicketPaymentCancelListener.
	 */
	@Override
	public void setSubmitEnabled(String error, final boolean goBack) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setCancelable(false);
		builder.setMessage(error);
		builder.setTitle("提示");
		builder.setPositiveButton("重选", new TicketPaymentRetryListener(this, goBack));
		builder.setNegativeButton("取消", new TicketPaymentCancelListener(this));
		builder.create().show();
	}

}
