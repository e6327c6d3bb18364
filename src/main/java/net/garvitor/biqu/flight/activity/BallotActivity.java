/*
 * Shows the tickets on offer for one flight, split into an economy tab and a business/first tab.
 * onCreate reads the search, the ticket package and any chosen tickets from the intent, then fills
 * the flight header from the TicketPackage; this also sets the airport-name fields that
 * showRouteDetails later adds terminals to. A posted task picks the starting cabin and asks the
 * presenter to load tickets. The presenter answers through the View2 callbacks, which fill the
 * header, the list adapter and the empty state. When the search type is 0, a row for the supplied
 * return tickets heads the list; its calendar result opens FlightSearchGNActivity with the ticket
 * chosen there.
 */
package net.garvitor.biqu.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.common.UiHandler;
import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.common.data.CityDataManager;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.views.dialog.TipsDialog;
import net.garvitor.biqu.flight.R;
import net.garvitor.biqu.flight.adapter.BallotAdapter;
import net.garvitor.biqu.flight.mvp.contract.BallotContract;
import net.garvitor.biqu.flight.mvp.presenter.BallotPresenter;

/**
 * 飞机票列表
 */
public class BallotActivity extends MvpBaseActivity implements BallotContract.View2 {

	/**
	 * Cabin levels as tickets carry them; bindHeadTicket compares them ignoring case,
	 * onActivityResult compares them exactly.
	 */
	private static final String CABIN_BUSINESS = "BUSINESS";
	private static final String CABIN_FIRST = "FIRST";
	// 舱位
	private static final String CABIN_ECONOMY = "ECONOMY";

	/**
	 * 查询日历code
	 */
	private static final int REQUEST_CODE_CALENDAR = 1;
	/**
	 * 来源
	 */
	public static final String EXTRA_SRC = "KEY_SRC";
	/**
	 * Lowest price passed in by the caller; it goes to the adapter and is compared with the chosen
	 * fare to fill the "lp" tracking value.
	 */
	public static final String EXTRA_MIN_PRICE = "MIN_PRICE";
	// 查询舱位，"0"为经济舱，其他为商务/头等舱
	public static final String EXTRA_TITLE_INFO_CABIN = "TITLE_INFO_CABIN";
	/**
	 * Key of the TicketPackage extra. It is needed before initViews2 runs, because initViews2
	 * binds it straight away.
	 */
	public static final String EXTRA_TICKPAG_INFO = "KEY_TICKPAG_INFO";

	TextView flightTypeView;
	TextView departTimeView;
	TextView departAirportView;
	TextView arriveTimeView;
	TextView arriveAirportView;
	TextView companyView;
	TextView arriveTimeTextView;
	ImageView companyLogo;
	ImageView transferCompanyLogo;
	TextView transferDepartTimeView;

	// 中转信息
	TextView transferArriveTimeView;
	TextView transferDepartAirportView;
	TextView transferArriveAirportView;
	TextView singleLineFlyView;
	TextView transferInfoView;

	// 中转：航空公司名
	TextView transferCompanyView;
	TextView transferGoTimeView;
	TextView backLineFlyView;
	// 显示去程日期
	TextView departDateTimeView;
	// 显示到达日期
	TextView arriveDateTimeView;
	// 中转：显示第二程出发日期
	TextView transferDepartDateTimeView;
	// 中转：显示第二程到达日期
	TextView transferArriveDateTimeView;
	ListView ticketListView;
	TextView economyTabView;
	TextView businessTabView;
	RelativeLayout emptyView;
	TextView dateNullView;
	TextView cabinPriceView;
	LinearLayout transferAreaView;
	TextView underlineView;


	// 经济舱code,商务code
	private String economyCode = "ECONOMY", businessCode = "BUSINESS/FIRST";


	// 往返表头
	private View returnHeadView;
	// 经停和中转需要,去程和中转到达机场
	private String departAirportCode = "", arriveAirportCode = "", transferAirportCode = "",
			transferArriveAirportCode = "";
	// 当前舱位，默认打开经济舱
	private String currentCabin = economyCode;
	// 查询来源
	private String src;
	/**
	 * Kept as text so it can be compared directly with the formatted price string in
	 * onActivityResult.
	 */
	private String minPrice;
	/**
	 * Holds at most the one ticket last matched by bindHeadTicket, and each match clears it first.
	 * onActivityResult reads index 0, so a ticket must have been matched before the calendar
	 * result arrives.
	 */
	private ArrayList<Ticket> selectedTickets = new ArrayList<>();
	/**
	 * The tickets from the KEY_TICKET_INFO extra. bindReturnHeader uses the first of them as the
	 * already chosen leg.
	 */
	private List<Ticket> ticketList;
	// 查询舱位
	private String cabinTitle;
	private TicketPackage ticketPackage;
	private SearchHistoryBean searchHistory;
	private BallotAdapter ticketAdapter;
	/**
	 * Distance in pixels the underline travels between the two tabs. It is set in initViews2 to
	 * half the screen width.
	 */
	private float priceOffset = 0;
	/**
	 * Filled by showRouteDetails with route and time values and sent when the page is paused.
	 */
	private HashMap trackParams;
	/**
	 * Created on the first calendar result and reused for later ones, with every field it uses
	 * overwritten each time.
	 */
	private SearchHistoryBean returnSearchHistory;
	/**
	 * Created lazily on the first showTipsDialog call and reused after that.
	 */
	private TipsDialog tipsDialog = null;

	/**
	 * Supplies the presenter through newContractPresenter. Every later use casts the presenter
	 * field to BallotContract.Presenter, so an override must return one.
	 */
	@Override
	protected BasePresenter addLeftView() {
		return newContractPresenter();
	}

	/**
	 * Protected factory, so a subclass can supply another BallotContract.Presenter.
	 */
	protected BallotContract.Presenter newContractPresenter() {
		return new BallotPresenter();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballot);
		trackParams = new HashMap();
		// These extras must be present. searchHistory and ticketPackage are used without null
		// checks in initViews2, which runs next.
		ticketList = getIntent().getParcelableArrayListExtra("KEY_TICKET_INFO");
		searchHistory = getIntent().getParcelableExtra("KEY_FLIGHT_SEARCH_INFO");
		cabinTitle = getIntent().getStringExtra(EXTRA_TITLE_INFO_CABIN);
		ticketPackage = getIntent().getParcelableExtra(EXTRA_TICKPAG_INFO);
		minPrice = getIntent().getStringExtra(EXTRA_MIN_PRICE);
		src = getIntent().getStringExtra(EXTRA_SRC);

		// Runs before the adapter is built. It binds the ticket package and fixes the underline
		// width and priceOffset that initCabinTabs uses later.
		initViews2();
		// The summary of the chosen leg shows only when the search is both a return leg and of
		// type 1.
		if (searchHistory.isCurrentTypeRetrun() && searchHistory.getType() == 1) {
			(((LinearLayout) findViewById(R.id.head_discount))).setVisibility(View.VISIBLE);
			bindReturnHeader();
		} else {
			(((LinearLayout) findViewById(R.id.head_discount))).setVisibility(View.GONE);
		}
		// For type 1 the intent tickets are split by count: more than one goes to the adapter's
		// diffList, exactly one or none goes to sameList, and a missing extra leaves both null.
		if (searchHistory.getType() == 1) {
			List<Ticket> list = getIntent().getParcelableArrayListExtra("KEY_TICKET_INFO");
			ArrayList<Ticket> sameList = null;
			ArrayList<Ticket> diffList = null;
			if (list != null) {
				if (list.size() > 1) {
					diffList = getIntent().getParcelableArrayListExtra("KEY_TICKET_INFO");
				} else {
					sameList = getIntent().getParcelableArrayListExtra("KEY_TICKET_INFO");
				}
			}
			ticketAdapter = new BallotAdapter(BallotActivity.this, searchHistory, sameList,
					diffList, minPrice);
		} else {
			// Other types get no ticket lists. They get a header row, hidden until bindHeadTicket
			// shows it, that showTickets can attach to the list.
			ticketAdapter = new BallotAdapter(BallotActivity.this, searchHistory, minPrice);
			returnHeadView = getLayoutInflater().inflate(R.layout.view_ballot_head, null);
			returnHeadView.setVisibility(View.GONE);
		}
		// Must come after the adapter exists, because its posted task may make the presenter load
		// tickets that end in showTickets.
		initCabinTabs();
		bindClickListeners();
	}


	/* 往返：显示已选去程 */
	private void bindReturnHeader() {

		// Views of the chosen-leg summary, found in the activity layout rather than in the list
		// header.
		TextView oyear = findViewById(R.id.oyear_head);
		TextView otime = findViewById(R.id.otime_head);
		TextView oprice = findViewById(R.id.oprice_head);

		// A null list is replaced with an empty one and the summary stays blank. A non-null list
		// must hold a first ticket with at least one route.
		if (ticketList == null) {
		    ticketList = new ArrayList<Ticket>();
		} else {
            Route route = ticketList.get(0).getRoutes().get(0);
            // The date is shown as "MM-dd (weekday) ", for example 2024-05-03 becomes "05-03
            // (weekday) ". It is skipped when the date is empty.
            if (!CommonUtils.isEmpty(route.getDepartureDate())){
                oyear.setText(DateUtils.formatDate(route.getDepartureDate(), "yyyy-MM-dd", "MM-dd") + " (" + DateUtils.getWeekDay(route.getDepartureDate()) + ") ");
            }
            if (!CommonUtils.isEmpty(route.getDepartureTime()) && !CommonUtils.isEmpty(route.getArrivalTime())) {
                otime.setText(String.valueOf(route.getDepartureTime() + "-" + route.getArrivalTime()));
            }
            // The shown fare is the base fare minus the discount, with a floor of zero. For
            // example, 800 - 100 shows ¥700, and 800 - 900 shows ¥0.
            if (ticketList.get(0).getAdtDiscountAmount() != 0) {
                double temPrice = ticketList.get(0).getAdtBaseFare() - ticketList.get(0).getAdtDiscountAmount();
                oprice.setText(String.valueOf("¥" + CommonUtils.formatPrice(temPrice > 0 ? temPrice : 0)));
            } else {
                oprice.setText(String.valueOf("¥" + CommonUtils.formatPrice(ticketList.get(0).getAdtBaseFare())));
            }
        }
	}

	/**
	 * The empty view acts as a retry button. Tapping it reloads the current cabin without moving
	 * the underline.
	 */
	private void bindClickListeners() {
		emptyView.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				submitCabinSearch();
			}
		});

		// Each tab records a tracking event before switching. A tab disabled by selectEconomy or
		// selectBusiness gets no clicks, so tapping the current tab does nothing.
		businessCabinLayout.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				PageTracker.trackEvent(BallotActivity.this,new PageTracker.TrackEvent("ac48"));
				selectBusiness();
			}
		});
		economyCabinLayout.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				PageTracker.trackEvent(BallotActivity.this,new PageTracker.TrackEvent("ac47"));
				selectEconomy();
			}
		});
	}

	/**
	 * Posted to the UI handler so it runs after onCreate has finished and the layout is in place.
	 * Economy ("0") loads at once; any other value, including null, switches to business through
	 * the animation, which loads on its end.
	 */
	private void initCabinTabs() {
		UiHandler.getHandler().post(new Runnable() {
			@Override
			public void run() {
				if ("0".equals(cabinTitle)) {
					currentCabin = economyCode;
					((BallotContract.Presenter) presenter).loadEconomyTickets();
				} else {
					currentCabin = businessCode;
					economyTabView.setTextColor(getResources().getColor(R.color.color_text2));
					businessTabView.setTextColor(getResources().getColor(R.color.color_cc9f36));
					cabinPriceView.setTextColor(getResources().getColor(R.color.color_cc9f36));
					// These enabled flags are the reverse of those set in initViews2, so the
					// business tab becomes the current one and the economy tab becomes tappable.
					businessCabinLayout.setEnabled(false);
					economyCabinLayout.setEnabled(true);
					animateCabinSwitch(0, priceOffset, businessCode);
				}
			}
		});

	}

	/**
	 * Tab containers. The disabled one marks the selected cabin, because a disabled view ignores
	 * taps.
	 */
	private RelativeLayout economyCabinLayout;
	private LinearLayout businessCabinLayout;
	private void initViews2() {
		flightTypeView = (TextView) findView(R.id.tvFlightType);
		departTimeView = (TextView) findView(R.id.tv_ticket_start_time);
		departAirportView = (TextView) findView(R.id.tv_ticket_start_airport);
		arriveTimeView = (TextView) findView(R.id.tv_ticket_arrive_time);
		arriveAirportView = (TextView) findView(R.id.tv_ticket_arrive_airport);
		companyView = (TextView) findView(R.id.tv_ticket_company);
		arriveTimeTextView = (TextView) findView(R.id.tv_ticket_go_time);
		transferCompanyLogo = (ImageView) findView(R.id.iv_ticket_transfer_company);
		companyLogo = (ImageView) findView(R.id.iv_ticket_company);
		transferDepartTimeView = (TextView) findView(R.id.tv_ticket_transfer_start_time);
		transferArriveTimeView = (TextView) findView(R.id.tv_ticket_transfer_arrive_time);
		transferDepartAirportView = (TextView) findView(R.id.tv_ticket_transfer_start_airport);
		transferArriveAirportView = (TextView) findView(R.id.tv_ticket_transfer_arrive_airport);
		singleLineFlyView = (TextView) findView(R.id.tv_flight_single_line_fly);
		transferInfoView = (TextView) findView(R.id.tv_flight_transfer_info);
		transferCompanyView = (TextView) findView(R.id.tv_ticket_transfer_company);
		transferGoTimeView = (TextView) findView(R.id.tv_ticket_transfer_go_time);
		backLineFlyView = (TextView) findView(R.id.tv_flight_back_line_fly);
		departDateTimeView = (TextView) findView(R.id.dpa_time);
		arriveDateTimeView = (TextView) findView(R.id.arr_time);
		transferDepartDateTimeView = (TextView) findView(R.id.dpa_time_zhuan);
		transferArriveDateTimeView = (TextView) findView(R.id.arr_time_zhuan);
		ticketListView = (ListView) findView(R.id.listview_ticket_chil);
		economyTabView = (TextView) findView(R.id.tv_search_economy);
		businessTabView = (TextView) findView(R.id.tv_search_business);
		emptyView = (RelativeLayout) findView(R.id.empty_view);
		dateNullView = (TextView) findView(R.id.date_is_null);
		cabinPriceView = (TextView) findView(R.id.cabin_price_show);
		transferAreaView = (LinearLayout) findView(R.id.view_ticket_transfer_area);
		underlineView = (TextView) findView(R.id.underline);
		economyCabinLayout = (RelativeLayout) findViewById(R.id.cabin_search_economy);
		businessCabinLayout = (LinearLayout) findViewById(R.id.cabin_search_business);
		// Starts with economy as the selected tab, in line with the default currentCabin.
		businessCabinLayout.setEnabled(true);
		economyCabinLayout.setEnabled(false);

		//初始化下划线位置
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) underlineView.getLayoutParams();
		// Worked example on a 1080 px wide screen: the underline starts 20 px in and is 1080/2 -
		// 40 = 500 px wide, and priceOffset is 540. A move to the business tab puts it 20 px into
		// the right half.
		params.setMargins(20, 0, 0, 0);
		underlineView.setLayoutParams(params);
		int width = DisplayUtils.getScreenSize(this).x / 2 -40;
		underlineView.setWidth(width);
		priceOffset = width+40;

		flightTypeView.setVisibility(View.GONE);
		ticketListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The title prefix shows the leg. A return leg swaps the cities, listing the destination
		// first and then the origin.
		if (searchHistory.isCurrentTypeRetrun()) {
			setCityTitle("返程：" + searchHistory.getToCity().getCity(), R.drawable.title_togo, searchHistory.getFromCity().getCity());
		} else {
			if (1 == searchHistory.getType()) {
				setCityTitle("去程：" + searchHistory.getFromCity().getCity(), R.drawable.title_togo, searchHistory.getToCity().getCity());
			} else {
				setCityTitle(searchHistory.getFromCity().getCity(), R.drawable.title_togo, searchHistory.getToCity().getCity());
			}
		}
		emptyView.setVisibility(View.GONE);
		// Must run in this method, before any ticket load, because it sets departAirportCode and
		// the other airport-name fields that showRouteDetails prefixes to terminals.
		bindTicketPackage(ticketPackage);
	}

	/**
	 * Restyles the tabs and moves the underline back from priceOffset to 0. The economy load
	 * starts only when the 200 ms animation ends.
	 */
	void selectEconomy() {
		businessTabView.setTextColor(getResources().getColor(R.color.color_text2));
		economyTabView.setTextColor(getResources().getColor(R.color.color_cc9f36));
		cabinPriceView.setTextColor(getResources().getColor(R.color.color_text2));
		currentCabin = economyCode;
		businessCabinLayout.setEnabled(true);
		economyCabinLayout.setEnabled(false);
		animateCabinSwitch(priceOffset, 0, economyCode);
	}

	/**
	 * Mirror of selectEconomy. The underline moves from 0 to priceOffset, and business tickets
	 * load once the animation ends.
	 */
	void selectBusiness() {
		economyTabView.setTextColor(getResources().getColor(R.color.color_text2));
		businessTabView.setTextColor(getResources().getColor(R.color.color_cc9f36));
		cabinPriceView.setTextColor(getResources().getColor(R.color.color_cc9f36));
		currentCabin = businessCode;
		businessCabinLayout.setEnabled(false);
		economyCabinLayout.setEnabled(true);
		animateCabinSwitch(0, priceOffset, businessCode);
	}

	/**
	 * Reloads whichever cabin currentCabin names. Any value other than economyCode loads business
	 * tickets.
	 */
	void submitCabinSearch() {
		if (economyCode.equals(currentCabin)) {
			((BallotContract.Presenter) presenter).loadEconomyTickets();
		} else {
			((BallotContract.Presenter) presenter).loadBusinessTickets();
		}
	}
	@Override
	protected int getTitleLayoutId() {
		return R.layout.flight_title_layout;
	}


	@Override
	public String getPageName() {
		return "yd";
	}


	@Override
	public String getSrc() {
		return src;
	}

	/**
	 * Needs the TicketPackage from the intent; there is no null check.
	 */
	@Override
	public String getFlightMark() {
		return ticketPackage.getFlightMark();
	}

	@Override
	public void showEconomyLabel(String economy) {
		economyTabView.setText(economy);
	}

	/**
	 * A lowest price of exactly 0 is shown as no tickets. This call also resets the business tab
	 * label every time.
	 */
	@Override
	public void showLowestPrice(double price) {
		if (price == 0) {
			cabinPriceView.setText("(无票)");
		} else {
			cabinPriceView.setText(getResources().getString(R.string.price_icon) + CommonUtils.formatPrice(price));
		}
		businessTabView.setText("商务/头等舱");
	}

	/**
	 * Sets the route and time tracking values, then fills the dates and terminals from the first
	 * ticket's first route. An empty list hides the four date views instead.
	 */
	@Override
	public void showRouteDetails(List<Ticket> data) {
		trackParams.put("loc",searchHistory.getFromCity().getCode() + "_" + searchHistory.getToCity().getCode());
		if (!data.isEmpty()) {
			Route routes = data.get(0).getRoutes().get(0);
			trackParams.put("st",routes.getDepartureDate() + " " + routes.getDepartureTime());
			trackParams.put("at",routes.getArrivalDate() + " " + routes.getArrivalTime());
			// 中转信息
			if (ticketPackage.isTransit() && !CommonUtils.isEmpty(ticketPackage.getTransitCity())) {// 中转
				String go = routes.getSegments().get(0).getDepartureDate();
				String go1 = routes.getSegments().get(0).getArrivalDate();
				String zhuang = routes.getSegments().get(1).getDepartureDate();
				String zhuang2 = routes.getSegments().get(1).getArrivalDate();
				// Each date becomes "MM-dd weekday", formatted from the segment's yyyy-MM-dd date.
				String date = DateUtils.formatDate(go, "yyyy-MM-dd", "MM-dd") + " " + DateUtils.getWeekDay(go);
				String date1 = DateUtils.formatDate(go1, "yyyy-MM-dd", "MM-dd") + " " + DateUtils.getWeekDay(go1);
				String date2 = DateUtils.formatDate(zhuang, "yyyy-MM-dd", "MM-dd") + " " + DateUtils.getWeekDay(zhuang);
				String date3 = DateUtils.formatDate(zhuang2, "yyyy-MM-dd", "MM-dd") + " " + DateUtils.getWeekDay(zhuang2);
				departDateTimeView.setText(date);
				arriveDateTimeView.setText(date1);
				transferDepartDateTimeView.setText(date2);
				transferArriveDateTimeView.setText(date3);
				String t1 = routes.getSegments().get(0).getTerminal();
				String t2 = routes.getSegments().get(0).getTerminalArrival();
				String t3 = routes.getSegments().get(1).getTerminal();
				String t4 = routes.getSegments().get(1).getTerminalArrival();

				// A terminal is added after the airport name stored by bindTicketPackage, for
				// example name + "T2". When the terminal is empty, the name alone stays.
				if (!CommonUtils.isEmpty(t1)) {
					departAirportView.setText( String.valueOf(departAirportCode + t1));
				}
				if (!CommonUtils.isEmpty(t2)) {
					arriveAirportView.setText(String.valueOf(arriveAirportCode + t2));
				}
				if (!CommonUtils.isEmpty(t3)) {
					transferDepartAirportView.setText(String.valueOf(transferAirportCode + t3));
				}
				if (!CommonUtils.isEmpty(t4)) {
					transferArriveAirportView.setText(String.valueOf(transferArriveAirportCode + t4));
				}
			} else {// 直飞
				String go = routes.getSegments().get(0).getDepartureDate();
				String go1 = routes.getSegments().get(0).getArrivalDate();

				String date = DateUtils.formatDate(go, "yyyy-MM-dd", "MM-dd") + " " + DateUtils.getWeekDay(go);
				String date1 = DateUtils.formatDate(go1, "yyyy-MM-dd", "MM-dd") + " " + DateUtils.getWeekDay(go1);

				departDateTimeView.setText(date);
				arriveDateTimeView.setText(date1);

				String t1 = routes.getSegments().get(0).getTerminal();
				String t2 = routes.getSegments().get(0).getTerminalArrival();

				if (!CommonUtils.isEmpty(t1)) {
					departAirportView.setText( String.valueOf(departAirportCode + t1));
				}
				if (!CommonUtils.isEmpty(t2)) {
					arriveAirportView.setText(String.valueOf(arriveAirportCode + t2));
				}
			}

			// The stop label is set only when stopTimes is not null: "0" or empty gives direct,
			// otherwise the stop city with "(停)", or the generic stop text when no city is given.
			// This block covers the second segment.
			if (routes.getSegments().size() > 1 && routes.getSegments().get(1).getStopTimes() != null) {
				if ("0".equals(routes.getSegments().get(1).getStopTimes())
						|| CommonUtils.isEmpty(routes.getSegments().get(1).getStopTimes())) {
					backLineFlyView.setText("直飞");
				} else {
					if (CommonUtils.isEmpty(routes.getSegments().get(1).getStopCity())) {
						backLineFlyView.setText("经停");
					} else {
						backLineFlyView.setText(String.valueOf(routes.getSegments().get(1).getStopCity() + "(停)"));
					}
				}
			}
			// The same stop rule as above, for the first segment and its label.
			if (routes.getSegments().get(0).getStopTimes() != null) {
				if ("0".equals(routes.getSegments().get(0).getStopTimes())
						|| CommonUtils.isEmpty(routes.getSegments().get(0).getStopTimes())) {
					singleLineFlyView.setText("直飞");
				} else {
					if (CommonUtils.isEmpty(routes.getSegments().get(0).getStopCity())) {
						singleLineFlyView.setText("经停");
					} else {
						singleLineFlyView.setText(String.valueOf(routes.getSegments().get(0).getStopCity() + "(停)"));
					}
				}
			}
		} else {
			departDateTimeView.setVisibility(View.GONE);
			arriveDateTimeView.setVisibility(View.GONE);
			transferDepartDateTimeView.setVisibility(View.GONE);
			transferArriveDateTimeView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showTickets(List<Ticket> data, List<Ticket> returnData, String searchCabin, boolean isCabin) {
		// The header row is used only when the search type is 0 and return tickets were supplied;
		// in every other case any attached header is removed.
		if (!CommonUtils.isEmpty(returnData) && searchHistory.getType() == 0) {
			bindHeadTicket(returnData, isCabin);
		} else {
			ticketListView.removeHeaderView(returnHeadView);
		}
		if (!CommonUtils.isEmpty(data)) {
			emptyView.setVisibility(View.GONE);
			ticketListView.setVisibility(View.VISIBLE);
			// The adapter is set again on every call, after its tickets and search cabin have been
			// updated.
			ticketAdapter.setTickets(data);
			ticketAdapter.setSearchCabin(searchCabin);
			ticketListView.setAdapter(ticketAdapter);
			ticketAdapter.notifyDataSetChanged();//刷新listView
		} else {
			ticketListView.setVisibility(View.GONE);
			// A null searchCabin picks one empty message and any other value picks the other, so
			// the caller's cabin argument decides the text.
			if (searchCabin == null) {
				dateNullView.setText(getResources().getString(R.string.net_more_time));
			} else {
				dateNullView.setText(getResources().getString(R.string.no_more_ticket));
			}
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Always called with false from the header's discount area. The route sent to the calendar is
	 * the reverse of the search: the destination code goes as DATE_O3D and the origin code as
	 * DATE_D3D. The presenter builds the picker parameters.
	 */
	public void openCalendar(boolean isReturn) {
		Intent intent2 = new Intent(getApplicationContext(), FlightCalendarActivity.class);
		String o3c = searchHistory.getToCity().getCode();
		String d3c = searchHistory.getFromCity().getCode();
		intent2.putExtra("DATE_O3D", o3c);
		intent2.putExtra("DATE_D3D", d3c);
		intent2.putExtra("KEY_IS_GET_PRICEMAP", true);
		intent2.putExtra("FlightDatePickerParam",
				((BallotContract.Presenter) presenter).createDatePickerParam(isReturn, searchHistory));
		startActivityForResult(intent2, REQUEST_CODE_CALENDAR);
	}


	/**
	 * Shows the header row for the return tickets, picking a ticket by cabin: isCabin true matches
	 * economy, false matches first or business, ignoring case. When several tickets match, each
	 * one clears and replaces selectedTickets, so the last match sets both the header and the
	 * ticket sent on.
	 */
	private void bindHeadTicket(final List<Ticket> tickets, boolean isCabin) {
		// 往返表头
		returnHeadView.setVisibility(View.VISIBLE);
		TextView priceView = (TextView) returnHeadView.findViewById(R.id.tv_ticket_price);
		LinearLayout discountLayout = (LinearLayout) returnHeadView.findViewById(R.id.iv_discount_btn);
		TextView descView = (TextView) returnHeadView.findViewById(R.id.tv_ticket_desc);
		ImageView airlineShopView = (ImageView) returnHeadView.findViewById(R.id.airline_shop);
		airlineShopView.setVisibility(View.GONE);


		returnHeadView.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				HashMap<String, String> hashMap = new HashMap<>();
				hashMap.put("ref","0");
				PageTracker.trackEvent(BallotActivity.this,new PageTracker.TrackEvent("ac58",hashMap));
				// Tapping the header shows the cabin services of the first ticket in the list,
				// which is not necessarily the one selected below.
				CommonUtils.showCabinServices(BallotActivity.this, tickets.get(0).getCabinServices());
			}
		});
		// Removing before adding keeps a single copy of the header across repeated showTickets
		// calls.
		ticketListView.removeHeaderView(returnHeadView);
		discountLayout.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				openCalendar(false);
			}
		});
		ticketListView.addHeaderView(returnHeadView);
		if (isCabin) {
			for (Ticket ticket : tickets) {
				// Every ticket must have a cabin level, because getCabinLev is lowercased without
				// a null check.
				if (!CommonUtils.isEmpty(ticket)) {
					if ((CABIN_ECONOMY.toLowerCase()).equals(ticket.getCabinLev().toLowerCase())) {
						if (selectedTickets == null) {
							selectedTickets = new ArrayList<>();
							selectedTickets.add(ticket);
						} else {
							selectedTickets.clear();
							selectedTickets.add(ticket);
						}
						descView.setText(ticket.getDesc());
						// The airline shop badge shows only when the data source knows the airline
						// name; its image is set only if a logo is found.
						String airlineName = CityDataManager.getInstance().getDataSource().getAirlineName(ticket.getAirLine());
						if (!CommonUtils.isEmpty(airlineName)) {
							airlineShopView.setVisibility(View.VISIBLE);
							Drawable airlineDrable = CommonUtils.getAirlineShopLogo(BallotActivity.this, ticket.getAirLine());
							if (!CommonUtils.isEmpty(airlineDrable)) {
								airlineShopView.setImageDrawable(airlineDrable);
							}
						}
						// The same discounted fare rule as in bindReturnHeader: base minus
						// discount, never below zero.
						if (ticket.getAdtDiscountAmount() != 0) {
							double temPrice = ticket.getAdtBaseFare() - ticket.getAdtDiscountAmount();
							priceView.setText("¥" + CommonUtils.formatPrice(temPrice > 0 ? temPrice : 0));
						} else {
							priceView.setText("¥" + CommonUtils.formatPrice(ticket.getAdtBaseFare()));
						}
					}
				}
			}
		} else {
			for (Ticket ticket : tickets) {
				if (!CommonUtils.isEmpty(ticket)) {
					if ((CABIN_FIRST.toLowerCase()).equals(ticket.getCabinLev().toLowerCase()) || (CABIN_BUSINESS.toLowerCase()).equals(ticket.getCabinLev().toLowerCase())) {
						if (selectedTickets == null) {
							selectedTickets = new ArrayList<>();
							selectedTickets.add(ticket);
						} else {
							selectedTickets.clear();
							selectedTickets.add(ticket);
						}
						descView.setText(ticket.getDesc());
						if (ticket.getAdtDiscountAmount() != 0) {
							double temPrice = ticket.getAdtBaseFare() - ticket.getAdtDiscountAmount();
							priceView.setText("¥" + CommonUtils.formatPrice(temPrice > 0 ? temPrice : 0));
						} else {
							priceView.setText("¥" + CommonUtils.formatPrice(ticket.getAdtBaseFare()));
						}
						String airlineName = CityDataManager.getInstance().getDataSource().getAirlineName(ticket.getAirLine());
						if (!CommonUtils.isEmpty(airlineName)) {
							airlineShopView.setVisibility(View.VISIBLE);
							Drawable airlineDrable = CommonUtils.getAirlineShopLogo(BallotActivity.this, ticket.getAirLine());
							if (!CommonUtils.isEmpty(airlineDrable)) {
								airlineShopView.setImageDrawable(airlineDrable);
							}
						}
					}
				}
			}
		}


	}


	@Override
	public void showTipsDialog(String tips) {
		// The dialog is 5/6 of the screen width using integer division; a 1080 px screen gives
		// 1080 / 6 * 5 = 900.
		if (tipsDialog == null) {
			tipsDialog = new TipsDialog(this, DisplayUtils.getScreenSize(this).x / 6 * 5, R.layout.dialog_tips_mid, Gravity.CENTER,0);
		}
		// The text and buttons are set again on each call, so a reused dialog shows the latest
		// tips with only the confirm button.
		TextView tips_TV = (TextView) tipsDialog.findViewById(R.id.tvId);
		tips_TV.setText(tips);

		Button butt_Confirm = (Button) tipsDialog.findViewById(R.id.btnConfirm);
		Button butt_Cancel = (Button) tipsDialog.findViewById(R.id.btnCancle);
		butt_Cancel.setVisibility(View.GONE);
		butt_Confirm.setBackgroundResource(R.drawable.dialog_tips_btnchange);
		butt_Confirm.setText("确定");
		butt_Confirm.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				com.spinytech.macore.b.a.a(getContext())
						.a(getContext(),com.spinytech.macore.b.c.a(getContext())
								.b("main")
								.c("main"), null);
			}
		});
		tipsDialog.show();

		// Behind the dialog the page switches to the empty state, the same as a result with no
		// tickets.
		emptyView.setVisibility(View.VISIBLE);
		ticketListView.setVisibility(View.GONE);
	}

	@Override
	public void saveSessionId(String o3SessionId) {
		// A return-leg search stores the session id as the d id, and any other search stores it as
		// the o id.
		if (searchHistory.isCurrentTypeRetrun()) {
			searchHistory.setdSessionid(o3SessionId);
		} else {
			searchHistory.setoSessionid(o3SessionId);
		}
	}

	/**
	 * True until showRouteDetails has written a departure date from a non-empty route list.
	 */
	@Override
	public boolean isDepartTimeEmpty() {
		return CommonUtils.isEmpty(departDateTimeView.getText());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful calendar result is handled. It builds a type-1 return-leg search for
		// the same city pair and session and opens the search screen with the ticket chosen in the
		// header.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CALENDAR) {
			String selectDate = data.getStringExtra("DATE_SELECTED");
			if (returnSearchHistory == null) {
				returnSearchHistory = new SearchHistoryBean();
			}
			returnSearchHistory.setFromCity(searchHistory.getFromCity());
			returnSearchHistory.setToCity(searchHistory.getToCity());
			// A null selected date clears both times. Otherwise the original start time is kept
			// and the trimmed selected date becomes the end time.
			returnSearchHistory.setStartTime(selectDate == null ? null : searchHistory.getStartTime());
			returnSearchHistory.setEndTime(selectDate == null ? null : selectDate.trim());
			returnSearchHistory.setAdultCount(searchHistory.getAdultCount());
			returnSearchHistory.setChildrenCount(searchHistory.getChildrenCount());
			returnSearchHistory.setType(1);
			returnSearchHistory.setIsCurrentTypeRetrun(true);
			returnSearchHistory.setSrc(src);
			returnSearchHistory.setoSessionid(searchHistory.getoSessionid());

			Intent intent3 = new Intent(BallotActivity.this, FlightSearchGNActivity.class);
			intent3.putExtra("KEY_TICKET_INFO", selectedTickets);
			intent3.putExtra("KEY_FLIGHT_SEARCH_INFO", returnSearchHistory);
			intent3.putExtra("DISCOUNT_INFO_MARK", selectedTickets.get(0).getAirLine());
			HashMap hashMap = new HashMap();
			String pc;
			// pc uses the same discounted fare rule as the header row, so "lp" is 1 only when that
			// formatted text equals minPrice exactly.
			if (selectedTickets.get(0).getAdtDiscountAmount() != 0) {
				double temPrice = selectedTickets.get(0).getAdtBaseFare() - selectedTickets.get(0).getAdtDiscountAmount();
				pc = CommonUtils.formatPrice(temPrice > 0 ? temPrice : 0);
			} else {
				pc = CommonUtils.formatPrice(selectedTickets.get(0).getAdtBaseFare());
			}
			hashMap.put("og", returnSearchHistory.getFromCity().getCode());
			hashMap.put("dt",returnSearchHistory.getToCity().getCode());
			hashMap.put("st",selectedTickets.get(0).getRoutes().get(0).getDepartureDate() + "," + selectedTickets.get(0).getRoutes().get(0).getDepartureTime());
			hashMap.put("at",selectedTickets.get(0).getRoutes().get(0).getArrivalDate() + "," + selectedTickets.get(0).getRoutes().get(0).getArrivalTime());
			hashMap.put("hk", selectedTickets.get(0).getAirLine());
			hashMap.put("pc", pc);
			String type = "";
			// Transit takes precedence. Otherwise a non-null stopTimes of "0" or empty means
			// direct and anything else means a stop, while a null stopTimes leaves the type empty.
			if (ticketPackage.isTransit()) {
				type = "中转";
            } else if (ticketPackage.getStopTimes() != null) {
                type = "0".equals(ticketPackage.getStopTimes()) || CommonUtils.isEmpty(ticketPackage.getStopTimes()) ? "直飞" : "经停";
            }
			hashMap.put("type",type);
			hashMap.put("lp", pc.equals(minPrice) ? "1" : "0");
			hashMap.put("wf", "1");
			String cabin = "";
			// This check uses exact case: only the exact ECONOMY and FIRST values are named, and
			// every other level is reported as business.
			if(selectedTickets.get(0).getCabinLev().equals(CABIN_ECONOMY)){
				cabin = "经济舱";
			}else if(selectedTickets.get(0).getCabinLev().equals(CABIN_FIRST)){
				cabin = "头等舱";
			}else{
				cabin = "商务舱";
			}
			hashMap.put("cw", cabin);
			hashMap.put("hbh", selectedTickets.get(0).getFlightNo());

			PageTracker.trackEvent(this,new PageTracker.TrackEvent("ac49",hashMap));

			startActivity(intent3);
		}
	}

	/**
	 * Fills the static flight header from the package and records the airport names that
	 * showRouteDetails extends. In the transit branch the first leg ends at the transit airport,
	 * so the arrival and transfer-departure names match; the second leg ends at the final airport.
	 */
	private void bindTicketPackage(TicketPackage pkg) {
		String company;
		String stayTime;
		// 中转信息
		if (pkg.isTransit() && !CommonUtils.isEmpty(pkg.getTransitCity())) {// 中转
			arriveAirportCode = CommonUtils.getAirportName(pkg.getTransitAirPort());
			transferAirportCode = CommonUtils.getAirportName(pkg.getTransitAirPort());
			transferArriveAirportCode = CommonUtils.getAirportName(pkg.getArrivalAirport());
			transferGoTimeView.setText(pkg.getDuration2());
			stayTime = pkg.getTransitStayTime();
			// A stay ending in "00m" loses those three characters; for example "1h00m" becomes
			// "1h", while "1h30m" stays unchanged.
			stayTime = stayTime.endsWith("00m") ? stayTime.substring(0, stayTime.length() - 3) : stayTime;

			String fromString = "中转" + "    <font color='#ca9d36'>" + pkg.getTransitCity() + "</font>" + "    " + "停留" + stayTime;
			transferInfoView.setText(Html.fromHtml(fromString));
			transferDepartTimeView.setText(pkg.getTransitdepartTime());
			transferArriveTimeView.setText(pkg.getArrivalTime());
			transferDepartAirportView.setText(transferAirportCode);
			transferArriveAirportView.setText(transferArriveAirportCode);
			// The marks string is split by CommonUtils.getMarkPart: parts 2 and 3 name the two
			// legs' carriers for transit, and part 1 is used for a single leg.
			company = pkg.getMarks();
			String company2 = CommonUtils.getMarkPart(company, 2);
			String company3 = CommonUtils.getMarkPart(company, 3);
			companyView.setText(company2);
			transferCompanyView.setText(company3);
			arriveTimeView.setText(pkg.getTransitArrivalTime());
			arriveAirportView.setText(arriveAirportCode);
			// The transfer logo is taken from the same airline value as the main logo below.
			Drawable companyDrawable1 = CommonUtils.getAirlineLogo(this, pkg.getAirline());
			transferCompanyLogo.setImageDrawable(companyDrawable1);
		} else {
			// A non-transit package hides the whole transfer area and shows the final arrival
			// directly.
			transferAreaView.setVisibility(View.GONE);
			company = pkg.getMarks();
			company = CommonUtils.getMarkPart(company, 1);
			companyView.setText(company);
			arriveTimeView.setText(pkg.getArrivalTime());
			arriveAirportCode = CommonUtils.getAirportName(pkg.getArrivalAirport());
			arriveAirportView.setText(arriveAirportCode);
		}
		// 经停
		// 这个会有两种可能，一种是经停信息，一种是直飞信息
		singleLineFlyView.setVisibility(View.VISIBLE);
		backLineFlyView.setVisibility(View.VISIBLE);
		String companyUrl = pkg.getAirline();
		departAirportCode = CommonUtils.getAirportName(pkg.getDepartAirport());
		departAirportView.setText(departAirportCode);

		stayTime = pkg.getDuration1();
		arriveTimeTextView.setText(stayTime);
		departTimeView.setText(pkg.getDepartTime());
		Drawable companyDrawable = CommonUtils.getAirlineLogo(this, companyUrl);
		companyLogo.setImageDrawable(companyDrawable);
	}

	// 切换舱位下划线位置
	private void animateCabinSwitch(float float1, float float2, final String cabin) {
		// Moves the underline horizontally by absolute pixels from float1 to float2, with no
		// vertical change. Because fillAfter is set, it stays at the end position, since the
		// view's real layout never moves.
		TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, float1, Animation.ABSOLUTE, float2, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Tickets load only once the slide finishes. Which cabin loads depends only on
				// whether cabin equals businessCode.
				if (cabin.equals(businessCode)) {
					((BallotContract.Presenter) presenter).loadBusinessTickets();
				} else {
					((BallotContract.Presenter) presenter).loadEconomyTickets();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

		});
		underlineView.startAnimation(animation);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page timing starts on resume, and it ends in onPause together with the route values
		// gathered in trackParams.
		PageTracker.trackPageStart(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		PageTracker.trackPageEnd(this,trackParams);
	}
}
