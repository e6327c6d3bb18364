/*
 * Lists flight search results for one leg of a trip and lets the user change date, cabin, filter
 * and sort before picking a ticket. initFromIntent reads a SearchHistoryBean and works out the
 * route, the leg and whether the route is international. loadData then posts a search, or reuses a
 * result already held in flights (international tickets) or flightsV2 (domestic packages).
 * refreshFlights and refreshFlightsV2 filter that result through filterView, sort it by sortBar's
 * orders and bind the list. Date controls rewrite searchHistory and force new searches. A chosen
 * ticket goes to payment or back to the caller, or, on a domestic outbound leg, restarts the
 * screen for the return.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralvovo.common.util.SerializeUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.FlightSearchAdapter;
import net.garvitor.biqu.adapter.InternationalTicketAdapter;
import net.garvitor.biqu.bean.Flights;
import net.garvitor.biqu.bean.FlightsV2;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.hash.HmacUtils;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.response.DoAdvancedSearchInternatResponse;
import net.garvitor.biqu.http.response.DoAdvancedSearchResponse;
import net.garvitor.biqu.http.response.GetPriceCalendarResponse;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.common.manager.ActivityRegistry;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.AnalyticsEvents;
import net.garvitor.biqu.util.EventTracker;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.common.views.FilterDialog;
import net.garvitor.biqu.views.FlightDatepickerParams;
import net.garvitor.biqu.views.FlightFilterView;
import net.garvitor.biqu.views.SortTabBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flight search result screen.
 */
public class FlightSearchBeatActivity extends BaseActivity {
    private final de.tavendo.autobahn.i socketConnection = new de.tavendo.autobahn.i();


    private final String socketUrl = "ws://192.168.1.12:8910/echo";

    private static String LOG_TAG = "test_socket";

    @InjectView(R.id.list_flight)
    ListView mFlightLv;                        // 机票列表
    @InjectView(R.id.tv_cur_day)
    TextView mCurDayTv;                    // 中间日期Label
    @InjectView(R.id.tv_price_pre)
    TextView mPricePreTv;                // 往前一天机票价格Label

    @InjectView(R.id.tv_price_cur)
    TextView mPriceCurTv;                // 中间日期机票最低价格Label
    @InjectView(R.id.tv_price_next)
    TextView mPriceNextTv;                // 往后一天机票价格Label

    @InjectView(R.id.tvFlightType)
    TextView mFlightTypeTv;

    /**
     * Shown only for international routes, where initFromIntent turns on the cabin tabs above the
     * list.
     */
    @InjectView(R.id.view_cabin_search_area)
    View viewCabinSearchArea;
    @InjectView(R.id.cabin_search_economy)
    TextView mSearchEconomyTv;
    @InjectView(R.id.cabin_search_business)
    TextView mSearchBusinessTv;

    /**
     * Visible only on international routes; domestic searches fold first class into the business
     * tab.
     */
    @InjectView(R.id.cabin_search_first)
    TextView mSearchFirstTv;

    /**
     * Hidden by initFromIntent when an international search has both a start and an end date.
     */
    @InjectView(R.id.view_date_filter)
    LinearLayout viewDateFilter;
    @InjectView(R.id.date_is_null)
    TextView dateIsNull;

    /**
     * Holds the view that sortBar builds in setupFilterBar.
     */
    @InjectView(R.id.bottom_group_radio)
    LinearLayout llGroupRadio;

    /**
     * Its width is set to one third of the screen in onCreate, and animateUnderline slides it
     * under the chosen cabin tab.
     */
    @InjectView(R.id.underline)
    TextView underLine;

    @InjectView(R.id.lineContainer)
    LinearLayout llineContainer;

    /**
     * Built only in createRightView for a domestic one-way search. It is hidden once a calendar
     * result switches the screen to the return leg.
     */
    private LinearLayout returnButtonLayout;
    private TextView returnButtonText;

    /**
     * Read from the intent extra. showPreFlight, showNextFlight and onActivityResult change its
     * dates in place, and each later request, label and tracking event reads them back from here.
     */
    SearchHistoryBean searchHistory;                                    // 搜索条件
    /**
     * True when either city is international. It chooses the result model, adapter, filter
     * routine, row listeners and request path.
     */
    boolean isInternat;
    /**
     * Cached international result; loadData(false) shows it again instead of sending a request.
     */
    Flights flights = null;                                    // 查询结果
    /**
     * Cached domestic result, reused the same way. onActivityResult sets it to null before moving
     * to the return leg so that the next load fetches that leg.
     */
    FlightsV2 flightsV2 = null;                                    // 查询结果
    /**
     * One of "ECONOMY", "BUSINESS" or "BUSINESS,FIRST". It is sent as the cabin parameter, and
     * applyFilter checks the filter's chosen cabin against it with contains.
     */
    String cabinType = "ECONOMY";                                    // 舱位类型
    SortTabBar sortBar = new SortTabBar();    // 排序按钮组
    FlightFilterView filterView;                                // 筛选
    FilterDialog filterDialog;                                // 筛选对话框
    InternationalTicketAdapter flightsAdapter = null;
    FlightSearchAdapter flightsV2Adapter = null;
    /**
     * Filtered and sorted copy of the tickets in flights, shown through flightsAdapter.
     */
    List<Ticket> tickets;
    /**
     * Filtered and sorted copy of the packages in flightsV2. applyFilter clears and refills this
     * same instance, which is the one handed to flightsV2Adapter.
     */
    List<TicketPackage> ticketPackages;
    /**
     * True while the list shows the return leg: origin and destination swap, and the end time
     * becomes the searched date.
     */
    boolean isReturnTrip = false;

    /**
     * Prices keyed by yyyy-MM-dd date text. refreshPriceLabels reads it for the shown day and for
     * the days on either side.
     */
    Map<String, String> datePrices = new HashMap<String, String>();
    /**
     * Request codes told apart in onActivityResult: REQUEST_DATE for the calendar and
     * REQUEST_TICKET for a chosen ticket.
     */
    private final static int REQUEST_DATE = 0x00001;
    private final static int REQUEST_TICKET = 0x00002;

    private View emptyView;

    private int flightType = 1; //1 去程/单程：2 返程
    /**
     * Set once a cabin picked in the filter forced a new search. From then on filterTicketPackages
     * always marks the filter as active and empties the list before filling it.
     */
    private boolean filterChanged = false;
    /**
     * One third of the screen width, so the cabin tabs start at 0, tabWidth and 2 * tabWidth. On a
     * 1080-pixel-wide screen that is 0, 360 and 720.
     */
    private int tabWidth;
    /**
     * Airport codes of the return leg, from destination back to origin. loadPriceCalendar and
     * openCalendar use them while isReturnTrip is set.
     */
    private String returnFromCode;
    private String returnToCode;

    public static final String SEARCH_INFO_KEY = "KEY_FLIGHT_SEARCH_INFO";
    public static final String IS_FROM_TP_KEY = "KEY_IS_FROM_TP";
    public static final String TICKET_PACKAGE_INFO_KEY = "KEY_TICKPAG_INFO";
    public static final String IS_RETURN_KEY = "KEY_IS_RETURN";
    public static final String SELECT_TICKET_KEY = "KEY_SELECT_TICKET";
    public static final String REDIS_KEY_EXTRA = "KEY_REDISKEY";
    public static final String TITLE_INFO_TOP_KEY = "TITLE_INFO_TOP";
    public static final String TITLE_INFO_BOT_KEY = "TITLE_INFO_BOT";
    public static final String TITLE_INFO_CABIN_KEY = "TITLE_INFO_CABIN";
    public static final String IS_SELECT_CLICKED_KEY = "IS_SELECT_CLICKED";
    /**
     * Static, so it outlives this activity; refreshFlightsV2 updates it only from economy results.
     */
    static String redisKey = "";//缓存访问key

    /**
     * 2 * 24 * 60 * 60 * 1000 ms. It is added to the outbound departure day to set the return date
     * when isSameDay is set.
     */
    private static Long TWO_DAYS_MILLIS = 172800000L;
    /**
     * Static, so it survives across instances. onCreate clears it on a fresh start and
     * onActivityResult clears it after use. showNextFlight sets it when the outbound date equals
     * the return date before stepping forward.
     */
    private static boolean isSameDay = false;

    /**
     * When true, the next calendar result switches the screen to the return leg instead of
     * changing the current leg's date. showPriceCalendar_ref clears it.
     */
    boolean pendingReturn = false;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        ActivityRegistry.getInstance(this).add(this);
        setContentView(R.layout.activity_flight_search);
        // Views must be bound before underLine, llGroupRadio and the other injected fields below
        // are touched.
        ButterKnife.inject(this);
        // A 1080-pixel-wide screen gives tabWidth 360, and the underline becomes 360 pixels wide.
        tabWidth = BiquUtils.getScreenSize(this).x / 3;
        underLine.setWidth(tabWidth);

        // These are restored flags. initFromIntent later recomputes isInternat from the cities and
        // replaces isReturnTrip only when the intent carries IS_RETURN_KEY, so a rebuilt
        // return-leg screen stays on the return leg.
        if (savedState != null) {
            isInternat = savedState.getBoolean("isInternat");
            isReturnTrip = savedState.getBoolean("isCurrentTypeRetrun");
        } else {
            // isSameDay is static, so a new screen must not inherit a value left by an earlier
            // one.
            isSameDay = false;
        }

        // setupFilterBar creates filterView, which initFromIntent and bindListeners both use, so
        // it has to run first.
        setupFilterBar();
        flightsAdapter = new InternationalTicketAdapter(this);
        flightsV2Adapter = new FlightSearchAdapter(this);
        initFromIntent();

        initPlaceholder();

        // Starts the list with an empty domestic adapter. refreshFlights and refreshFlightsV2
        // rebind the list once a result is held.
        ticketPackages = new ArrayList<TicketPackage>();

        flightsV2Adapter.setTickets(ticketPackages, false);
        mFlightLv.setAdapter(flightsV2Adapter);

        // Listeners are attached last because filterView and sortBar's buttons exist only after
        // setupFilterBar.
        bindListeners();
    }

    private void bindListeners() {
        // Each listener gets this activity; leftButton belongs to the base activity's title bar.
        leftButton.setOnClickListener(new TitleRightClickListener(this));
        filterView.setOkListener(new FilterListener(this));

        sortBar.selButton.setOnClickListener(new FilterButtonClickListener(this));
        sortBar.saleButton.setOnClickListener(new PriceSortClickListener(this));
        sortBar.timeButton.setOnClickListener(new TimeSortClickListener(this));
    }

    private void setupFilterBar() {
        // Defaults are no filter active, no time order, and price order "0", which sortByPrice
        // treats as descending.
        sortBar.setSelected(false);
        sortBar.setTimeOrder("");
        sortBar.setPriceOrder("0");
        llGroupRadio.addView(sortBar.createView(this));
        // The null check keeps an existing filter view and its selections if this runs again.
        if (filterView == null) {
            filterView = new FlightFilterView(this, isInternat);
        }
    }

    final void initFromIntent() {
        // Configures the screen for the current leg and then starts its search. It runs from
        // onCreate and again from onActivityResult when an outbound ticket is chosen. Each call
        // therefore resets cabinType, the cabin tab selection, and the date and price views from
        // searchHistory and isReturnTrip. It requires the SEARCH_INFO_KEY extra, because
        // searchHistory is used here without a null check.
        searchHistory = (SearchHistoryBean) getIntent().getParcelableExtra(SEARCH_INFO_KEY);
        if (searchHistory.getFromCity().isInternat() || searchHistory.getToCity().isInternat()) {
            viewCabinSearchArea.setVisibility(View.VISIBLE);
            llineContainer.setVisibility(View.VISIBLE);
        }

        emptyView = findViewById(R.id.empty_view);

        // The extra is applied only when present; otherwise the value restored in onCreate or set
        // by onActivityResult stays.
        if (getIntent().hasExtra(IS_RETURN_KEY)) {
            isReturnTrip = getIntent().getBooleanExtra(IS_RETURN_KEY, false);
        }

        // The return leg flies from the destination back to the origin, so the cities and codes
        // swap.
        if (isReturnTrip) {
            routeTitle = searchHistory.getToCity().getCity() + "-" + searchHistory.getFromCity().getCity();
            returnFromCode = searchHistory.getToCity().getCode();
            returnToCode = searchHistory.getFromCity().getCode();
        } else {
            routeTitle = searchHistory.getFromCity().getCity() + "-" + searchHistory.getToCity().getCity();
        }

        isInternat = searchHistory.getFromCity().isInternat() || searchHistory.getToCity().isInternat();

        mFlightTypeTv.setVisibility(View.GONE);
        mFlightTypeTv.setTextColor(Color.rgb(242, 68, 50));


        // Type 0 is a one-way search. International round trips are listed together as one search
        // with both dates, so flightType stays 1. Domestic round trips are searched one leg at a
        // time, and only their return leg gets flightType 2.
        if (searchHistory.getType() == 0) {
            mFlightTypeTv.setText("单程");
            flightType = 1;
            if (isReturnTrip) {
                setTitleInfo(searchHistory.getToCity().getCity(), R.drawable.title_togo, searchHistory.getFromCity().getCity());
            } else {
                setTitleInfo(searchHistory.getFromCity().getCity(), R.drawable.title_togo, searchHistory.getToCity().getCity());
            }
        } else {
            if (isInternat) {
                mFlightTypeTv.setText("往返");
                flightType = 1;
                setTitleInfo(searchHistory.getFromCity().getCity(), R.drawable.title_goback, searchHistory.getToCity().getCity());
            } else {
                if (isReturnTrip) {
                    flightType = 2;
                    mFlightTypeTv.setText("返程");
                    routeTitle = searchHistory.getToCity().getCity() + "-" + searchHistory.getFromCity().getCity();
                    setTitleInfo(searchHistory.getToCity().getCity(), R.drawable.title_togo, searchHistory.getFromCity().getCity());
                } else {
                    flightType = 1;
                    mFlightTypeTv.setText("去程");
                    setTitleInfo(searchHistory.getFromCity().getCity(), R.drawable.title_togo, searchHistory.getToCity().getCity());
                }
            }
        }

        // Domestic searches join business and first class under one tab, matching the
        // "BUSINESS,FIRST" cabinType that showBusinessFlight sets.
        if (isInternat) {
            mSearchFirstTv.setVisibility(View.VISIBLE);
            mSearchBusinessTv.setText("商务舱");
        } else {
            mSearchFirstTv.setVisibility(View.GONE);
            mSearchBusinessTv.setText("商务舱/头等舱");
        }
        // Economy starts selected, in line with cabinType being reset to "ECONOMY" below.
        mSearchEconomyTv.setSelected(true);
        mSearchBusinessTv.setSelected(false);
        mSearchFirstTv.setSelected(false);

        if (isInternat && !TextUtils.isEmpty(searchHistory.getEndTime()) && !TextUtils.isEmpty(searchHistory.getStartTime())) {
            viewDateFilter.setVisibility(View.GONE);
        }

        // International rows are Ticket items and domestic rows are TicketPackage items, so each
        // model gets its own empty-view and row listeners.
        if (isInternat) {
            emptyView.setOnClickListener(new TicketEmptyClickListener(this));

            mFlightLv.setOnItemClickListener(new TicketItemClickListener(this));
        } else {
            emptyView.setOnClickListener(new TicketPackageEmptyClickListener(this));

            mFlightLv.setOnItemClickListener(new BeatPackageItemClickListener(this));
        }
        emptyView.setVisibility(View.GONE);

        // The price labels for the shown day and its neighbours are only shown for domestic
        // routes.
        if (isInternat) {
            mPriceCurTv.setVisibility(View.GONE);
            mPriceNextTv.setVisibility(View.GONE);
            mPricePreTv.setVisibility(View.GONE);
        } else {
            mPriceCurTv.setVisibility(View.VISIBLE);
            mPriceNextTv.setVisibility(View.VISIBLE);
            mPricePreTv.setVisibility(View.VISIBLE);
        }

        cabinType = "ECONOMY";

        // The date label and the price calendar follow the leg: the end time on the return leg,
        // the start time otherwise. The label shows the yyyy-MM-dd date as MM-dd followed by its
        // weekday.
        if (isReturnTrip) {
            loadPriceCalendar(searchHistory.getEndTime());// 读价格日历
            mCurDayTv.setText(DateUtils.formatDate(searchHistory.getEndTime(), "yyyy-MM-dd", "MM-dd") + " " +
                    DateUtils.getWeekDay(searchHistory.getEndTime()));
        } else {
            loadPriceCalendar(searchHistory.getStartTime());// 读价格日历
            mCurDayTv.setText(DateUtils.formatDate(searchHistory.getStartTime(), "yyyy-MM-dd", "MM-dd") + " " +
                    DateUtils.getWeekDay(searchHistory.getStartTime()));
        }
        // The list of the day (or of the return leg after a rebuild) is searched from here.
        reloadData();
    }

    // 重新设置数据
    final void reloadData() {
        loadData(false);
    }

    private void loadData(boolean ignoreCache) {
        // With ignoreCache false, the current model's held result is shown again and no request is
        // sent. With true, a new search always goes out. Date steps, calendar results and cabin
        // changes pass true, since the held result belongs to the old criteria.
        if (!ignoreCache) {
            if (isInternat && flights != null) {
                Log.i("initDataSource", "load cach data from flights ");
                refreshFlights();
                return;
            } else if (!isInternat && flightsV2 != null) {
                Log.i("initDataSource", "load cach data from flightsV2 ");
                refreshFlightsV2();
                return;
            }
        }

        // The progress dialog is closed by refreshFlights, refreshFlightsV2 or the date check
        // below.
        showProgress("数据加载中...");
        EncryptedParams params = new EncryptedParams();

        params.addParam("onlyPackage", "true");

        // Sets origin, destination and date for the leg being listed; the return leg uses the
        // reversed route and the end time.
        if (isReturnTrip) {
            params.addParam("o3Code", searchHistory.getToCity().getCode());
            params.addParam("d3Code", searchHistory.getFromCity().getCode());

            params.addParam("odate", searchHistory.getEndTime());// 返程
        } else {
            params.addParam("o3Code", searchHistory.getFromCity().getCode());
            params.addParam("d3Code", searchHistory.getToCity().getCode());

            params.addParam("odate", searchHistory.getStartTime());// 去程
        }

        // Only international round trips send a return date; domestic return legs are separate
        // one-way searches.
        if (searchHistory.getType() == 1 && isInternat) {
            params.addParam("rdate", searchHistory.getEndTime());// 往返
        }

        String startTime = searchHistory.getStartTime();
        String endTime = searchHistory.getEndTime();
        String arrivalTime = searchHistory.getArrivalDate();
        // The dates are yyyy-MM-dd text, which compares like dates because every field is
        // zero-padded. An end time earlier than the arrival date recorded from the chosen outbound
        // ticket cannot work. In that case the list is emptied, a toast asks for a later return
        // date, and no request is sent.
        if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(arrivalTime)) {
            if (endTime.compareTo(arrivalTime) < 0) {
                mFlightLv.setEmptyView(emptyView);
                mFlightLv.setAdapter(null);
                showShortToast("返程时间设定过早，请重新设定返程日期");
                dismissProgressDialog();
                return;
            }
        }

        // On a same-day round trip, the return search only asks for departures from the outbound
        // arrival time to the end of that day. An arrival time of "14:30" gives "14:30-23:59".
        if (isReturnTrip && searchHistory.getType() == 1 && startTime.equals(endTime)) {
            // 往返同一天的时候
            if (!BiquUtils.isEmpty(searchHistory.getArrivalTime())) {
                params.addParam("departureTime", searchHistory.getArrivalTime() + "-23:59");
            }
        }

        // The request always asks for one adult and no children; searchHistory's passenger counts
        // appear only in tracking data.
        params.addParam("adtNum", String.valueOf(1));
        params.addParam("isInternat", String.valueOf(isInternat));
        params.addParam("cnnNum", String.valueOf(0));
        params.addParam("cabin", cabinType);

        params.addParam("airline", "");// 可选
        // addParam drops an empty value, so this leaves any same-day window set above.
        params.addParam("departureTime", "");// 可选
        params.addParam("direct", "0");// 可选
        params.addParam("oAirport", "");// 可选
        params.addParam("dAirport", "");// 可选

        // Domestic and international searches use different paths and response classes, and each
        // callback receives this activity.
        if (!isInternat) {
            ApiClient.getInstance().postRawPath("/1.0.8/biqu/advancedsearch2", params, new AdvancedSearchV2Callback(this, DoAdvancedSearchResponse.class));
        } else {
            ApiClient.getInstance().postRawPath("/1.0.8/biqu/advancedsearch", params, new AdvancedSearchCallback(this, DoAdvancedSearchInternatResponse.class));
        }
    }

    /**
     * 读取价格日历
     *
     * @param date (yyyy-MM-dd)
     */
    private void loadPriceCalendar(String date) {
        // Asks for prices from the day before date to the day after, three days in all, for the
        // leg's route. The return leg uses returnFromCode and returnToCode, so those must be set
        // before this runs on that leg. A parse failure is only printed, and the request still
        // goes out without the bounds that were not yet added.
        Long current = System.currentTimeMillis();
        EncryptedParams params = new EncryptedParams();

        if (isReturnTrip) {

            params.addParam("o3Code", returnFromCode);
            params.addParam("d3Code", returnToCode);
        } else {
            params.addParam("o3Code", searchHistory.getFromCity().getCode());
            params.addParam("d3Code", searchHistory.getToCity().getCode());
        }

        params.addParam("isInternat", String.valueOf(isInternat));

        try {
            params.addParam("start", BiquUtils.getPreviousDay(date));
            params.addParam("end", BiquUtils.getNextDay(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().getPriceCalendar(params, new PriceCalendarCallback(this, GetPriceCalendarResponse.class));
    }

    /**
     * 从缓存中读取数据过滤
     */
    final void applyFilter() {
        // Rebuilds the shown list from the held result. International results are filtered
        // locally. For domestic ones, a cabin chosen in the filter that cabinType does not contain
        // needs new data, so cabinType changes and a new search starts. Otherwise the held
        // packages are filtered. Example: with cabinType "BUSINESS,FIRST", a chosen "BUSINESS"
        // stays local, while a chosen "ECONOMY" starts a new search.
        if (isInternat) {
            filterFlights();
        } else {
            // The list is cleared in place because flightsV2Adapter holds this same instance.
            if (ticketPackages != null) {
                ticketPackages.clear();
            } else {
                ticketPackages = new ArrayList<TicketPackage>();
            }

            String selectedCabin = filterView.getCabinFilters();


            // contains also returns true for an empty selection, so choosing no cabin keeps the
            // current search.
            if (!cabinType.contains(selectedCabin)) {
                if ("ECONOMY".equals(selectedCabin)) {
                    cabinType = "ECONOMY";
                } else {
                    cabinType = "BUSINESS,FIRST";
                }

                filterChanged = true;
                // The cache is skipped because the held packages were fetched for the old cabin.
                loadData(true);
            } else {
                // The first domestic return-leg load is shown unfiltered. This happens once per
                // activity, because firstLoad is only ever set to false.
                if (isReturnTrip && firstLoad) {
                    firstLoad = false;
                    ticketPackages.addAll(flightsV2.getTicketPackages());
                } else {
                    filterTicketPackages();
                }
            }
        }

    }

    /**
     * 返回结果过滤（国际航线）
     */
    private void filterFlights() {
        // Keeps the tickets from flights that pass every active criterion. A criterion passes when
        // the ticket matches any one of its comma-separated values, and an empty criterion is
        // skipped. Only a ticket's first route is checked for departure time and airports, and
        // flights must already be loaded.
        if (tickets != null) {
            tickets.clear();
        } else {
            tickets = new ArrayList<Ticket>();
        }

        String onlyStop = filterView.getFlyTo(); // 是否只看直飞
        String time = filterView.getTimeSelection(); // 时间段筛选
        String airLine = filterView.getCompanySelection(); // 航空公司筛选
        String departAirport = filterView.getDepartureAirportSelection(); // 出发机场
        String arriveAirport = filterView.getArrivalAirportSelection(); // 降落机场

        // sortBar's selected flag records whether any filter is active; an onlyStop of "0" means
        // direct flights are not required.
        if (onlyStop.equals("0") && BiquUtils.isEmpty(time)
                && BiquUtils.isEmpty(airLine) && BiquUtils.isEmpty(departAirport) && BiquUtils.isEmpty(arriveAirport)) {
            sortBar.setSelected(false);
        } else {
            sortBar.setSelected(true);
        }

        // "".split(",") yields one empty string, so the time and airline checks below also test
        // that the first element is non-empty. The airport strings are checked for emptiness
        // before splitting instead.
        String[] timePeriods = time.split(",");
        String[] airLines = airLine.split(",");
        String[] departAirports = null;
        if (!BiquUtils.isEmpty(departAirport)) {
            departAirports = departAirport.split(",");
        }

        String[] arriveAirports = null;
        if (!BiquUtils.isEmpty(arriveAirport)) {
            arriveAirports = arriveAirport.split(",");
        }

        for (Ticket ticket : flights.getTickets()) {
            // An onlyStop of "1" keeps only tickets whose isFly is true; any other value lets
            // every ticket through this step.
            if (BiquUtils.isEmpty(onlyStop) || !"1".equals(onlyStop) || ticket.isFly()) {
                // 时间段筛选
                if (timePeriods != null && timePeriods.length > 0 && timePeriods[0].length() > 0) {
                    boolean dateOK = false;
                    for (String timePeriod : timePeriods) {
                        // The first route's departure time must fall in at least one chosen
                        // period.
                        if (DateUtils.isInTimePeriod(timePeriod, ticket.getRoutes().get(0).getDepartureTime())) {
                            dateOK = true;
                            break;
                        }
                    }

                    if (!dateOK) {
                        continue;
                    }
                }

                // 航空公司筛选
                if (airLines != null && airLines.length > 0 && airLines[0].length() > 0) {
                    boolean dateOK = false;
                    for (String aAirLine : airLines) {
                        if (aAirLine.equals(ticket.getAirLine())) {
                            dateOK = true;
                            break;
                        }
                    }
                    if (!dateOK) {
                        continue;
                    }
                }

                // 起飞机场筛选
                if (departAirports != null && departAirports.length > 0) {
                    boolean dateOK = false;
                    for (String aDepartAirport : departAirports) {
                        if (aDepartAirport.equals(ticket.getRoutes().get(0).getDeparture())) {
                            dateOK = true;
                            break;
                        }
                    }
                    if (!dateOK) {
                        continue;
                    }
                }

                // 降落机场筛选
                if (arriveAirports != null && arriveAirports.length > 0) {
                    boolean dateOK = false;
                    for (String arriveAirport1 : arriveAirports) {
                        if (arriveAirport1.equals(ticket.getRoutes().get(0).getArrival())) {
                            dateOK = true;
                            break;
                        }
                    }
                    if (!dateOK) {
                        continue;
                    }
                }

                tickets.add(ticket);
            }
        }

        // The filter-active marker follows the selected flag computed above.
        sortBar.setFilterActive(sortBar.isSelected());
        // When nothing passes, the list falls back to emptyView.
        if (BiquUtils.isEmpty(tickets)) {
            mFlightLv.setEmptyView(emptyView);
        }
    }


    /**
     * 返回结果过滤（国内航线）
     */
    private void filterTicketPackages() {
        // Filters domestic packages the same way filterFlights filters tickets, except that a
        // direct flight here must not be a transit and must have stopTimes "0". The list is only
        // cleared here when filterChanged is set, so callers go through applyFilter, which empties
        // it first.
        String onlyStop = filterView.getFlyTo(); // 是否只看直飞
        String time = filterView.getTimeSelection(); // 时间段筛选
        String airLine = filterView.getCompanySelection(); // 航空公司筛选
        String departAirport = filterView.getDepartureAirportSelection(); // 出发机场
        String arriveAirport = filterView.getArrivalAirportSelection(); // 降落机场

        // After a cabin-driven new search, the filter always counts as active, whatever the other
        // selections are.
        if (!filterChanged) {
            if (onlyStop.equals("0") && BiquUtils.isEmpty(time) && BiquUtils.isEmpty(airLine) && BiquUtils.isEmpty(departAirport) && BiquUtils.isEmpty(arriveAirport)) {
                sortBar.setSelected(false);
            } else {
                sortBar.setSelected(true);
            }
        } else {
            sortBar.setSelected(true);
        }

        String[] timePeriods = time.split(",");
        String[] airLines = airLine.split(",");
        String[] departAirports = null;
        if (!BiquUtils.isEmpty(departAirport)) {
            departAirports = departAirport.split(",");
        }

        String[] arriveAirports = null;
        if (!BiquUtils.isEmpty(arriveAirport)) {
            arriveAirports = arriveAirport.split(",");
        }

        if (filterChanged) {
            ticketPackages.clear();
        }


        for (TicketPackage ticketPackage : flightsV2.getTicketPackages()) {
            if (BiquUtils.isEmpty(onlyStop) || !"1".equals(onlyStop)
                    || (!ticketPackage.isTransit() && "0".equals(ticketPackage.getStopTimes()))) {

                // 时间段筛选
                if (timePeriods != null && timePeriods.length > 0 && timePeriods[0].length() > 0) {
                    boolean dateOK = false;
                    for (String timePeriod : timePeriods) {
                        if (DateUtils.isInTimePeriod(timePeriod, ticketPackage.getDepartTime())) {
                            dateOK = true;
                            break;
                        }
                    }

                    if (!dateOK) {
                        continue;
                    }
                }

                // 航空公司筛选
                if (airLines != null && airLines.length > 0 && airLines[0].length() > 0) {
                    boolean dateOK = false;
                    for (String aAirLine : airLines) {
                        if (aAirLine.equals(ticketPackage.getAirline())) {
                            dateOK = true;
                            break;
                        }
                    }
                    if (!dateOK) {
                        continue;
                    }
                }

                // 起飞机场筛选
                if (departAirports != null && departAirports.length > 0) {
                    boolean dateOK = false;
                    for (String aDepartAirport : departAirports) {
                        if (aDepartAirport.equals(ticketPackage.getDepartAirport())) {
                            dateOK = true;
                            break;
                        }
                    }
                    if (!dateOK) {
                        continue;
                    }
                }

                // 降落机场筛选
                if (arriveAirports != null && arriveAirports.length > 0) {
                    boolean dateOK = false;
                    for (String arriveAirport1 : arriveAirports) {
                        if (arriveAirport1.equals(ticketPackage.getArrivalAirport())) {
                            dateOK = true;
                            break;
                        }
                    }
                    if (!dateOK) {
                        continue;
                    }
                }

                ticketPackages.add(ticketPackage);
            }
        }
        sortBar.setFilterActive(sortBar.isSelected());
        if (BiquUtils.isEmpty(ticketPackages)) {
            mFlightLv.setEmptyView(emptyView);
        }
    }

    /**
     * The "Origin-Destination" text of the current leg, reversed on the return leg; initFromIntent
     * and onActivityResult set it.
     */
    String routeTitle;

    /**
     * 选择日期
     */
    @OnClick(R.id.view_flight_cur)
    void showPriceCalendar_ref() {
        // Opening the calendar from the date cell changes the current leg's date, so a pending
        // switch to the return leg is cancelled.
        pendingReturn = false;
        openCalendar(false);
        trackEvent(AnalyticsEvents.EVENT_CALENDAR);
    }

    @OnClick(R.id.cabin_search_economy)
    void showEconomyFlight() {
        // The chosen tab gets text size 15 in white, and the other two get size 14 in the dimmer
        // colour.
        mSearchEconomyTv.setTextSize(15f);
        mSearchEconomyTv.setTextColor(getResources().getColor(R.color.white));
        mSearchBusinessTv.setTextSize(14f);
        mSearchBusinessTv.setTextColor(getResources().getColor(R.color.second_white));
        mSearchFirstTv.setTextSize(14f);
        mSearchFirstTv.setTextColor(getResources().getColor(R.color.second_white));

        // tabDelta is the old tab minus the new one, with tabs numbered 1 to 3. Coming from
        // business (2) gives 1, and the underline slides from tabWidth to 0. From first (3) it
        // gives 2, sliding from 2 * tabWidth to 0. A delta of 0 means the tab was already chosen,
        // and nothing moves.
        tabDelta = selectedTab - 1;
        selectedTab = 1;

        switch (tabDelta) {
            //  从商务舱转换过来，左移
            case 1:
                underlineFromX = 0 + tabWidth;
                underlineToX = 0;

                animateUnderline(underlineFromX, underlineToX, 0);
                break;
            // 从头等舱转换过来，左移
            case 2:
                underlineFromX = 2 * (0 + tabWidth);
                underlineToX = 0;
                animateUnderline(underlineFromX, underlineToX, 0);
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.cabin_search_business)
    void showBusinessFlight() {
        mSearchEconomyTv.setTextSize(14f);
        mSearchEconomyTv.setTextColor(getResources().getColor(R.color.second_white));
        mSearchBusinessTv.setTextSize(15f);
        mSearchBusinessTv.setTextColor(getResources().getColor(R.color.white));
        mSearchFirstTv.setTextSize(14f);
        mSearchFirstTv.setTextColor(getResources().getColor(R.color.second_white));
        // International searches keep business and first apart, while domestic ones request both
        // together. No search starts here; the new value is used by the next loadData.
        if (isInternat) {
            cabinType = "BUSINESS";
        } else {
            cabinType = "BUSINESS,FIRST";
        }

        // From economy the delta is -1, and the underline moves right from 0 to tabWidth. From
        // first it is 1, and the underline moves left from 2 * tabWidth to tabWidth.
        tabDelta = selectedTab - 2;
        selectedTab = 2;

        switch (tabDelta) {
            // 从经济舱转换过来，右移
            case -1:
                underlineFromX = 0;
                underlineToX = 0 + tabWidth;

                animateUnderline(underlineFromX, underlineToX, 1);
                break;
            // 从头等舱转换过来，左移
            case 1:
                underlineFromX = 2 * tabWidth;
                underlineToX = 0 + tabWidth;
                animateUnderline(underlineFromX, underlineToX, 1);
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.cabin_search_first)
    void showFirstFlight() {
        mSearchEconomyTv.setTextSize(14f);
        mSearchEconomyTv.setTextColor(getResources().getColor(R.color.second_white));
        mSearchBusinessTv.setTextSize(14f);
        mSearchBusinessTv.setTextColor(getResources().getColor(R.color.second_white));
        mSearchFirstTv.setTextSize(15f);
        mSearchFirstTv.setTextColor(getResources().getColor(R.color.white));

        // From economy the delta is -2, and the underline slides from 0 to 2 * tabWidth. From
        // business it is -1, and it slides from tabWidth to 2 * tabWidth.
        tabDelta = selectedTab - 3;
        selectedTab = 3;

        switch (tabDelta) {
            // 从经济舱转换过来，右移
            case -2:
                underlineFromX = 0;
                underlineToX = 2 * (0 + tabWidth);
                animateUnderline(underlineFromX, underlineToX, 2);
                break;
            case -1:
                underlineFromX = 0 + tabWidth;
                underlineToX = 2 * tabWidth;
                animateUnderline(underlineFromX, underlineToX, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Lets applyFilter show the first return-leg result unfiltered; it is only ever set to false.
     */
    private boolean firstLoad = true;

    /**
     * 显示筛选对话框
     */
    public void showFilter() {
        // The dialog is built on the first call, and the options are bound from the held result's
        // search term with no airline or airports preselected. This first call needs the current
        // model's result to be loaded. Later calls bind the options again and pass the current
        // airline and airport selections back in, so they are kept.
        if (filterDialog == null) {
            filterDialog = new FilterDialog(this, filterView.getRootView());
            filterView.setSearchHistoryBean(searchHistory);
            if (isInternat) {
                filterView.bindSearchTerm(flights.getSearchTerm(), false, filterChanged, "", "", "",
                        false);
            } else {
                filterView.bindSearchTerm(flightsV2.getSearchTerm(), false, filterChanged, "", "", "",
                        isReturnTrip);
            }
        } else {
            // Each model is checked separately, and only a held result that is not null is bound
            // again.
            if (flightsV2 != null && filterView != null) {
                if (BiquUtils.isEmpty(filterView.getCompanySelection()) && BiquUtils.isEmpty(filterView.getArrivalAirportSelection())
                        && BiquUtils.isEmpty(filterView.getDepartureAirportSelection())) {
                    filterView.bindSearchTerm(flightsV2.getSearchTerm(), false, filterChanged, "", "", "",
                            isReturnTrip);
                } else {
                    filterView.bindSearchTerm(flightsV2.getSearchTerm(), false, filterChanged, filterView.getCompanySelection(),
                            filterView.getArrivalAirportSelection(), filterView.getDepartureAirportSelection(), isReturnTrip);
                }
            }
            if (flights != null && filterView != null) {
                if (BiquUtils.isEmpty(filterView.getCompanySelection()) && BiquUtils.isEmpty(filterView.getArrivalAirportSelection())
                        && BiquUtils.isEmpty(filterView.getDepartureAirportSelection())) {
                    filterView.bindSearchTerm(flights.getSearchTerm(), false, filterChanged, "", "", "",
                            false);
                } else {
                    filterView.bindSearchTerm(flights.getSearchTerm(), false, filterChanged, filterView.getCompanySelection(),
                            filterView.getArrivalAirportSelection(), filterView.getDepartureAirportSelection(), false);
                }
            }
        }

        // Nothing is shown again while the dialog is already open.
        if (!filterDialog.isShowing()) {
            filterDialog.show();
        }
    }

    private int tabDelta = 0;
    /**
     * selectedTab is the chosen cabin tab: 1 for economy, 2 for business, 3 for first. tabDelta
     * and the two x values hold the latest underline move.
     */
    private int selectedTab = 1;
    private float underlineFromX = 0;
    private float underlineToX = 0;

    // 得到下划线移动
    private void animateUnderline(float fromX, float toX, final int tabIndex) {
        // Uses absolute x offsets in pixels and no vertical move. fillAfter keeps the underline at
        // toX after the 200 ms run, and the listener gets the tab index, 0 to 2.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setAnimationListener(new UnderlineAnimationListener(this, tabIndex));

        underLine.startAnimation(animation);
    }

    public void sortByPrice(String sort) {
        // "0" sorts descending and any other value ascending. The shown list is sorted in place,
        // the adapter is told to redraw, and a sort event is tracked. The current model's list
        // must not be null.
        if ("0".equals(sort)) {
            if (isInternat) {
                Collections.sort(tickets, new TicketPriceDescComparator(this));
                flightsAdapter.notifyDataSetChanged();
            } else {
                Collections.sort(ticketPackages, new PackagePriceDescComparator(this));
                flightsV2Adapter.notifyDataSetChanged();
            }
        } else {
            if (isInternat) {
                Collections.sort(tickets, new TicketPriceAscComparator(this));
                flightsAdapter.notifyDataSetChanged();
            } else {
                Collections.sort(ticketPackages, new PackagePriceAscComparator(this));
                flightsV2Adapter.notifyDataSetChanged();
            }
        }
        trackSearch(EventTracker.EVENT_SORT, true);
    }

    public void sortByTime(String sort) {
        // Follows the same scheme as sortByPrice, but with the time comparators.
        if ("0".equals(sort)) {
            if (isInternat) {
                Collections.sort(tickets, new TicketTimeDescComparator(this));
                flightsAdapter.notifyDataSetChanged();
            } else {
                Collections.sort(ticketPackages, new PackageTimeDescComparator(this));
                flightsV2Adapter.notifyDataSetChanged();
            }
        } else {
            if (isInternat) {
                Collections.sort(tickets, new TicketTimeAscComparator(this));
                flightsAdapter.notifyDataSetChanged();
            } else {
                Collections.sort(ticketPackages, new PackageTimeAscComparator(this));
                flightsV2Adapter.notifyDataSetChanged();
            }
        }
        trackSearch(EventTracker.EVENT_SORT, true);
    }

    /**
     * 往前一天(不能早于今天)
     */
    @OnClick(R.id.view_flight_pre)
    void showPreFlight() {
        // The date being moved is the end time on the return leg, falling back to the start time
        // when there is no end time. On the outbound leg it is the start time.
        String start = isReturnTrip ? (BiquUtils.isEmpty(searchHistory.getEndTime()) ?
                searchHistory.getStartTime() : searchHistory.getEndTime()) : searchHistory.getStartTime();
        Date startTime = DateUtils.parseDate(start, "yyyy-MM-dd");
        Date now = new Date();
        // now is moved to the start of the current day, to the second.
        now.setHours(0);
        now.setMinutes(0);
        now.setSeconds(0);
        long nowMilliseconds = now.getTime();

        Calendar calendar = Calendar.getInstance();
        // 86400000 ms is one day. The new date is the day before, but never earlier than today: a
        // start three days ahead becomes two days ahead, and a start tomorrow becomes today.
        if (nowMilliseconds >= (startTime.getTime() - 86400000L)) {
            calendar.setTimeInMillis(nowMilliseconds);
        } else {
            calendar.setTimeInMillis(startTime.getTime() - 1 * 24 * 60 * 60 * 1000);
        }

        String datePickerStart = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        // 在价格显示中当前的选择标签滚动一天，清空最低价
        mPriceCurTv.setText("");

        // The new date is written back and its price calendar requested even when the toast below
        // stops the search.
        if (isReturnTrip) {
            if (BiquUtils.isEmpty(searchHistory.getEndTime())) {
                searchHistory.setStartTime(datePickerStart);
                loadPriceCalendar(searchHistory.getStartTime());
            } else {
                searchHistory.setEndTime(datePickerStart);
                loadPriceCalendar(searchHistory.getEndTime());
            }
        } else {
            searchHistory.setStartTime(datePickerStart);
            loadPriceCalendar(searchHistory.getStartTime());
        }

        // 当前日期已晚于出发日期, 不执行前一天查询
        if (0 < nowMilliseconds - startTime.getTime()) {
            showShortToast("选择的日期已无法订票");
        } else {
            mCurDayTv.setText(DateUtils.formatDate(datePickerStart, "yyyy-MM-dd", "MM-dd")
                    + " " + DateUtils.getWeekDay(datePickerStart));
            loadData(true);
        }
        trackEvent(AnalyticsEvents.EVENT_PREVIOUS);
    }

    /**
     * 往后一天
     */
    @OnClick(R.id.view_flight_next)
    void showNextFlight() {
        String start;
        // Picks the date the same way showPreFlight does, and there is no upper bound on stepping
        // forward.
        if (isReturnTrip) {
            if (BiquUtils.isEmpty(searchHistory.getEndTime())) {
                start = searchHistory.getStartTime();
            } else {
                start = searchHistory.getEndTime();
            }
        } else {
            start = searchHistory.getStartTime();
            // Marks an outbound leg whose date equals the return date before it moves a day later.
            // onActivityResult then sets the return date from the chosen outbound flight.
            if (!BiquUtils.isEmpty(searchHistory.getEndTime()) && start.equals(searchHistory.getEndTime())) {
                isSameDay = true;
            }
        }

        Date startTime = DateUtils.parseDate(start, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Adds 24 hours to the parsed date, giving the following day.
        calendar.setTimeInMillis(startTime.getTime() + 1 * 24 * 60 * 60 * 1000);

        String datePickerStart = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");

        mPriceCurTv.setText("");

        if (isReturnTrip) {
            if (BiquUtils.isEmpty(searchHistory.getEndTime())) {
                searchHistory.setStartTime(datePickerStart);
                loadPriceCalendar(searchHistory.getStartTime());
            } else {
                searchHistory.setEndTime(datePickerStart);
                loadPriceCalendar(searchHistory.getEndTime());
            }
        } else {
            searchHistory.setStartTime(datePickerStart);
            loadPriceCalendar(searchHistory.getStartTime());
        }

        mCurDayTv.setText(DateUtils.formatDate(datePickerStart, "yyyy-MM-dd", "MM-dd")
                + " " + DateUtils.getWeekDay(datePickerStart));
        // Always searches anew, since the held result is for the previous day.
        loadData(true);

        trackEvent(AnalyticsEvents.EVENT_NEXT);
    }

    /**
     * 上报搜索统计事件
     */
    private void trackSearch(String event, boolean withSortAndFilter) {
        // Each call starts a new session id from the current time in ms. All fields are then sent
        // as one JSON string under the "data" key of the event.
        EventTracker.setSessionId(String.valueOf(System.currentTimeMillis()));
        JSONObject data = new JSONObject();
        try {
            data.put("sid", EventTracker.getSessionId());
            data.put("v", BiquUtils.getDeviceId());
            data.put("ts", String.valueOf(System.currentTimeMillis()));
            if (isInternat) {
                data.put("departure", searchHistory.getFromCity().getCity());
                data.put("arrive", searchHistory.getToCity().getCity());
                data.put("departure_date", searchHistory.getStartTime());
                data.put("return_date", searchHistory.getEndTime());
            } else if (isReturnTrip) {
                data.put("departure", searchHistory.getToCity().getCity());
                data.put("arrive", searchHistory.getFromCity().getCity());
                data.put("departure_date", searchHistory.getEndTime());
                data.put("return_date", searchHistory.getStartTime());
            } else {
                data.put("departure", searchHistory.getFromCity().getCity());
                data.put("arrive", searchHistory.getToCity().getCity());
                data.put("departure_date", searchHistory.getStartTime());
                data.put("return_date", searchHistory.getEndTime());
            }
            data.put("adt_num", String.valueOf(searchHistory.getAdultCount()));
            data.put("chn_num", String.valueOf(searchHistory.getChildrenCount()));
            if (isInternat) {
                data.put("is_international", "Y");
            } else {
                data.put("is_international", "N");
            }
            // Sort and filter details are only added for sort events. Price and time orders map
            // "0" to "des", any other value to "asc", and empty to "".
            if (withSortAndFilter) {
                if (!BiquUtils.isEmpty(sortBar.getPriceOrder())) {
                    if ("0".equals(sortBar.getPriceOrder())) {
                        data.put("price_order", "des");
                    } else {
                        data.put("price_order", "asc");
                    }
                } else {
                    data.put("price_order", "");
                }
                if (!BiquUtils.isEmpty(sortBar.getTimeOrder())) {
                    if ("0".equals(sortBar.getTimeOrder())) {
                        data.put("time_order", "des");
                    } else {
                        data.put("time_order", "asc");
                    }
                } else {
                    data.put("time_order", "");
                }
                if (filterView != null) {
                    String cabin = filterView.getCabinFilters();
                    // Only "ECONOMY" and "BUSINESS" produce cab_level ("Y" and "CF"); any other
                    // cabin leaves it out.
                    if ("ECONOMY".equals(cabin)) {
                        data.put("cab_level", "Y");
                    } else if ("BUSINESS".equals(cabin)) {
                        data.put("cab_level", "CF");
                    }
                    if (filterView.getFlyTo().equals("0")) {
                        data.put("is_fly", "");
                    } else {
                        data.put("is_fly", "Y");
                    }
                    data.put("time_period", filterView.getTimeSelection());
                    data.put("airline", filterView.getCompanySelection());
                    data.put("departure_airport", filterView.getDepartureAirportSelection());
                    data.put("arrive_airport", filterView.getArrivalAirportSelection());
                }
            }
        } catch (JSONException e) {
            // A JSON error is printed, and the fields already added are still sent.
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("data", data.toString());
        AnalyticsEvents.onEventWithMap(this, event, params);
    }

    private void trackEvent(String event) {
        // Plain events carry the search fields without sort and filter details.
        trackSearch(event, false);
    }

    /**
     * 刷新左右的日历价格。
     */
    final void refreshPriceLabels() {
        // Shows the price of the shown day and of the days on either side from datePrices. Nothing
        // changes unless the shown day has an entry.
        String target;
        if (isReturnTrip) {
            target = searchHistory.getEndTime(); //返程日期
        } else {
            target = searchHistory.getStartTime();
        }
        if (target == null || !datePrices.containsKey(target)) {
            return;
        }

        Map<String, String> focusMap = datePrices;

        // priceToggle makes calls alternate: one call clears the current price first, and the next
        // keeps the lower of the shown and new prices. Example: a call with 800 shows "¥800". A
        // following call with 650 shows "¥650", while one with 900 would leave "¥800". The call
        // after that clears again.
        if (priceToggle) {
            priceToggle = false;
            mPriceCurTv.setText("");
        } else {
            priceToggle = true;
        }
        // substring(1) drops the leading "¥" before parsing, so the label must hold "¥" followed
        // by a number, and the map values must be numeric text.
        if (!BiquUtils.isEmpty(mPriceCurTv.getText().toString())) {
            // 只显示更低的价格
            if (Double.parseDouble(mPriceCurTv.getText().toString().substring(1))
                    > Double.parseDouble(focusMap.get(target))) {
                mPriceCurTv.setText("¥" + focusMap.get(target));
            }
        } else {
            if (!focusMap.get(target).isEmpty()) {
                mPriceCurTv.setText("¥" + focusMap.get(target));
            }
        }

        // 上一天
        Date date = DateUtils.parseDate(target, "yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // The neighbouring days are one day (86400000 ms) before and after; a day with no entry
        // empties its label.
        cal.setTimeInMillis(date.getTime() - 86400000);
        String start = DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
        if (focusMap.containsKey(start)) {
            mPricePreTv.setText("¥" + focusMap.get(start));
        } else {
            mPricePreTv.setText("");
        }

        // 下一天
        cal.setTimeInMillis(date.getTime() + 86400000);
        start = DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
        if (focusMap.containsKey(start)) {
            mPriceNextTv.setText("¥" + focusMap.get(start));
        } else {
            mPriceNextTv.setText("");
        }
    }

    /**
     * Starts true, so the first refresh clears the current price.
     */
    private boolean priceToggle = true;

    @Override
    protected int getTitleLayoutId() {
        return R.layout.flight_title_layout;
    }

    /**
     * 打开日期选择页面
     */
    void openCalendar(boolean selectReturnTripDate) {
        // Opens the date picker for REQUEST_DATE, passing a parameter object in a bundle under
        // "data"; today is set as departureDate.
        Intent intent = new Intent(getApplicationContext(), FlightCalendarActivity.class);
        Bundle bundle = new Bundle();

        FlightDatepickerParams param = new FlightDatepickerParams();
        param.departureDate = DateUtils.getToday();
        param.dateType = 365;
        // isSingleDay is true for round-trip searches (type not 0), which pass both dates. One-way
        // searches pass only the current leg's date, and a return leg with no end date passes
        // none.
        param.isSingleDay = (searchHistory.getType() != 0);
        if (param.isSingleDay) {
            param.startDate = DateUtils.parseDay(searchHistory.getStartTime());
            param.endDate = DateUtils.parseDay(searchHistory.getEndTime());
        } else {
            if (isReturnTrip) {
                if (!BiquUtils.isEmpty(DateUtils.parseDay(searchHistory.getEndTime()))) {
                    param.startDate = DateUtils.parseDay(searchHistory.getEndTime());
                }
            } else {
                param.startDate = DateUtils.parseDay(searchHistory.getStartTime());
            }
        }

        // selectReturnTripDate titles the picker with the reversed route codes; otherwise the
        // current leg's codes are used.
        if (selectReturnTripDate) {
            param.title = searchHistory.getToCity().getCode();
            param.subtitle = searchHistory.getFromCity().getCode();
        } else {
            if (isReturnTrip) {
                param.title = returnFromCode;
                param.subtitle = returnToCode;
            } else {
                param.title = searchHistory.getFromCity().getCode();
                param.subtitle = searchHistory.getToCity().getCode();
            }
        }

        // showTime is on only for domestic routes, and only when the network check passes.
        param.isRoundTrip = !isReturnTrip;
        param.showTime = !(searchHistory.getFromCity().isInternat() || searchHistory.getToCity().isInternat())
                && BiquUtils.checkNetwork(getApplicationContext(), true);

        bundle.putSerializable("FlightDatepickerParam", param);
        intent.putExtra("data", bundle);
        startActivityForResult(intent, REQUEST_DATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from ActivityRegistry, pairing the add in onCreate.
        ActivityRegistry.getInstance(this).remove(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A calendar result sets the current leg's date, switching to the return leg first when
        // pendingReturn is set. It then refreshes the title, date label and price calendar and
        // runs a forced search. data must not be null on RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == REQUEST_DATE) {
            if (pendingReturn) {
                isReturnTrip = true;
                // An active filter is reset when the screen switches legs.
                if (sortBar.isSelected()) {
                    filterView.reset();
                }
            }

            // The date is used as yyyy-MM-dd text below, both for the label and as the stored
            // start or end time.
            String selectedDate = data.getStringExtra("DATE_SELECTED");

            // 返程
            if (isReturnTrip) {
                // The reversed codes are set before loadPriceCalendar below needs them on the
                // return leg.
                returnFromCode = searchHistory.getToCity().getCode();
                returnToCode = searchHistory.getFromCity().getCode();
                if (returnButtonLayout != null) {
                    returnButtonLayout.setVisibility(View.GONE);
                }

                searchHistory.setEndTime(selectedDate);
                routeTitle = searchHistory.getToCity().getCity() + "-" + searchHistory.getFromCity().getCity();
                setTitleInfo(searchHistory.getToCity().getCity(), R.drawable.title_togo, searchHistory.getFromCity().getCity());
            }// 去程
            else {
                searchHistory.setStartTime(selectedDate);
                routeTitle = searchHistory.getFromCity().getCity() + "-" + searchHistory.getToCity().getCity();
                setTitleInfo(searchHistory.getFromCity().getCity(), R.drawable.title_togo, searchHistory.getToCity().getCity());
            }

            mCurDayTv.setText(DateUtils.formatDate(selectedDate, "yyyy-MM-dd", "MM-dd")
                    + " " + DateUtils.getWeekDay(selectedDate));
            loadPriceCalendar(selectedDate);
            loadData(true);
        }

        // A chosen ticket is wrapped in a new Flights holding only that ticket plus the domestic
        // result's metadata. If flightsV2 is null, none of those fields are copied.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TICKET) {
            Ticket selectedTicket = (Ticket) data.getSerializableExtra(SELECT_TICKET_KEY);
            if (selectedTicket != null) {
                Flights flights1 = new Flights();
                if (flightsV2 != null) {
                    flights1.setArrival(flightsV2.getArrival());
                    flights1.setAssemble(flightsV2.isAssemble());
                    flights1.setComebackDate(flightsV2.getComebackDate());
                    flights1.setDeparture(flightsV2.getDeparture());
                    flights1.setDepartureDate(flightsV2.getDepartureDate());
                    flights1.setInternat(flightsV2.isInternat());

                    // The key returned with the ticket wins over the search result's key when it
                    // is non-empty.
                    if (!BiquUtils.isEmpty(data.getStringExtra(REDIS_KEY_EXTRA).toString())) {
                        flights1.setRedisKey(data.getStringExtra(REDIS_KEY_EXTRA).toString());
                    } else {
                        flights1.setRedisKey(flightsV2.getRedisKey());
                    }

                    flights1.setSearchTerm(flightsV2.getSearchTerm());
                    List<Ticket> tics = new ArrayList<>();
                    tics.add(selectedTicket);
                    flights1.setTickets(tics);
                    flights1.setSearchTime(flightsV2.getSearchTime());
                    flights1.setType(flightsV2.getType());
                }

                if (searchHistory != null) {
                    // Opened with IS_RETURN_KEY, the screen returns the choice to its caller and
                    // closes. Otherwise a one-way search goes to payment with one flight, and a
                    // round trip continues below.
                    if (getIntent().hasExtra(IS_RETURN_KEY)) {
                        Intent paymentIntent = new Intent(this, TicketPaymentActivity.class);
                        paymentIntent.putExtra(SEARCH_INFO_KEY, searchHistory);
                        paymentIntent.putExtra("KEY_CURRENT_FLIGHT_INFO", flights1);
                        paymentIntent.putExtra(IS_RETURN_KEY, isReturnTrip);
                        setResult(RESULT_OK, paymentIntent);
                        finish();
                    } else {
                        // 单程
                        if (searchHistory.getType() == 0) {
                            // One-way payment gets a list holding just this flight.
                            List<Flights> tmp = new ArrayList<Flights>();
                            tmp.add(flights1);

                            Intent toPayIntent = new Intent(this, TicketPaymentActivity.class);
                            toPayIntent.putExtra(SEARCH_INFO_KEY, searchHistory);
                            toPayIntent.putExtra(IS_RETURN_KEY, isReturnTrip);
                            toPayIntent.putExtra("KEY_TICKET_INFO", (Serializable) tmp);
                            startActivity(toPayIntent);
                        } else if (searchHistory.getType() == 1) // 往返
                        {
                            // On the return leg, the outbound choice saved in the cache file is
                            // read back, and payment gets both flights, outbound first. Nothing
                            // happens if the file is absent.
                            if (isReturnTrip) {
                                File file = BiquUtils.getCacheFile("DepartureTicketData");
                                if (file != null && file.exists()) {
                                    Flights departureFlight = (Flights) SerializeUtils.readObject(file.getAbsolutePath());

                                    List<Flights> ticketList = new ArrayList<>();
                                    ticketList.add(departureFlight);
                                    ticketList.add(flights1);

                                    Intent toPayIntent = new Intent(this, TicketPaymentActivity.class);
                                    toPayIntent.putExtra(SEARCH_INFO_KEY, searchHistory);
                                    toPayIntent.putExtra("KEY_TICKET_INFO", (Serializable) ticketList);
                                    startActivity(toPayIntent);
                                }
                            } else {
                                // On the outbound leg, the choice is saved to the cache file and
                                // the screen turns into the return-leg search.
                                isReturnTrip = true;
                                returnFromCode = searchHistory.getToCity().getCode();
                                returnToCode = searchHistory.getFromCity().getCode();
                                File file = BiquUtils.getCacheFile("DepartureTicketData");
                                if (file != null) {
                                    SerializeUtils.writeObject(file.getAbsolutePath(), flights1);
                                }

                                if (selectedTicket.getRoutes().size() > 0) {
                                    // loadData compares the return date against this arrival date.
                                    searchHistory.setArrivalDate(selectedTicket.getRoutes().get(0).getArrivalDate());
                                }

                                // The arrival time is kept only for same-day trips, where loadData
                                // limits return departures to the hours after it.
                                if (searchHistory.getStartTime().equals(searchHistory.getEndTime())) {
                                    if (selectedTicket.getRoutes().size() > 0) {
                                        searchHistory.setArrivalTime(selectedTicket.getRoutes().get(0).getArrivalTime());
                                    }
                                }

                                // An outbound flight departing on day D gives a return date of D
                                // plus two days.
                                if (isSameDay) {
                                    Long millis = DateUtils.parseDate(selectedTicket.getRoutes().get(0).getDepartureDate(), "yyyy-MM-dd").getTime() + TWO_DAYS_MILLIS;
                                    Date date = new Date(millis);
                                    searchHistory.setEndTime(DateUtils.formatDate(date, "yyyy-MM-dd"));
                                    isSameDay = false;
                                    searchHistory.setArrivalTime(selectedTicket.getRoutes().get(0).getArrivalTime());
                                }

                                // Clearing the held result and the filter marker before
                                // initFromIntent makes its reloadData fetch the return leg instead
                                // of showing outbound packages.
                                flightsV2 = null;
                                mPriceCurTv.setText("");
                                sortBar.setSelected(false);
                                sortBar.setFilterActive(sortBar.isSelected());

                                // 刷新页面.
                                initFromIntent();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back, spelling included.
        outState.putBoolean("isInternat", isInternat);
        outState.putBoolean("isCurrentTypeRetrun", isReturnTrip);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected View createRightView() {
        // Builds the title bar's right view. Only a domestic one-way search not opened with
        // IS_FROM_TP_KEY gets the return-search button; every other case returns null, so no
        // button appears. It reads searchHistory and isInternat from the intent itself rather than
        // relying on initFromIntent.
        boolean isFromTP = getIntent().getBooleanExtra(IS_FROM_TP_KEY, false);
        if (isFromTP) {
            return null;
        } else {
            searchHistory = (SearchHistoryBean) getIntent().getParcelableExtra(SEARCH_INFO_KEY);
            if (searchHistory != null) {
                isInternat = searchHistory.getFromCity().isInternat() || searchHistory.getToCity().isInternat();

                if (isInternat || searchHistory.getType() != 0) {
                    return null;
                } else {
                    returnButtonLayout = new LinearLayout(this);
                    returnButtonLayout.setGravity(Gravity.CENTER);
                    returnButtonLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    // Pads 16 dp on each side, so a density of 3 gives 48 pixels.
                    returnButtonLayout.setPadding((int) (16f * density), 0, (int) (16f * density), 0);
                    returnButtonLayout.setDuplicateParentStateEnabled(true);

                    returnButtonText = new TextView(this);
                    returnButtonText.setTextColor(Color.rgb(255, 255, 255));
                    returnButtonText.setText("查询\n返程");
                    returnButtonLayout.setOnClickListener(new ReturnSearchClickListener(this));
                    returnButtonLayout.addView(returnButtonText);

                    return returnButtonLayout;
                }
            }
            return null;
        }
    }

    private StringBuilder buildSearchHistoryTag() {
        StringBuilder searchHistoryTag = new StringBuilder();
        searchHistoryTag.append("sh:");

        if (isInternat) {
            searchHistoryTag.append("1-");
        } else {
            searchHistoryTag.append("2-");
        }

        searchHistoryTag.append(searchHistory.getFromCity().getCode()).append("-").append(searchHistory.getToCity().getCode()).append("-");
        searchHistoryTag.append(DateUtils.formatDate(searchHistory.getStartTime(), "yyyy-MM-dd", "yyyy/MM/dd")).append("-");
        if (!BiquUtils.isEmpty(searchHistory.getEndTime())) {
            searchHistoryTag.append(DateUtils.formatDate(searchHistory.getEndTime(), "yyyy-MM-dd", "yyyy/MM/dd")).append("-");
        } else {
            searchHistoryTag.append("X").append("-");
        }

        searchHistoryTag.append(searchHistory.getAdultCount()).append("-").append(searchHistory.getChildrenCount()).append("-").append(cabinType);
        Log.e(LOG_TAG, "sendTextMessageSh____" + searchHistoryTag.toString());
        return searchHistoryTag;
    }

    /**
     * 构建登陆标签
     */
    private StringBuilder buildLoginTag() {
        StringBuilder sb = new StringBuilder();
        sb.append("pa:").append(BiquUtils.getDeviceId());
        try {
            String key = UserCache.getInstance().getLoginBean().getT();
            String signature = HmacUtils.hmacSha1(BiquUtils.getDeviceId().getBytes(), key.getBytes());
            if (signature != null) {
                sb.append("|" + signature);
            }
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (UserCache.getInstance().isLoggedIn()) {
            sb.append("|" + UserCache.getInstance().getLoginBean().getAlias());
        }
        // 标签含签名，不写入日志
        Log.e(LOG_TAG, "sendTextMessage____");
        return sb;
    }


    Thread mockThread;


    private void initPlaceholder() {
    }


    class MockTicketFeeder implements Runnable {
        @Override
        public void run() {
            while(true) {
                try {
                    Thread.sleep(5000);

                    TicketPackage tp = new TicketPackage(null, 1.0, 1.0, "04:20", "10:20", "PEK", null, null, null,
                            "北京首都国际机场", "T3", "RIR", "里弗赛德-弗拉鲍勃机场", "A6", "CA", "中国国际航空", "CA829", "100(宽)",
                            "" + ((int)(Math.random() * 900) + 100), false, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, false, "1");
                    if (ticketPackages == null) {
                        ticketPackages = new ArrayList<>();
                    }
                    ticketPackages.add(tp);

                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);

                    System.out.println("send...");

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("thread error...");
                }
            }
        }
    }


    // 接受响应讯息
    final Handler handler = new TicketListHandler(this);

    void refreshFlightsV2() {
        // Does nothing until a domestic result is held. Economy results also publish their key to
        // the static redisKey.
        if (flightsV2 != null) {
            if ("ECONOMY".equals(cabinType)) {
                redisKey = flightsV2.getRedisKey();
            }
        } else {
            return;
        }
        // Filtering runs first, then sorting, time order before price order. With both set, the
        // price sort decides the order. Because Collections.sort is stable, packages of equal
        // price keep their time order.
        applyFilter();
        // 排序
        if (!BiquUtils.isEmpty(sortBar.getTimeOrder())) {
            sortByTime(sortBar.getTimeOrder()); //0：降序 1：升序
        }
        if (!BiquUtils.isEmpty(sortBar.getPriceOrder())) {
            sortByPrice(sortBar.getPriceOrder());//0：降序 1：升序
        }
        flightsV2Adapter.setTickets(ticketPackages, false);
        mFlightLv.setAdapter(flightsV2Adapter);
        if (!sortBar.isSelected()) {
            if (ticketPackages == null) {
                ticketPackages = new ArrayList<>();
            }
            flightsV2Adapter.setTickets(ticketPackages, false);

            mFlightLv.setAdapter(flightsV2Adapter);
        }
        // Closes the progress dialog opened by loadData.
        dismissProgressDialog();
    }

    void refreshFlights() {
        // The international counterpart of refreshFlightsV2, which returns while no result is
        // held.
        if (flights != null) {
        } else {
            return;
        }
        applyFilter();
        // 排序
        if (!BiquUtils.isEmpty(sortBar.getTimeOrder())) {
            sortByTime(sortBar.getTimeOrder()); //0：降序 1：升序
        }
        if (!BiquUtils.isEmpty(sortBar.getPriceOrder())) {
            sortByPrice(sortBar.getPriceOrder());//0：降序 1：升序
        }
        if (tickets != null) {
            // The adapter's second argument is true only for result type "2". An empty type leaves
            // the adapter's list as it was.
            if (!flights.getType().isEmpty()) {
                flightsAdapter.setTickets(tickets, "2".equals(flights.getType()));
            }
            mFlightLv.setAdapter(flightsAdapter);
        } else {
            tickets = new ArrayList<Ticket>();
            tickets.addAll(flights.getTickets());
        }
        dismissProgressDialog();

        if (!sortBar.isSelected()) {
            if (tickets != null) {
                if (!flights.getType().isEmpty()) {
                    flightsAdapter.setTickets(tickets, "2".equals(flights.getType()));
                }
                mFlightLv.setAdapter(flightsAdapter);
                dismissProgressDialog();
            } else {
                tickets = new ArrayList<Ticket>();
                tickets.addAll(tickets);
            }
        }
    }

}
