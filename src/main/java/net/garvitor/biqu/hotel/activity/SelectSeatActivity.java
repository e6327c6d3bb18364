/*
 * Shows the cabin and fare choices for one flight itinerary and lets the user pick a ticket.
 * onCreate reads the search history, the chosen TicketPackage, a session id and a cabin name from
 * the Intent, binds the views, fills the flight card, then asks the SelectSeatContract presenter
 * to load seats for the current cabin. The presenter answers through the View callbacks, which
 * fill the list, the empty view, the route dates and the tab labels. The two cabin tabs share
 * cabinType and tabIndex; switching tabs slides an underline before the presenter is asked to show
 * that cabin's tickets. isChangeMode picks between the outbound and return layouts and decides
 * which screen gets the updated search history when a ticket is chosen.
 */
package net.garvitor.biqu.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.hotel.R;
import net.garvitor.biqu.hotel.adapter.SelectSeatAdapter;
import net.garvitor.biqu.hotel.listener.OnTicketSelectListener;
import net.garvitor.biqu.hotel.mvp.contract.SelectSeatContract;
import net.garvitor.biqu.hotel.mvp.presenter.SelectSeatPresenter;

public class SelectSeatActivity extends MvpBaseActivity implements OnTicketSelectListener,
		SelectSeatContract.View {

	public static final String EXTRA_MIN_PRICE = "MIN_PRICE";
	/**
	 * Read as a string in onCreate and copied into cabinType, so it carries one of the CABIN_*
	 * names rather than a boolean.
	 */
	public static final String EXTRA_IS_BUSINESS = "KEY_IS_BUSINESS";
	public static final String EXTRA_SESSION_ID = "KEY_SESSION_ID";
	public static final String EXTRA_TITLE_CABIN = "TITLE_INFO_CABIN";
	public static final String CABIN_ECONOMY = "ECONOMY";
	public static final String CABIN_FIRST = "FIRST";
	public static final String CABIN_BUSINESS = "BUSINESS";
	public static final String EXTRA_REDIS_KEY = "KEY_REDISKEY";

	/**
	 * Tab index 1 is economy and 2 is business; the screen starts on economy.
	 */
	private static final int DEFAULT_TAB = 1;
	private HotelSearchHistory searchHistory;
	private TicketPackage ticketPackage;
	private ListView ticketListView;
	private RelativeLayout emptyView;
	private LinearLayout discountHeader;
	private LinearLayout transferArea;
	private TextView flightTypeText;
	private TextView ticketStartTimeText; // 出发时间
	private TextView startAirportText;
	private TextView arriveTimeText;
	private TextView arriveAirportText;
	private TextView goTimeText; // 飞机行驶时间
	private TextView companyText;
	private ImageView transferCompanyIcon;
	private ImageView companyIcon;
	private TextView transferStartTimeText;
	private TextView transferArriveTimeText;
	private TextView transferStartAirportText;
	private TextView transferArriveAirportText;
	private TextView transferGoTimeText;
	private TextView transferInfoText;
	private TextView transferCompanyText;
	private TextView economyTab;
	private TextView businessTab;
	private TextView underlineView;
	private TextView cabinPriceText;
	/**
	 * Half the screen width in pixels, used as the underline's width and as the distance it
	 * slides. It is set in loadData before any tab switch reads it.
	 */
	private int halfScreenWidth;
	private SelectSeatAdapter seatAdapter;
	/**
	 * Set by the presenter through setDestSessionId and forwarded when a ticket is chosen; it
	 * stays null until then.
	 */
	private String destSessionId;
	private TextView singleLineFlyText;
	private TextView backLineFlyText;
	private TextView departTimeText;
	private TextView arrivalTimeText;
	private TextView transferDepartTimeText;
	private TextView transferArrivalTimeText;

	private String sessionId;
	/**
	 * Airport display names built in bindTicketInfo. showRouteInfo appends terminal names to them,
	 * so they start as empty strings rather than null.
	 */
	private String departAirport = "";
	private String arrivalAirport = "";
	private String transitAirport = "";
	private String transitArrivalAirport = "";
	private int tabIndex = DEFAULT_TAB;
	private String cabinType = CABIN_ECONOMY;
	private float fromOffset = 0.0f;
	private float toOffset = 0.0f;
	/**
	 * Difference between the previous and the new tab index. The tab selectors animate only when
	 * it is exactly 1 or -1.
	 */
	private int tabDelta = 0;
	/**
	 * Set from the KEY_CHANGE_IS_CURRENT_TYPE extra. When true, the screen picks the return leg
	 * and the discount header shows the outbound flight already chosen.
	 */
	private boolean isChangeMode = false;

	@Override
	protected BasePresenter addLeftView() {
		// Delegates to createPresenter, so a subclass can supply a different presenter by
		// overriding that method.
		return this.createPresenter();
	}

	protected SelectSeatContract.Presenter createPresenter() {
		return new SelectSeatPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_seat);

		// loadData and bindTicketInfo dereference the search history and the ticket package
		// without null checks, so the caller must supply both.
		searchHistory = getIntent().getParcelableExtra("hotel_search_history");
		isChangeMode = getIntent()
				.getBooleanExtra("KEY_CHANGE_IS_CURRENT_TYPE", false);
		ticketPackage = getIntent().getParcelableExtra(
				"KEY_CHANGE_TICKET_INFO");
		sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
		// Any non-null value replaces the economy default. loadData then switches to the business
		// tab for every value other than ECONOMY.
		if (getIntent().getStringExtra(EXTRA_IS_BUSINESS) != null) {
			cabinType = getIntent().getStringExtra(EXTRA_IS_BUSINESS);
		}
		// The views must be bound before loadData writes to them, and the listeners are attached
		// last.
		bindViews();
		loadData();
		initListeners();
	}

	private void bindViews() {
		discountHeader = (LinearLayout) findViewById(R.id.head_discount);
		flightTypeText = (TextView) findViewById(R.id.tvFlightType);
		ticketStartTimeText = (TextView) findViewById(R.id.tv_ticket_start_time);
		startAirportText = (TextView) findViewById(R.id.tv_ticket_start_airport);
		arriveTimeText = (TextView) findViewById(R.id.tv_ticket_arrive_time);
		arriveAirportText = (TextView) findViewById(R.id.tv_ticket_arrive_airport);
		companyText = (TextView) findViewById(R.id.tv_ticket_company);
		goTimeText = (TextView) findViewById(R.id.tv_ticket_go_time);
		transferCompanyIcon = (ImageView) findViewById(R.id.iv_ticket_transfer_company);
		companyIcon = (ImageView) findViewById(R.id.iv_ticket_company);
		transferStartTimeText = (TextView) findViewById(R.id.tv_ticket_transfer_start_time);
		transferArriveTimeText = (TextView) findViewById(R.id.tv_ticket_transfer_arrive_time);
		transferStartAirportText = (TextView) findViewById(R.id.tv_ticket_transfer_start_airport);
		transferArriveAirportText = (TextView) findViewById(R.id.tv_ticket_transfer_arrive_airport);
		singleLineFlyText = (TextView) findViewById(R.id.tv_flight_single_line_fly);
		transferInfoText = (TextView) findViewById(R.id.tv_flight_transfer_info);
		transferCompanyText = (TextView) findViewById(R.id.tv_ticket_transfer_company);
		transferGoTimeText = (TextView) findViewById(R.id.tv_ticket_transfer_go_time);
		backLineFlyText = (TextView) findView(R.id.tv_flight_back_line_fly);
		departTimeText = (TextView) findViewById(R.id.dpa_time);
		arrivalTimeText = (TextView) findViewById(R.id.arr_time);
		transferDepartTimeText = (TextView) findViewById(R.id.dpa_time_zhuan);
		transferArrivalTimeText = (TextView) findViewById(R.id.arr_time_zhuan);

		ticketListView = (ListView) findViewById(R.id.listview_ticket_chil);
		economyTab = (TextView) findViewById(R.id.tv_search_economy);
		businessTab = (TextView) findViewById(R.id.tv_search_business);
		emptyView = (RelativeLayout) findViewById(R.id.empty_view);
		transferArea = (LinearLayout) findViewById(R.id.view_ticket_transfer_area);
		underlineView = (TextView) findViewById(R.id.underline);
		cabinPriceText = (TextView) findView(R.id.cabin_price_show);
	}

	private void loadData() {
		if (isChangeMode) {
			// In change mode the title runs from the destination back to the origin, and the
			// header shows the outbound flight picked earlier.
			setCityTitle("返程：" + searchHistory.getToCity().getName(),
					R.drawable.title_togo, searchHistory.getFromCity()
							.getName());
			discountHeader.setVisibility(View.VISIBLE);
			showOutboundHeader();
		} else {
			setCityTitle("去程：" + searchHistory.getFromCity().getName(),
					R.drawable.title_togo, searchHistory.getToCity().getName());
			discountHeader.setVisibility(View.GONE);
		}
		seatAdapter = new SelectSeatAdapter(this, searchHistory,
				isChangeMode);
		ticketListView.setAdapter(seatAdapter);
		// For example, a screen 1080 pixels wide gives 540: the underline covers one tab and
		// slides 540 pixels between them.
		halfScreenWidth = DisplayUtils.getScreenSize(this).x / 2;
		underlineView.setWidth(halfScreenWidth);
		flightTypeText.setVisibility(View.GONE);
		ticketListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		emptyView.setVisibility(View.GONE);

		bindTicketInfo(ticketPackage);

		// The request already uses cabinType as read from the Intent.
		loadTickets();

		// Passing true slides the underline to the business tab without asking the presenter to
		// show business tickets, because loadTickets has already requested that cabin.
		if (!cabinType.equals(CABIN_ECONOMY)) {
			selectBusiness(true);
		}
	}

	private void initListeners() {
		emptyView.setOnClickListener(new net.garvitor.biqu.common.util.helper.OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				// Tapping the empty view repeats the load for the current cabin.
				reloadTickets();
			}
		});

		findViewById(R.id.cabin_search_business).setOnClickListener(
				new net.garvitor.biqu.common.util.helper.OnSingleClickListener() {
					@Override
					public void onSingleClick(View v) {
						// Each tab click is logged with its own event id before the switch.
						PageTracker.trackEvent(SelectSeatActivity.this, new PageTracker.TrackEvent("ac48"));
						selectBusiness(false);
					}
				});

		findViewById(R.id.cabin_search_economy).setOnClickListener(
				new net.garvitor.biqu.common.util.helper.OnSingleClickListener() {
					@Override
					public void onSingleClick(View v) {
						PageTracker.trackEvent(SelectSeatActivity.this, new PageTracker.TrackEvent("ac47"));
						selectEconomy();
					}
				});
	}

	private void loadTickets() {
		// The progress dialog opened here is closed by showTickets or showEmptyView when the
		// presenter answers. The request uses the search source, the package's flight mark and the
		// current cabinType.
		showDefaultProgressDialog("加载中...");
		((SelectSeatContract.Presenter) presenter).loadSeats(searchHistory.getSrc(), ticketPackage.getFlightMark(),
				cabinType);
	}

	private void showOutboundHeader() {
		TextView oyearHead = (TextView) findViewById(R.id.oyear_head);
		TextView oTimeHead = (TextView) findViewById(R.id.otime_head);
		TextView oPriceHead = (TextView) findViewById(R.id.oprice_head);
		// Reads the first route of the first ticket in the history, which is the outbound leg
		// chosen earlier. With no tickets, the header fields keep their layout text.
		if (!CommonUtils.isEmpty(searchHistory.getTicketList())) {
			Route route = searchHistory.getTicketList().get(0).getRoutes()
					.get(0);
			if (!CommonUtils.isEmpty(route.getDepartureDate())) {
				// Reformats a yyyy-MM-dd date to MM-dd and appends the weekday in brackets.
				oyearHead.setText(DateUtils.formatDate(
						route.getDepartureDate(), "yyyy-MM-dd", "MM-dd")
						+ " ("
						+ DateUtils.getWeekDay(route.getDepartureDate())
						+ ") ");
			}

			// The time range is shown only when both ends are present.
			if (!CommonUtils.isEmpty(route.getDepartureTime())
					&& !CommonUtils.isEmpty(route.getArrivalTime())) {
				oTimeHead.setText(route.getDepartureTime() + "-"
						+ route.getArrivalTime());
			}

			// A discount larger than the base fare is shown as 0 rather than a negative price. For
			// example, a base of 500 with a discount of 600 gives ¥0.
			if (searchHistory.getTicketList().get(0).getAdtDiscountAmount() != 0) {
				double price = searchHistory.getTicketList().get(0).getAdtBaseFare()
						- searchHistory.getTicketList().get(0).getAdtDiscountAmount();
				oPriceHead.setText("¥" + BiquUtils.formatNumber(price <= 0 ? 0.0 : price));
			} else {
				oPriceHead.setText("¥"
						+ BiquUtils.formatNumber(searchHistory.getTicketList()
								.get(0).getAdtBaseFare()));
			}
		}
	}

	/**
	 * Recolours the tabs and sets the cabin. Coming from business, tabIndex 2 gives a delta of 1,
	 * so the underline slides from halfScreenWidth back to 0. Pressing economy again gives a delta
	 * of 0: nothing animates and the presenter is not asked to refresh.
	 */
	void selectEconomy() {
		businessTab.setTextColor(getResources().getColor(R.color.color_727271));
		economyTab.setTextColor(getResources().getColor(R.color.color_cc9f36));
		cabinPriceText.setTextColor(getResources().getColor(R.color.color_727271));
		cabinType = CABIN_ECONOMY;
		tabDelta = tabIndex - 1;
		tabIndex = 1;

		switch (tabDelta) {
		case 1:
			fromOffset = halfScreenWidth;
			toOffset = 0.0f;
			animateSlide(fromOffset, toOffset, false);
			break;
		}

	}

	/**
	 * Coming from economy, tabIndex 1 gives a delta of -1, so the underline slides from 0 to
	 * halfScreenWidth. A repeated press gives 0 and only recolours the tabs.
	 */
	void selectBusiness(boolean isFromOnCreate) {
		businessTab.setTextColor(getResources().getColor(R.color.color_cc9f36));
		economyTab.setTextColor(getResources().getColor(R.color.color_727271));
		cabinPriceText.setTextColor(getResources().getColor(R.color.color_cc9f36));
		cabinType = CABIN_BUSINESS;
		tabDelta = tabIndex - 2;
		tabIndex = 2;
		switch (tabDelta) {
		case -1:
			fromOffset = 0;
			toOffset = halfScreenWidth;
			animateSlide(fromOffset, toOffset, isFromOnCreate);
			break;
		}
	}

	void reloadTickets() {
		loadTickets();
	}

	@Override
	protected int getTitleLayoutId() {
		return R.layout.flight_title_layout;
	}

	@Override
	public String getPageName() {
		return "yd";
	}


	/**
	 * Fills the flight card from the package. A transit package fills both legs, with the first
	 * leg ending at the transit airport and the second starting there. A direct one hides the
	 * transfer area.
	 */
	private void bindTicketInfo(TicketPackage ticketPackage) {
		if (ticketPackage.isTransit()) {
			// In a transit itinerary the first leg arrives at the transit airport, so
			// arrivalAirport and transitAirport get the same name.
			arrivalAirport = BiquUtils.translateAirlineName(ticketPackage
					.getTransitAirPort());
			transitAirport = BiquUtils.translateAirlineName(ticketPackage
					.getTransitAirPort());
			transitArrivalAirport = BiquUtils.translateAirlineName(ticketPackage
					.getArrivalAirport());
			transferGoTimeText.setText(ticketPackage
					.getDuration2());
			transferInfoText.setText("中转" + ticketPackage.getTransitCity()
					+ "    停留" + ticketPackage.getTransitStayTime());
			transferStartTimeText.setText(ticketPackage
					.getTransitdepartTime());
			transferArriveTimeText.setText(ticketPackage.getArrivalTime());
			transferStartAirportText
					.setText(transitAirport);
			transferArriveAirportText
					.setText(transitArrivalAirport);
			String marks = ticketPackage.getMarks();
			// The marks hold four fields a leg; the first leg's flight info, then the second's (the
			// modular formatMark(marks, 2/3) of a transfer, formatMark(marks, 1) of a direct flight:
			// a guess at what those indexes meant).
			companyText.setText(BiquUtils.extractFlightInfo(marks, 1));
			transferCompanyText.setText(BiquUtils.extractFlightInfo(marks, 2));
			// For a transfer, the first row's arrival time is the arrival at the transit stop; the
			// final arrival time goes to the transfer row.
			arriveTimeText.setText(ticketPackage
					.getTransitArrivalTime());
			arriveAirportText.setText(arrivalAirport);
			transferCompanyIcon.setImageDrawable(BiquUtils.loadAirlineLogo(
					this, ticketPackage.getAirline()));
		} else {
			transferArea.setVisibility(View.GONE);
			companyText.setText(BiquUtils.extractFlightInfo(ticketPackage.getMarks(), 1));
			arriveTimeText.setText(ticketPackage.getArrivalTime());
			arrivalAirport = BiquUtils.translateAirlineName(ticketPackage
					.getArrivalAirport());
			arriveAirportText.setText(arrivalAirport);
		}
		singleLineFlyText.setVisibility(View.VISIBLE);
		backLineFlyText.setVisibility(View.VISIBLE);
		departAirport = BiquUtils.translateAirlineName(ticketPackage
				.getDepartAirport());
		startAirportText.setText(departAirport);
		String duration = ticketPackage.getDuration1();
		// A duration with no extra minutes drops its trailing "00m": for example "2h00m" becomes
		// "2h", while "2h05m" stays as it is.
		String gotime = duration.endsWith("00m") ? duration.substring(0,
				duration.length() - 3) : duration;
		goTimeText.setText(gotime);
		ticketStartTimeText.setText(ticketPackage.getDepartTime());
		companyIcon.setImageDrawable(BiquUtils.loadAirlineLogo(this,
				ticketPackage.getAirline()));
	}

	private void animateSlide(float start, float end, boolean isFromOnCreate) {
		// Only the X coordinate moves, in absolute pixels; Y stays at zero relative to the view.
		TranslateAnimation slide = new TranslateAnimation(
				Animation.ABSOLUTE, start, Animation.ABSOLUTE, end,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		slide.setDuration(200);
		// Keeps the underline at its end offset after the 200 ms run, because the animation alone
		// does not move the view's layout position.
		slide.setFillAfter(true);
		slide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// The presenter is asked to show the chosen cabin only after the slide ends, and
				// not for the initial slide started from loadData. cabinType is read at that
				// moment, so it reflects the most recent tab press.
				if (!isFromOnCreate) {
					if (cabinType.equals(CABIN_ECONOMY))
						((SelectSeatContract.Presenter) presenter).showEconomyTickets();
					else
						((SelectSeatContract.Presenter) presenter).showBusinessTickets();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationStart(Animation animation) {}

		});
		underlineView.startAnimation(slide);
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void showEconomyNoTicket() {
		economyTab.setText("经济舱(无票)");
	}

	@Override
	public void showBusinessPrice(double price) {
		// A price of exactly 0 is the no-ticket case. Any other value is formatted after the
		// currency symbol resource, and the business tab label is reset on every call.
		if (price == 0) {
			cabinPriceText.setText("(无票)");
		} else {
			cabinPriceText.setText(getResources()
					.getString(R.string.price_icon) + BiquUtils.formatNumber(price));
		}
		businessTab.setText("商务/头等舱");
	}

	@Override
	public void showRouteInfo(List<Ticket> tickets) {
		// Adds per-leg dates, terminals and stop labels from the first route of the first ticket.
		// With an empty list, the four date views are hidden instead.
		if (!tickets.isEmpty()) {
			Route route = tickets.get(0).getRoutes().get(0);

			String departureDate;
			String arrivalDate;
			String departureDate1;
			String arrivalDate1;

			// The two-leg layout is used only when the package is transit and names a transit
			// city. It then reads segments 0 and 1, so the route must have at least two segments.
			if (ticketPackage.isTransit()
					&& !CommonUtils
							.isEmpty(ticketPackage.getTransitCity())) {

				departureDate = route.getSegments().get(0)
						.getDepartureDate();
				arrivalDate = route.getSegments().get(0).getArrivalDate();
				departureDate1 = route.getSegments().get(1)
						.getDepartureDate();
				arrivalDate1 = route.getSegments().get(1).getArrivalDate();

				String one = DateUtils
						.formatDate(departureDate, "yyyy-MM-dd", "MM-dd")
						+ " "
						+ DateUtils.getWeekDay(departureDate);
				String two = DateUtils
						.formatDate(arrivalDate, "yyyy-MM-dd", "MM-dd")
						+ " "
						+ DateUtils.getWeekDay(arrivalDate);
				String three = DateUtils
						.formatDate(departureDate1, "yyyy-MM-dd", "MM-dd")
						+ " "
						+ DateUtils.getWeekDay(departureDate1);
				String four = DateUtils
						.formatDate(arrivalDate1, "yyyy-MM-dd", "MM-dd")
						+ " "
						+ DateUtils.getWeekDay(arrivalDate1);

				departTimeText.setText(one);
				arrivalTimeText.setText(two);
				transferDepartTimeText.setText(three);
				transferArrivalTimeText.setText(four);

				String ticketDepartTerminal = route.getSegments().get(0)
						.getTerminal();
				String ticketArrivalTerminal = route.getSegments().get(0)
						.getTerminalArrival();
				String ticketTransferDepartTerminal = route.getSegments()
						.get(1).getTerminal();
				String ticketTransferArrivalTerminal = route.getSegments()
						.get(1).getTerminalArrival();

				// Terminals are appended to the airport names from bindTicketInfo. An empty
				// terminal leaves the plain name in place.
				if (!CommonUtils.isEmpty(ticketDepartTerminal)) {
					startAirportText.setText(departAirport
							+ ticketDepartTerminal);
				}
				if (!CommonUtils.isEmpty(ticketArrivalTerminal)) {
					arriveAirportText.setText(arrivalAirport
							+ ticketArrivalTerminal);
				}
				if (!CommonUtils.isEmpty(ticketTransferDepartTerminal)) {
					transferStartAirportText
							.setText(transitAirport
									+ ticketTransferDepartTerminal);
				}
				if (!CommonUtils.isEmpty(ticketTransferArrivalTerminal)) {
					transferArriveAirportText.setText(transitArrivalAirport
							+ ticketTransferArrivalTerminal);
				}

			} else {
				departureDate = route.getSegments().get(0)
						.getDepartureDate();
				arrivalDate = route.getSegments().get(0).getArrivalDate();
				String one = DateUtils
						.formatDate(departureDate, "yyyy-MM-dd", "MM-dd")
						+ " "
						+ DateUtils.getWeekDay(departureDate);
				String two = DateUtils
						.formatDate(arrivalDate, "yyyy-MM-dd", "MM-dd")
						+ " "
						+ DateUtils.getWeekDay(arrivalDate);

				departTimeText.setText(one);
				arrivalTimeText.setText(two);
				String ticketDepartTerminal = route.getSegments().get(0)
						.getTerminal();
				String ticketArrivalTerminal = route.getSegments().get(0)
						.getTerminalArrival();
				if (!CommonUtils.isEmpty(ticketDepartTerminal)) {
					startAirportText.setText(departAirport
							+ ticketDepartTerminal);
				}
				if (!CommonUtils.isEmpty(ticketArrivalTerminal)) {
					arriveAirportText.setText(arrivalAirport
							+ ticketArrivalTerminal);
				}
			} // 经停
			// The second segment's stop data sets the return-line label, and the first segment's
			// sets the single-line label below. A null stop count leaves the label unchanged; "0"
			// or empty gives 直飞; otherwise the label shows the stop city followed by (停), or 经停
			// when no city is given.
			if (route.getSegments().size() > 1) {
				if (route.getSegments().get(1).getStopTimes() != null) {
					if ("0".equals(route.getSegments().get(1).getStopTimes())
							|| CommonUtils.isEmpty(route.getSegments().get(1)
									.getStopTimes())) {
						backLineFlyText.setText("直飞");
					} else {
						if (CommonUtils.isEmpty(route.getSegments().get(1)
								.getStopCity())) {
							backLineFlyText.setText("经停");
						} else {
							backLineFlyText.setText(route.getSegments().get(1)
									.getStopCity() + "(停)");
						}
					}
				}
			}

			// Same rules as above, applied to the first segment for the single-line label.
			if (route.getSegments().get(0).getStopTimes() != null) {
				if ("0".equals(route.getSegments().get(0).getStopTimes())
						|| CommonUtils.isEmpty(route.getSegments().get(0)
								.getStopTimes())) {
					singleLineFlyText.setText("直飞");
				} else {
					if (CommonUtils.isEmpty(route.getSegments().get(0)
							.getStopCity())) {
						singleLineFlyText.setText("经停");
					} else {
						singleLineFlyText.setText(route.getSegments().get(0)
								.getStopCity() + "(停)");
					}
				}
			}
		} else {
			departTimeText.setVisibility(View.GONE);
			arrivalTimeText.setVisibility(View.GONE);
			transferDepartTimeText.setVisibility(View.GONE);
			transferArrivalTimeText.setVisibility(View.GONE);
		}
	}

	@Override
	public void showTickets(List<Ticket> tickets) {
		// Closes the loading dialog and swaps the empty view for the list. The adapter takes the
		// new list and redraws.
		dismissProgressDialog();
		emptyView.setVisibility(View.GONE);
		ticketListView.setVisibility(View.VISIBLE);
		seatAdapter.setTickets(tickets);
		seatAdapter.notifyDataSetChanged();
	}

	@Override
	public void showEmptyView(String msg) {
		// Hides the list and shows the message. A message equal to the net_more_time string gets
		// the network image; any other message gets the choose-date image.
		dismissProgressDialog();
		emptyView.setVisibility(View.VISIBLE);
		ticketListView.setVisibility(View.GONE);
		TextView emptyTextView = (TextView) emptyView
				.findViewById(R.id.date_is_null);
		ImageView iv = (ImageView) emptyView
				.findViewById(R.id.iv_search_flight_empty);
		emptyTextView.setText(msg);
		if (msg.equals(getContext()
				.getResources().getString(
						R.string.net_more_time))) {
			iv.setImageDrawable(getResources().getDrawable(
					R.drawable.empty_net_suck));
		} else {
			iv.setImageDrawable(getResources().getDrawable(
					R.drawable.empty_choice_date));
		}
	}

	@Override
	public net.garvitor.biqu.common.views.layout.LoadingLayout getLayoutInfo() {
		return null;
	}

	@Override
	public void setDestSessionId(String destSessionId) {
		this.destSessionId = destSessionId;
	}

	/**
	 * include 2 situation : one is outbound,one is inbound (change target)
	 */
	@Override
	public void onTicketSelected(Ticket ticket) {

		// In change mode the list pairs the outbound ticket already in the history with the chosen
		// return ticket. That read must happen before the history's list is cleared below. Both
		// session ids are stored in the history, and the home screen receives it with the
		// change-ticket flag set.
		List<Ticket> ticketSelectedList = new ArrayList<>();
		Intent intent;
		if (isChangeMode) {
			ticketSelectedList.add(searchHistory.getTicketList().get(0));
			ticketSelectedList.add(ticket);
			searchHistory.setoSessionId(sessionId);
			searchHistory.setdSessionId(destSessionId);

			intent = new Intent(this, HotelHomeActivity.class);
			intent.putExtra("KEY_IS_FORM_CHANGE_TICKET", true);
		} else {
			// Otherwise only the chosen outbound ticket is kept. The next flight screen opens with
			// KEY_CHANGE_IS_CURRENT_TYPE set to true and destSessionId as its session id, the same
			// extras this activity reads for change mode.
			ticketSelectedList.add(ticket);
			intent = new Intent(this, ChangeFlightActivity.class);
			intent.putExtra("KEY_CHANGE_IS_CURRENT_TYPE", true);
			intent.putExtra(SelectSeatActivity.EXTRA_SESSION_ID, destSessionId);
		}

		// The history passed to the next screen holds only the one or two selected tickets.
		searchHistory.getTicketList().clear();
		searchHistory.setTicketList(ticketSelectedList);
		intent.putExtra("hotel_search_history", searchHistory);
		intent.putExtra("hotel_search_firest", false);
		startActivity(intent);

	}

}
