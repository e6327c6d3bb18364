/*
 * Shows the flight list for one leg of a search and lets the user step the travel date, open a
 * date calendar, switch cabin class, apply a sort/filter popup and return from a swapped-city
 * search. The SearchHistoryBean taken from the launching intent is the shared state: the date,
 * city and swap handlers rewrite its start/end times and cities in place, then ask the presenter
 * to fetch again. International searches go through showFlightDetail with Flights, and domestic
 * ones through showFlightDetailV2 with FlightsV2. Results come back through the FlightSearchView
 * methods, which fill the list, the empty view and the price strip. onCreate must inject views and
 * build the filter view before listeners are bound and refreshTripView loads the first results.
 */
package net.garvitor.biqu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jiajixin.nuwa.Hack;

import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.FlightSearchAdapter;
import net.garvitor.biqu.adapter.InternationalTicketAdapter;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.bean.Flights;
import net.garvitor.biqu.bean.FlightsV2;
import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.mvp.presenter.AdvancedSearchPresenter;
import net.garvitor.biqu.mvp.presenter.FlightSearchPresenter;
import net.garvitor.biqu.mvp.presenter.Presenter;
import net.garvitor.biqu.mvp.views.FlightSearchView;
import net.garvitor.biqu.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EventBusHelper;
import net.garvitor.biqu.views.FlightFilterView;

/**
 * 机票列表查询
 */
public class FlightSearchActivity extends MvpBaseActivity implements FlightSearchView {

    /**
     * These are the intent extra keys. The first carries the Parcelable search bean. The second
     * carries a Serializable list of Ticket used by return searches and domestic lists. The third
     * is a boolean that suppresses the title bar's right button.
     */
    public final static String EXTRA_FLIGHT_SEARCH_INFO = "KEY_FLIGHT_SEARCH_INFO";
    public final static String EXTRA_TICKPAG_INFO = "KEY_TICKPAG_INFO";
    public final static String EXTRA_IS_FROM_TP = "KEY_IS_FROM_TP";

    @InjectView(R.id.list_flight) ListView mFlightLv;
    @InjectView(R.id.tv_cur_day) TextView mCurDayTv;
    @InjectView(R.id.tv_price_pre) TextView mPricePreTv;
    @InjectView(R.id.tv_price_cur) TextView mPriceCurTv;
    @InjectView(R.id.tv_price_next) TextView mPriceNextTv;
    @InjectView(R.id.view_cabin_search_area) View viewCabinSearchArea;
    @InjectView(R.id.tvFlightType) TextView mFlightTypeTv;
    @InjectView(R.id.cabin_search_economy) TextView mSearchEconomyTv;
    @InjectView(R.id.cabin_search_business) TextView mSearchBusinessTv;
    @InjectView(R.id.cabin_search_first) TextView mSearchFirstTv;
    @InjectView(R.id.view_date_filter) LinearLayout viewDateFilter;
    @InjectView(R.id.date_is_null) TextView dateIsNull;
    @InjectView(R.id.bottom_group_radio) LinearLayout llGroupRadio;
    @InjectView(R.id.underline) TextView underLine;
    @InjectView(R.id.lineContainer) LinearLayout llineContainer;

    /**
     * Looked up by id rather than injected. resetForm and onSearchStart attach it to the list as
     * its empty view, and onSearchEnd hides it.
     */
    private View emptyView;
    /**
     * Request code for the date picker started in setRoundTrip; onActivityResult acts only on this
     * code.
     */
    private static final int REQUEST_DATE_PICK = 1;

    //特价时间筛选弹窗
    FlightFilterView calendarView;
    /**
     * Created on the first showFilterPopup, wrapping calendarView's root view. searchFlights
     * dereferences it, so the popup must have been shown at least once before a filter is applied.
     */
    private net.garvitor.biqu.views.PushPopupWindow filterPopup;
    /**
     * Holds the sort state: a selected flag plus sale and time orders as strings. searchFlights
     * flips these between "0" and "1".
     */
    net.garvitor.biqu.views.SortTabBar groupRadioController = new net.garvitor.biqu.views.SortTabBar();
    /**
     * flightAdapter backs international results and ticketPackageAdapter backs domestic ones.
     * showFlights and showTicketPackages decide which one the list shows.
     */
    private InternationalTicketAdapter flightAdapter = null;          //国际机票
    private FlightSearchAdapter ticketPackageAdapter = null;          //国内机票

    /**
     * Read from the intent in onCreate and in createRightView. Its cities and dates are then
     * changed in place by the date, swap and back-key handlers.
     */
    SearchHistoryBean searchHistory;
    List<Ticket> tickets;
    List<TicketPackage> ticketPackages;

    String selectedDate = "";
    /**
     * These are the latest international and domestic results. They are passed back to the
     * presenter on every re-fetch, and searchFlights refuses to run while the one for the current
     * kind is null.
     */
    Flights flights = null;
    FlightsV2 flightsV2 = null;
    private boolean isInternational=false;
    private LinearLayout returnQueryLayout;
    private TextView returnQueryText;

    //机票舱位类型
    String cabinClass="ECONOMY";
    /**
     * TYPE_RETURN is chosen only for the domestic return leg of a round trip. Every other case
     * uses TYPE_GOTO.
     */
    private int tripType = TYPE_GOTO;

    private static final int TYPE_GOTO = 1;
    private static final int TYPE_RETURN = 2;
    private String routeTitle;
    private String fromCityCode;
    private String toCityCode;
    boolean isSwapped=false;  //默认为去程
    /**
     * 1, 2 and 3 mean economy, business and first. The initial 1 matches the economy tab that
     * refreshTripView marks selected. previousCabinIndex receives old index minus new index on
     * each tab click.
     */
    private int cabinIndex=1;
    /**
     * Set in onCreate to one third of the screen width, for example 360 on a 1080 px wide screen.
     * Cabin underline offsets are multiples of it.
     */
    private int underlineWidth;
    private float underlineX=0;
    private float underlineY=0;

    private int previousCabinIndex=0;

    /**
     * Flipped on each showFilters call whose map contains the current date. The first such call
     * clears the shown price before the new price is written.
     */
    private boolean priceToggle = true;

    /**
     * Static, so it outlives this activity instance. showNextFlight sets it when an outbound
     * search has equal start and end dates. The next instance opened for a return leg uses it in
     * initReturnTrip and clears it.
     */
    private static boolean isSameDayRoundTrip = false;
    /**
     * 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, added to a departure date in initReturnTrip.
     */
    private static Long TWO_DAYS_MILLIS = 2*24*60*60*1000L;

    /**
     * Returned by isOneWay and isInternational respectively.
     */
    boolean loadMoreFlag = false;
    boolean refreshFlag = false;
    List<Ticket> savedTickets;
    /**
     * Filled from the intent only in the domestic branch of refreshTripView.
     */
    boolean isFromTicketPackage=false;
    List<Ticket> ticketPackageInfo;

    public FlightSearchActivity() {
        // 引用热修复的Hack类
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected Presenter createPresenter() {
        // Delegates to newPresenter, so a subclass can supply a different FlightSearchPresenter by
        // overriding that one method.
        return newPresenter();
    }

    /**
     * 创建机票查询的presenter
     */
    protected FlightSearchPresenter newPresenter() {
        // The boolean is copied at this moment. Later changes to isInternational, such as those
        // made in refreshTripView, do not reach this presenter.
        return new AdvancedSearchPresenter(isInternational);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. The two calls must stay paired so the bus
        // does not keep a finished activity.
        EventBusHelper.getInstance(this).register(this);
        setContentView(R.layout.activity_flight_search);
        // Must run before any injected field is used; underLine, llGroupRadio and the views used
        // by refreshTripView are null until then.
        ButterKnife.inject(this);

        // One third of the screen width, so the underline covers exactly one of the three cabin
        // tabs. For example, a 1080 px screen gives 360.
        final int titleCenterWidth = net.garvitor.biqu.util.BiquUtils.getScreenSize(this).x/3;
        underlineWidth = titleCenterWidth;
        underLine.setWidth(titleCenterWidth);
        emptyView = findViewById(R.id.empty_view);

        this.flightAdapter = new InternationalTicketAdapter(this);
        this.ticketPackageAdapter=new FlightSearchAdapter(this);

        // Every later step dereferences searchHistory without a null check, so the launching
        // intent must carry this extra.
        searchHistory = (SearchHistoryBean) this.getIntent().getParcelableExtra(EXTRA_FLIGHT_SEARCH_INFO);

        // initRadioGroup creates calendarView, which bindListeners dereferences, so this call must
        // come first.
        initRadioGroup();
        bindListeners();

        // For a return leg, dates are adjusted from the chosen outbound ticket. Otherwise the
        // static flag is cleared so a value left by an earlier instance cannot apply.
        if(searchHistory.isCurrentTypeRetrun()){
            initReturnTrip();
        } else {
            isSameDayRoundTrip = false;
        }

        // Sets title, cabin tabs and price strip from the bean, then starts the first load through
        // loadFlightData.
        refreshTripView();
    }

    /**
     * 初始化返回行程
     */
    private void initReturnTrip(){
        // 保存当前TicketPackage的信息
        savedTickets=(List<Ticket>)this.getIntent().getSerializableExtra(EXTRA_TICKPAG_INFO);

        // With no saved tickets, the date adjustments are skipped, but the resets below still run.
        if(savedTickets !=null){
            toCityCode = searchHistory.getToCity().getCode();
            fromCityCode = searchHistory.getFromCity().getCode();
            // Uses the first route of the first saved ticket. Its arrival date is copied into the
            // search whenever that ticket has any routes.
            if(savedTickets.get(0).getRoutes().size()>0)
                searchHistory.setArrivalDate(((Route) savedTickets.get(0).getRoutes().get(0)).getArrivalDate());
            // The arrival time is copied here only when start and end dates are equal.
            if(searchHistory.getStartTime().equals(searchHistory.getEndTime()) &&
                    savedTickets.get(0).getRoutes().size()>0){
                searchHistory.setArrivalTime(((Route) savedTickets.get(0).getRoutes().get(0)).getArrivalTime());
            }
            // When the outbound search had equal dates, the end time becomes the departure date
            // plus 48 hours. A route leaving on day D at midnight gives an end time of day D+2,
            // formatted yyyy-MM-dd. The arrival time is also copied.
            if(isSameDayRoundTrip){
                Long tempTime = (net.garvitor.biqu.util.DateUtils.parseDate(((Route) savedTickets.get(0).getRoutes().get(0)).getDepartureDate(),"yyyy-MM-dd").getTime())
                        +TWO_DAYS_MILLIS;
                Date tempDate=new Date(tempTime);
                searchHistory.setEndTime(net.garvitor.biqu.util.DateUtils.formatDate(tempDate,"yyyy-MM-dd"));
                searchHistory.setArrivalTime(((Route) savedTickets.get(0).getRoutes().get(0)).getArrivalTime());
            }
        }

        // The flag is consumed after one use. flightsV2 is dropped so outbound results are not
        // passed into the return fetch. The price and the sort bar's selection are reset.
        isSameDayRoundTrip = false;
        flightsV2 = null;
        mPriceCurTv.setText("");
        groupRadioController.setSelected(false);
        groupRadioController.setSelPressed(groupRadioController.isSelected());
    }


    /**
     * 右侧查询方式
     * @return
     */
    @Override
    protected View createRightView() {
        // Searches opened from a ticket package get no right-hand button.
        if(this.getIntent().getBooleanExtra(EXTRA_IS_FROM_TP,false))
            return null;

        // Reads the bean from the intent itself rather than the field. Without a bean no button is
        // made, and isInternational keeps its value.
        searchHistory = (SearchHistoryBean) this.getIntent().getParcelableExtra(EXTRA_FLIGHT_SEARCH_INFO);
        if(searchHistory !=null) {
            isInternational = searchHistory.getFromCity().isInternat()
                    || searchHistory.getToCity().isInternat();
            if(!isInternational){
                // Only a domestic search of type 0, a one-way trip, gets the two-line
                // return-search button.
                if(searchHistory.getType()==0){
                    // 单程，展示查询返程按钮
                    returnQueryLayout = new LinearLayout(this);
                    returnQueryLayout.setGravity(Gravity.CENTER);
                    returnQueryLayout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.FILL_PARENT));
                    // Horizontal padding is 16 scaled by the screen density, for example 48 px at
                    // density 3.
                    returnQueryLayout.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
                    returnQueryLayout.setDuplicateParentStateEnabled(true);


                    returnQueryText = new TextView(this);
                    returnQueryText.setTextColor(Color.rgb(255,255,255));
                    returnQueryText.setText("查询\n返程");

                    // The click goes to EconomyCabinClickListener, which holds this activity.
                    returnQueryLayout.setOnClickListener(new EconomyCabinClickListener(this));
                    returnQueryLayout.addView(returnQueryText);

                    return returnQueryLayout;
                }
            }
        }

        return null;
    }

    private void bindListeners() {
        // Each listener keeps a reference to this activity and calls back into it; leftButton
        // comes from the base activity's title bar.
        leftButton.setOnClickListener(new SwapCitiesClickListener(this));

        // calendarView must already exist here; initRadioGroup creates it.
        calendarView.setOkListener(new RefreshFlightSearchClickListener(this));

        calendarView.setOffListener(new ClearSearchClickListener(this));

        groupRadioController.selButton.setOnClickListener(new StartSearchClickListener(this));

        groupRadioController.saleButton.setOnClickListener(new SaleToggleClickListener(this));

        groupRadioController.timeButton.setOnClickListener(new TimeToggleClickListener(this));
    }

    final void searchFlights() {
        // Cleared so the next showFilterPopup passes false to hideSelectorOption.
        filterPopup.dismissedByTouch=false;

        // If there is no result yet for the current kind, the popup closes, a request-error toast
        // shows, and the method returns before the sort orders are touched.
        if(isInternational){
            if(flights == null){
                filterPopup.dismiss();
                showShortToastRes(R.string.HTTP_REQUEST_ERROR);
                return;
            }
            // With at most one ticket, the detail is requested again, with true as the first
            // argument, before sorting.
            if(flights.getTickets().size()<=1) {
                ((FlightSearchPresenter)presenter).showFlightDetail(true,cabinClass,flights);
            }
        }else{
            if(flightsV2 == null){
                filterPopup.dismiss();
                showShortToastRes(R.string.HTTP_REQUEST_ERROR);
                return;
            }
            if(flightsV2.getTicketPackages().size()<=1) {
                ((FlightSearchPresenter)presenter).showFlightDetailV2(true,flightsV2);
            }
        }

        // Flips "0" to "1" and "1" to "0". An empty order is skipped, and any other value stays as
        // it is. The sale order starts empty, so the first apply leaves it alone, while the time
        // order starts at "0" and becomes "1".
        if(!BiquUtils.isEmpty2(groupRadioController.getSaleOrder())) {

            if ("0".equals(groupRadioController.getSaleOrder())) {
                groupRadioController.setSaleOrder("1");
            } else if ("1".equals(groupRadioController.getSaleOrder())) {
                groupRadioController.setSaleOrder("0");
            }
        }

        if(!BiquUtils.isEmpty2(groupRadioController.getTimeOrder())) {
            if ("0".equals(groupRadioController.getTimeOrder())) {
                groupRadioController.setTimeOrder("1");
            } else if ("1".equals(groupRadioController.getTimeOrder())) {
                groupRadioController.setTimeOrder("0");
            }
        }
        // The stored results are shown again so the flipped orders take effect. The domestic
        // branch still checks flightsV2 for null.
        if(isInternational)
            ((FlightSearchPresenter)presenter).showFlights(flights);
        else if(flightsV2 != null)
            ((FlightSearchPresenter)presenter).showFlightsV2(flightsV2);

        // The popup is closed before the presenter reloads with the filter event and true.
        filterPopup.dismiss();
        ((FlightSearchPresenter)presenter).showPickerWithFlag(net.garvitor.biqu.util.AnalyticsEvents.EVENT_FILTER,true, calendarView);
    }


    private void initRadioGroup() {
        // Starting sort state: not selected, no sale order, time order "0".
        groupRadioController.setSelected(false);
        groupRadioController.setSaleOrder("");
        groupRadioController.setTimeOrder("0");
        llGroupRadio.addView(groupRadioController.createView(this));

        // Created only once, using whatever isInternational holds at this point, together with the
        // current search bean.
        if(calendarView == null) {
            calendarView = new FlightFilterView(this,isInternational);
            calendarView.setSearchHistoryBean(searchHistory);
        }
    }

    final void refreshTripView() {
        // The cabin tabs and their underline are shown only when either city is international.
        if(searchHistory.getFromCity().isInternat()
                || searchHistory.getToCity().isInternat()){
            // 国际航班，展示经济舱、商务舱
            viewCabinSearchArea.setVisibility(View.VISIBLE);
            llineContainer.setVisibility(View.VISIBLE);
        }

        // A return leg shows the route in reverse, to-city first, and records both city codes.
        if(searchHistory.isCurrentTypeRetrun()) {
            routeTitle = searchHistory.getToCity().getCity() + "-" + searchHistory.getFromCity().getCity();
            toCityCode = searchHistory.getToCity().getCode();
            fromCityCode = searchHistory.getFromCity().getCode();
        } else {
            routeTitle = searchHistory.getFromCity().getCity() + "-" + searchHistory.getToCity().getCity();
        }

        // Recomputed on every refresh, so after the back key swaps the cities the flag follows the
        // bean.
        isInternational = searchHistory.getFromCity().isInternat()
                || searchHistory.getToCity().isInternat();

        // The trip-type label stays hidden, but its text and colour are still set. tripType is
        // still chosen below.
        mFlightTypeTv.setVisibility(View.GONE);
        mFlightTypeTv.setTextColor(Color.rgb(242, 68, 50));
        // Type 0 is a one-way trip. International round trips use the round-trip icon and keep
        // TYPE_GOTO. Domestic round trips are split into an outbound leg and a return leg.
        if (searchHistory.getType() == 0) {
            mFlightTypeTv.setText("单程");
            tripType = TYPE_GOTO;
            if(searchHistory.isCurrentTypeRetrun()) {     //选择的返程
                setCity(searchHistory.getToCity().getCity(), R.drawable.title_togo, searchHistory.getFromCity().getCity());
            } else {    //选择的去程
                setCity(searchHistory.getFromCity().getCity(), R.drawable.title_togo, searchHistory.getToCity().getCity());
            }
        } else {
            if(isInternational) {
                mFlightTypeTv.setText("往返");
                tripType = TYPE_GOTO;
                setCity(searchHistory.getFromCity().getCity(), R.drawable.title_goback, searchHistory.getToCity().getCity());
            } else {
                if(searchHistory.isCurrentTypeRetrun()) {     //选择的返程
                    tripType = TYPE_RETURN;
                    mFlightTypeTv.setText("返程");
                    routeTitle = searchHistory.getToCity().getCity() + "-" + searchHistory.getFromCity().getCity();
                    setCity(searchHistory.getToCity().getCity(), R.drawable.title_togo, searchHistory.getFromCity().getCity());
                } else {
                    tripType = TYPE_GOTO;
                    mFlightTypeTv.setText("去程");
                    setCity(searchHistory.getFromCity().getCity(), R.drawable.title_togo, searchHistory.getToCity().getCity());
                }
            }
        }

        // Domestic searches show two tabs, with business and first merged under one label.
        // International searches show three.
        if(isInternational) {
            mSearchFirstTv.setVisibility(View.VISIBLE);
            mSearchBusinessTv.setText("商务舱");
        } else {
            mSearchFirstTv.setVisibility(View.GONE);
            mSearchBusinessTv.setText("商务舱/头等舱");
        }

        // Each refresh marks economy as the selected tab.
        mSearchEconomyTv.setSelected(true);
        mSearchBusinessTv.setSelected(false);
        mSearchFirstTv.setSelected(false);

        // 国际行程不显示顶部时间轴
        if(isInternational && !TextUtils.isEmpty(searchHistory.getEndTime()) && !TextUtils.isEmpty(searchHistory.getStartTime())) {
            //往返，国际航班不显示顶部的时间轴
            viewDateFilter.setVisibility(View.GONE);
        }

        // 设置emptyView
        emptyView.setVisibility(View.GONE);

        // International searches hide the day price strip, which showFilters fills only for
        // domestic searches. The click listeners for the list and the empty view are also chosen
        // by kind.
        if(isInternational) {
            // 隐藏最低价
            mPriceCurTv.setVisibility(View.GONE);
            mPriceNextTv.setVisibility(View.GONE);
            mPricePreTv.setVisibility(View.GONE);
            emptyView.setOnClickListener(new QueryFlightsClickListener(this));
            mFlightLv.setOnItemClickListener(new FlightTicketItemClickListener(this));
        } else {
            // 国内航班，显示最低价
            mPriceCurTv.setVisibility(View.VISIBLE);
            mPriceNextTv.setVisibility(View.VISIBLE);
            mPricePreTv.setVisibility(View.VISIBLE);
            // 设置emptyView
            isFromTicketPackage=this.getIntent().getBooleanExtra(EXTRA_IS_FROM_TP,false);
            ticketPackageInfo =(List<Ticket>)this.getIntent().getSerializableExtra(EXTRA_TICKPAG_INFO);
            emptyView.setOnClickListener(new QueryTicketsClickListener(this));

            mFlightLv.setOnItemClickListener(new TicketPackageItemClickListener(this));
        }

        // Runs last, after title, tabs, listeners and extras are in place.
        loadFlightData();
    }

    private void loadFlightData(){
        // The initial fetch passes false as the refresh flag, whereas date changes and the
        // calendar result pass true. It only runs when the intent carries the search bean.
        if(isInternational){
            if(
                    this.getIntent().getParcelableExtra(EXTRA_FLIGHT_SEARCH_INFO) != null){
                ((FlightSearchPresenter)presenter).showFlightDetail(false,cabinClass,flights);
            }
        }else{
            if(
                    this.getIntent().getParcelableExtra(EXTRA_FLIGHT_SEARCH_INFO) != null){
                ((FlightSearchPresenter)presenter).showFlightDetailV2(false,flightsV2);
            }
        }

        // The day label follows the leg: the end time for a return and the start time otherwise.
        // It is rewritten from yyyy-MM-dd to MM-dd, followed by the weekday.
        if(searchHistory.isCurrentTypeRetrun()) {
            ((FlightSearchPresenter)presenter).showMessage(searchHistory.getEndTime());
            mCurDayTv.setText(net.garvitor.biqu.util.DateUtils.formatDate(searchHistory.getEndTime(), "yyyy-MM-dd", "MM-dd") + " " + net.garvitor.biqu.util.DateUtils.getWeekDay(searchHistory.getEndTime()));
        } else {
            ((FlightSearchPresenter)presenter).showMessage(searchHistory.getStartTime());
            mCurDayTv.setText(net.garvitor.biqu.util.DateUtils.formatDate(searchHistory.getStartTime(), "yyyy-MM-dd", "MM-dd") + " " + net.garvitor.biqu.util.DateUtils.getWeekDay(searchHistory.getStartTime()));
        }
    }

    @Override
    public net.garvitor.biqu.views.SortTabBar getSearchPanel() {
        // Hands the presenter the sort bar, the filter view and the mutable search bean that this
        // activity also edits.
        return this.groupRadioController;
    }

    @Override
    public FlightFilterView getPassengerPanel() {
        return this.calendarView;
    }

    @Override
    public SearchHistoryBean getSearchHistory() {
        return  this.searchHistory;
    }

    @Override
    public void setDepartureCity(String date) {
        // Stores the given string in selectedDate.
        this.selectedDate = date;
    }

    @OnClick(R.id.view_flight_cur)
    void showPriceCalendar_ref(){
        // Opens the calendar with false for the round-trip flag, and also reloads through the
        // presenter with the calendar event.
        setRoundTrip(false);
        loadFlightsForDate(net.garvitor.biqu.util.AnalyticsEvents.EVENT_CALENDAR);
    }

    /**
     * 国际机票的“经济舱”点击
     */
    @OnClick(R.id.cabin_search_economy)
    void showEconomyFlight(){
        //放大
        mSearchEconomyTv.setTextSize(15.0f);
        mSearchEconomyTv.setTextColor(getResources().getColor(R.color.white));
        //恢复大小
        mSearchBusinessTv.setTextSize(14.0f);
        mSearchBusinessTv.setTextColor(getResources().getColor(R.color.second_white));
        mSearchFirstTv.setTextSize(14.0f);
        mSearchFirstTv.setTextColor(getResources().getColor(R.color.second_white));
        cabinClass="ECONOMY";
        // Holds old index minus new index. From business (2) it gives 1, from first (3) it gives
        // 2, and a repeat tap on economy gives 0, which falls to default with no animation.
        previousCabinIndex=cabinIndex-1;
        cabinIndex=1;


        switch(previousCabinIndex) {
            case 1:
                // underlineX is the old tab's left offset and underlineY the new tab's, both in
                // underlineWidth steps. With width 360, moving from business animates from 360 to
                // 0. The 0 passed is the new tab's zero-based slot.
                underlineX = 0+ underlineWidth;
                underlineY = 0;
                ((FlightSearchPresenter)presenter).animateView(underLine,underlineX,underlineY,0,cabinClass);
                break;
            case 2:
                underlineX = 0 + underlineWidth * 2;
                underlineY = 0;
                ((FlightSearchPresenter)presenter).animateView(underLine,underlineX,underlineY,0,cabinClass);
                break;
            default:
                break;

        }

    }

    /**
     * 国际机票的“商务舱”点击
     */
    @OnClick(R.id.cabin_search_business)
    void showBusinessFlight(){
        mSearchEconomyTv.setTextSize(14.0f);
        mSearchEconomyTv.setTextColor(getResources().getColor(R.color.second_white));
        mSearchBusinessTv.setTextSize(15.0f);
        mSearchBusinessTv.setTextColor(getResources().getColor(R.color.white));
        mSearchFirstTv.setTextSize(14.0f);
        mSearchFirstTv.setTextColor(getResources().getColor(R.color.second_white));
        cabinClass="BUSINESS";
        // old minus 2 gives -1 from economy and 1 from first. A repeat tap gives 0, which skips
        // the animation.
        previousCabinIndex=cabinIndex-2;
        cabinIndex=2;


        switch(previousCabinIndex) {
            case -1:
                //previousCabinIndex为-1，表明上次选中的为经济舱
                underlineX = 0;
                underlineY = 0 + underlineWidth;
                ((FlightSearchPresenter)presenter).animateView(underLine,underlineX,underlineY,1,cabinClass);
                break;
            case 1:
                //previousCabinIndex为1，表明上次选中的为头等舱
                underlineX = underlineWidth*2;
                underlineY = 0 + underlineWidth;
                ((FlightSearchPresenter)presenter).animateView(underLine,underlineX,underlineY,1,cabinClass);
                break;
            default:
                break;

        }


    }

    /**
     * 国际机票的“头等舱”点击
     */
    @OnClick(R.id.cabin_search_first)
    void showFirstFlight(){
        mSearchEconomyTv.setTextSize(14.0f);
        mSearchEconomyTv.setTextColor(getResources().getColor(R.color.second_white));
        mSearchBusinessTv.setTextSize(14.0f);
        mSearchBusinessTv.setTextColor(getResources().getColor(R.color.second_white));
        mSearchFirstTv.setTextSize(15.0f);
        mSearchFirstTv.setTextColor(getResources().getColor(R.color.white));
        cabinClass="FIRST";
        // old minus 3 gives -2 from economy and -1 from business. A repeat tap gives 0, which does
        // nothing.
        previousCabinIndex=cabinIndex-3;
        cabinIndex=3;


        switch (previousCabinIndex) {
            case -2:
                //previousCabinIndex为-2，表明上次选中的为经济舱
                underlineX = 0;
                // Coming from economy with width 360, the underline goes from 0 to 720. Coming
                // from business, it goes from 360 to 720.
                underlineY = 0 + 2 * underlineWidth;
                ((FlightSearchPresenter)presenter).animateView(underLine,underlineX,underlineY,2,cabinClass);
                break;
            case -1:
                //previousCabinIndex为-1，表明上次选中的为商务舱
                underlineX = 0 + underlineWidth;
                underlineY = underlineWidth * 2;
                ((FlightSearchPresenter)presenter).animateView(underLine,underlineX,underlineY,2,cabinClass);
                break;
            default:
                break;
        }

    }

    public void showFilterPopup() {
        // The first call builds the popup and asks the presenter to dismiss the selector. Later
        // calls tell the presenter whether the last close came from a touch.
        if(filterPopup == null){
            filterPopup = new net.garvitor.biqu.views.PushPopupWindow(this, calendarView.getRootView());
            ((FlightSearchPresenter)presenter).dismissSelector(calendarView);
        }else{
            ((FlightSearchPresenter)presenter).hideSelectorOption(calendarView,filterPopup.dismissedByTouch);
        }
        // Shows the popup only if it is not already visible, so repeated calls do not stack it.
        if(!filterPopup.isShowing()){
            filterPopup.show();
        }
    }
    /**
     * 顶部前一天价格
     */
    @OnClick(R.id.view_flight_pre)
    void showPreFlight() {
        Date date;
        // A swapped search is treated like a return leg. The end date is stepped unless it is
        // empty, in which case the start date is used.
        if(searchHistory.isCurrentTypeRetrun() || isSwapped) {
            if(net.garvitor.biqu.util.BiquUtils.isEmpty2(searchHistory.getEndTime())) {
                date = net.garvitor.biqu.util.DateUtils.parseDate(searchHistory.getStartTime(), "yyyy-MM-dd");
            } else {
                date = net.garvitor.biqu.util.DateUtils.parseDate(searchHistory.getEndTime(), "yyyy-MM-dd");
            }
        } else {
            date = net.garvitor.biqu.util.DateUtils.parseDate(searchHistory.getStartTime(), "yyyy-MM-dd");
        }

        // Today with hours, minutes and seconds zeroed, used as the lower bound for stepping back.
        Date curDate = new Date();
        curDate.setHours(0);
        curDate.setMinutes(0);
        curDate.setSeconds(0);
        long times = curDate.getTime();

        Calendar cal = Calendar.getInstance();
        // The new date is never before today. With the current date three days ahead it becomes
        // two days ahead; with the current date one day ahead it clamps to today.
        if (times >= (date.getTime()-24*3600*1000)) {
            cal.setTimeInMillis(times);
        } else {
            cal.setTimeInMillis(date.getTime() - 24 * 3600 * 1000);
        }
        //前一天
        String dateStr = net.garvitor.biqu.util.DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd");

        mPriceCurTv.setText("");

        // If an international query is rejected, the method returns before the bean changes and
        // before the reload; only the price label has been cleared.
        if(isInternational) {
            if(net.garvitor.biqu.util.BiquUtils.rejectSameDayQuery(getContext(),dateStr))
                return;
        }
        // The new date goes into the same field it was read from, so the two branch conditions
        // above must stay in step.
        if(searchHistory.isCurrentTypeRetrun() || isSwapped) {
            if (net.garvitor.biqu.util.BiquUtils.isEmpty2(searchHistory.getEndTime())) {
                searchHistory.setStartTime(dateStr);
                ((FlightSearchPresenter)presenter).showMessage(searchHistory.getStartTime());
            } else {
                searchHistory.setEndTime(dateStr);
                ((FlightSearchPresenter)presenter).showMessage(searchHistory.getEndTime());
            }
        } else {
            searchHistory.setStartTime(dateStr);
            ((FlightSearchPresenter)presenter).showMessage(searchHistory.getStartTime());
        }

        // diff compares today with the date before stepping. A positive value means that date had
        // already passed, so a toast shows and no detail fetch is made. The bean is still updated
        // and the reload below still runs.
        long diff = times - date.getTime();
        if (diff > 0) {
            // 所选日期已过
            showShortToast("选择的日期已无法订票");
        } else {
            mCurDayTv.setText(net.garvitor.biqu.util.DateUtils.formatDate(dateStr, "yyyy-MM-dd", "MM-dd") + " " + net.garvitor.biqu.util.DateUtils.getWeekDay(dateStr));
            if(isInternational)
                ((FlightSearchPresenter)presenter).showFlightDetail(true,cabinClass,flights);
            else
                ((FlightSearchPresenter)presenter).showFlightDetailV2(true,flightsV2);
        }
        loadFlightsForDate(net.garvitor.biqu.util.AnalyticsEvents.EVENT_PREVIOUS);
    }

    /**
     * 顶部后一天价格
     */
    @OnClick(R.id.view_flight_next)
    void showNextFlight() {
        String dateStr;
        // A swapped search is treated like a return leg, the same as in showPreFlight.
        boolean isReverseRoundTrip = isSwapped;
        if(searchHistory.isCurrentTypeRetrun() || isReverseRoundTrip) {
            if(net.garvitor.biqu.util.BiquUtils.isEmpty2(searchHistory.getEndTime())) {
                dateStr = searchHistory.getStartTime();
            } else {
                dateStr = searchHistory.getEndTime();
            }
        } else {
            dateStr = searchHistory.getStartTime();
            // An outbound search whose start and end dates are equal sets the static flag. A later
            // return-leg instance then moves its end time to two days after departure.
            if(!net.garvitor.biqu.util.BiquUtils.isEmpty2(searchHistory.getEndTime())) {
                if(dateStr.equals(searchHistory.getEndTime())) {
                    isSameDayRoundTrip = true;
                }
            }
        }
        Date date = net.garvitor.biqu.util.DateUtils.parseDate(dateStr, "yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Steps forward 24 hours with no upper bound, unlike the clamp in showPreFlight.
        cal.setTimeInMillis(date.getTime() + 24 * 3600 * 1000);
        //后一天
        String ndateStr = net.garvitor.biqu.util.DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
        mPriceCurTv.setText("");

        if(searchHistory.isCurrentTypeRetrun() || isSwapped) {
            if (net.garvitor.biqu.util.BiquUtils.isEmpty2(searchHistory.getEndTime())) {
                searchHistory.setStartTime(ndateStr);
                ((FlightSearchPresenter)presenter).showMessage(searchHistory.getStartTime());
            } else {
                searchHistory.setEndTime(ndateStr);
                ((FlightSearchPresenter)presenter).showMessage(searchHistory.getEndTime());
            }
        } else {
            searchHistory.setStartTime(ndateStr);
            ((FlightSearchPresenter)presenter).showMessage(searchHistory.getStartTime());
        }

        // Unlike showPreFlight, the label update and the detail fetch always happen here.
        mCurDayTv.setText(net.garvitor.biqu.util.DateUtils.formatDate(ndateStr, "yyyy-MM-dd", "MM-dd") + " " + net.garvitor.biqu.util.DateUtils.getWeekDay(ndateStr));
        if(isInternational)
            ((FlightSearchPresenter)presenter).showFlightDetail(true,cabinClass,flights);
        else
            ((FlightSearchPresenter)presenter).showFlightDetailV2(true,flightsV2);
        loadFlightsForDate(net.garvitor.biqu.util.AnalyticsEvents.EVENT_NEXT);
    }

    private void loadFlightsForDate(String by) {
        ((FlightSearchPresenter)presenter).showPickerWithFlag(by,false, calendarView);
    }

    @Override
    public boolean isOneWay() {
        // The view-interface method isOneWay returns loadMoreFlag.
        return loadMoreFlag;
    }

    @Override
    public boolean isInternational() {
        // The view-interface method isInternational returns refreshFlag, not the isInternational
        // field.
        return refreshFlag;
    }

    /**
     * 国内航班，取出当前的特价，填充到最低价上
     */
    @Override
    public void showFilters(Map<String,String> filters) {
        // The map is keyed by yyyy-MM-dd date and holds price strings. The key looked up follows
        // the current leg, as in loadFlightData.
        String currDate = "";
        if(searchHistory.isCurrentTypeRetrun()) {
            currDate = searchHistory.getEndTime();
        } else {
            currDate = searchHistory.getStartTime();
        }
        // With no date, or with the date missing from the map, none of the three price labels
        // change.
        if(currDate == null)
            return;

        if(filters.containsKey(currDate)) {
            // Alternate matching calls clear the label first. A cleared label is then set
            // outright, while a filled one is only lowered.
            if(priceToggle){
                priceToggle=false;
                mPriceCurTv.setText("");
            }else{
                priceToggle=true;
            }
            // The label's leading ¥ is stripped before parsing. With "¥560" shown and "480"
            // arriving, 480 < 560, so the label becomes "¥480". A higher value leaves it as it is.
            if(!BiquUtils.isEmpty2(mPriceCurTv.getText().toString()) && !filters.get(currDate).isEmpty()) {
                double price = Double.parseDouble(mPriceCurTv.getText().toString().substring(1));
                double newPrice = Double.parseDouble(filters.get(currDate));
                // 如果已经设置了特价，只有更低时才替换
                if(newPrice < price)
                    mPriceCurTv.setText("¥" + filters.get(currDate));
            } else {
                // An empty price string leaves the label unchanged.
                if(!filters.get(currDate).isEmpty())
                    mPriceCurTv.setText("¥" + filters.get(currDate));
            }

            // 设置前后一天的特价
            Date date = net.garvitor.biqu.util.DateUtils.parseDate(currDate, "yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date.getTime() - 24 * 3600 * 1000);

            String pdateStr = net.garvitor.biqu.util.DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
            if(filters.containsKey(pdateStr))
                mPricePreTv.setText("¥" + filters.get(pdateStr));
            else
                mPricePreTv.setText("");

            cal.setTimeInMillis(date.getTime() + 24 * 3600 * 1000);
            String ndateStr = net.garvitor.biqu.util.DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
            if(filters.containsKey(ndateStr))
                mPriceNextTv.setText("¥" + filters.get(ndateStr));
            else
                mPriceNextTv.setText("");
        }
    }

    @Override
    public void setRoundTrip(boolean isRetrundTrip) {
        //在这里启动日期选择器
        Intent calendarIntent = new Intent(getApplicationContext(), FlightCalendarActivity.class);
        Bundle datepickerIntentBundle = new Bundle();
        net.garvitor.biqu.views.FlightDatepickerParams datepickerParams = ((FlightSearchPresenter)presenter).createHistoryView(isRetrundTrip, searchHistory);
        datepickerIntentBundle.putSerializable("FlightDatepickerParam", datepickerParams);
        calendarIntent.putExtra("data", datepickerIntentBundle);

        this.startActivityForResult(calendarIntent, REQUEST_DATE_PICK);
    }

    @Override
    public void resetForm() {
        // Shows the no-more-tickets text. Removing the adapter leaves the list empty, so it shows
        // emptyView.
        dateIsNull.setText(getResources().getString(R.string.no_more_ticket));
        mFlightLv.setEmptyView(emptyView);
        mFlightLv.setAdapter(null);
    }

    /**
     * 查询新日期前，恢复默认状态
     */
    @Override
    public void onSearchStart() {
        // Like resetForm, but with the waiting message. It runs before each new date is queried.
        dateIsNull.setText(getResources().getString(R.string.net_more_time));
        // 设置空页面，并清空显示的结果
        if(mFlightLv != null)
            mFlightLv.setAdapter(null);
        mFlightLv.setEmptyView(emptyView);
    }

    @Override
    public void onSearchEnd() {
        // Hides the empty view once a search ends, whatever the result.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void setArrivalCity(String city) {
        // Writes the given text into the current-day price label, which getSearchText reads back.
        mPriceCurTv.setText(city);
    }

    @Override
    public String getSearchText() {
        return mPriceCurTv.getText().toString();
    }

    @Override
    public void clearResults() {
        // clearResults only refreshes the international adapter, and showEmpty only the domestic
        // one. Neither method removes data.
        flightAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        ticketPackageAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getTitleLayoutId() {
        return R.layout.flight_title_layout;
    }

    /**
     * 填充机票列表
     */
    @Override
    public void showFlights(Flights flight,List<Ticket> ticket) {
        // Type "2" passes true to the adapter. An empty type leaves the adapter's tickets
        // unchanged, but the adapter is still attached.
        if(!flight.getType().isEmpty())
            flightAdapter.setTickets(ticket, ("2".equals(flight.getType()) ? true : false));

        mFlightLv.setAdapter(flightAdapter);
        // Kept for later re-fetches and for searchFlights' null and size checks.
        this.flights = flight;
        this.tickets = ticket;
    }

    /**
     * 填充国内机票列表
     */
    @Override
    public void showTicketPackages(List<TicketPackage> ticketPackages,FlightsV2 flightsV2,boolean isBuiness) {
        // Domestic results replace whichever adapter was attached, and flightsV2 is kept for the
        // next fetch.
        ticketPackageAdapter.setTickets(ticketPackages,isBuiness);
        mFlightLv.setAdapter(ticketPackageAdapter);
        this.flightsV2 = flightsV2;
        this.ticketPackages =ticketPackages;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance(this).unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker is ignored. On success, data is expected to carry the date.
        if(Activity.RESULT_OK != resultCode)
            return;
        switch(requestCode) {
            case REQUEST_DATE_PICK :
                String retDate = data.getStringExtra("DATE_SELECTED");
                mPriceCurTv.setText("");

                // For a swapped search, the bean's cities are exchanged and the date goes into the
                // end time. Filters are reset only if the sort bar is selected, and the route
                // title is rebuilt in the new from-to order.
                if(isSwapped) {
                    if(this.groupRadioController.isSelected()) {
                        this.calendarView.resetFilters();
                    }
                    CityBean temp = searchHistory.getToCity();
                    CityBean temp2 = searchHistory.getFromCity();
                    searchHistory.setToCity(temp2);
                    searchHistory.setFromCity(temp);
                    searchHistory.setEndTime(retDate);
                    routeTitle = searchHistory.getFromCity().getCity() + "-" + searchHistory.getToCity().getCity();
                    setTitleInfo(searchHistory.getFromCity().getCity(), R.drawable.title_togo, searchHistory.getToCity().getCity());
                    // Once swapped, the return-search button is hidden.
                    if(returnQueryLayout != null)
                        returnQueryLayout.setVisibility(View.GONE);
                } else if(searchHistory.isCurrentTypeRetrun()) {     //选择的返程
                    // For a return leg, the city codes are refreshed and the date is stored as the
                    // end time. The title stays in reverse order, as set in refreshTripView.
                    toCityCode = searchHistory.getToCity().getCode();
                    fromCityCode = searchHistory.getFromCity().getCode();
                    searchHistory.setEndTime(retDate);
                    routeTitle = searchHistory.getToCity().getCity() + "-" + searchHistory.getFromCity().getCity();
                    setTitleInfo(searchHistory.getToCity().getCity(), R.drawable.title_togo, searchHistory.getFromCity().getCity());
                } else {
                    // For an outbound leg, the picked date becomes the start time.
                    searchHistory.setStartTime(retDate);
                    routeTitle = searchHistory.getFromCity().getCity() + "-" + searchHistory.getToCity().getCity();
                    setTitleInfo(searchHistory.getFromCity().getCity(), R.drawable.title_togo, searchHistory.getToCity().getCity());
                }

                // All three branches then update the day label, send the date to the presenter and
                // re-fetch with true.
                mCurDayTv.setText(net.garvitor.biqu.util.DateUtils.formatDate(retDate, "yyyy-MM-dd", "MM-dd") + " " + net.garvitor.biqu.util.DateUtils.getWeekDay(retDate));
                ((FlightSearchPresenter)presenter).showMessage(retDate);
                if(isInternational)
                    ((FlightSearchPresenter) presenter).showFlightDetail(true,cabinClass,flights);
                else
                    ((FlightSearchPresenter) presenter).showFlightDetailV2(true,flightsV2);
                break;
        }
    }

    @Override
    public void setCity(String leftCity, int resourceId, String rightCity) {
        // Delegates to the base activity's title setter.
        setTitleInfo(leftCity, resourceId, rightCity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the analytics page session paired with onPageEnd in onPause, both using the class
        // name.
        MobclickAgent.onPageStart(getClass().getName().toString());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName().toString());
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyUp(int repCode, KeyEvent event) {
        // Back while swapped undoes the swap: results and filters are cleared, the cities are
        // exchanged back, the flag is reset and the screen reloads through refreshTripView.
        // Otherwise the progress dialog is closed and the activity finishes.
        if(repCode==KeyEvent.KEYCODE_BACK){
            if(isSwapped) {
                flightsV2 = null;
                this.calendarView.resetFilters();
                CityBean temp = searchHistory.getToCity();
                CityBean temp2 = searchHistory.getFromCity();
                searchHistory.setToCity(temp2);
                searchHistory.setFromCity(temp);
                isSwapped = false;
                refreshTripView();
            } else {
                dismissProgressDialog();
                finish();
            }
        }
        // Returns false for every key, including back after it has been handled.
        return false;
    }
}
