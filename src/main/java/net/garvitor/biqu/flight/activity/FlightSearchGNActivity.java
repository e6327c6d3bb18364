/*
 * Displays flight search results for one leg of a one-way or round trip, with a day bar (previous,
 * current and next day with prices), a bottom sort and filter bar, and a list header that can show
 * a hotel bundle row or a ticket notice. onCreate reads the search conditions and the outbound
 * tickets from the Intent, binds the views and builds the filter panel, and setupTitle then starts
 * the first load through the presenter. The presenter answers through the SearchView callbacks:
 * showTicketList, showPriceMap, showPromotionInfo and showEmptyState. searchHistory is mutable
 * state shared with the presenter, and date shifts, calendar results and filter actions write to
 * it before asking for a reload. Scroll and touch handlers slide the top panel and the bottom bar
 * out of view and back with paired animations.
 */
package net.garvitor.biqu.flight.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.activity.BallotActivity;
import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.common.bean.hotel.Bale;
import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.manager.ActivityRegistry;
import net.garvitor.biqu.common.views.FilterDialog;
import net.garvitor.biqu.common.views.FilterPanel;
import net.garvitor.biqu.common.views.dialog.TipsDialog;
import net.garvitor.biqu.common.views.layout.SortRadioBar;
import net.garvitor.biqu.flight.R;
import net.garvitor.biqu.flight.adapter.FlightTicketAdapter;
import net.garvitor.biqu.flight.bean.FlightTicket;
import net.garvitor.biqu.flight.bean.Nsinfo;
import net.garvitor.biqu.flight.mvp.contract.FlightSearchContract;
import net.garvitor.biqu.flight.mvp.presenter.FlightSearchPresenter;

/**
 * View side of FlightSearchContract: the base activity holds the presenter returned by
 * addLeftView, and every presenter call here casts it back to FlightSearchContract.Presenter, so
 * the object must implement both types.
 */
public class FlightSearchGNActivity extends MvpBaseActivity implements View.OnTouchListener, AbsListView.OnScrollListener, FlightSearchContract.SearchView {

    /**
     * 选择机票日期的请求码
     */
    private static final int REQUEST_DATE = 1;
    /**
     * Request code used when the calendar is opened while the hotel row reports pressed; its
     * result reloads tickets with the chosen date as the second loadTickets argument instead of
     * changing searchHistory.
     */
    private static final int REQUEST_HOTEL_DATE = 2;
    /**
     * 折扣标识
     */
    public static final String discountInfoMarkKey = "DISCOUNT_INFO_MARK";
    /**
     * Intent extra read into isFromTp; on a round trip it is one of the conditions for forwarding
     * the outbound tickets to BallotActivity.
     */
    public static final String isFromTpKey = "KEY_IS_FROM_TP";
    /**
     * Bundle key under which onBaleSelected passes the assembled HotelSearchHistory to the hotel
     * route.
     */
    public static final String hotelSearchHistoryKey = "hotel_search_history";
    /**
     * Bundle key for the boolean that onBaleSelected always sets to true.
     */
    public static final String hotelSearchFirstKey = "hotel_search_firest";
    /**
     * 筛选面板
     */
    private FilterPanel filterPanel = null;
    /**
     * Created eagerly because addFilterPanel adds its view to the bottom bar and the action
     * listeners attach to it before any data arrives.
     */
    private SortRadioBar radioBar = new SortRadioBar();
    private FlightTicketAdapter ticketAdapter = null;
    /**
     * Set by setupTitle: 2 only for the return leg of a round trip, 1 in every other case.
     */
    private int tripType = 1; // 回程or去程
    /**
     * 搜索条件
     */
    private SearchHistoryBean searchHistory;
    private int selectedIndex = 0;

    /**
     * May be null when the Intent carries no ticket list; wherever it is read, only index 0 and
     * its first route are used.
     */
    private List<Ticket> tickets; // 上一页传入的机票集合

    /**
     * 标题区域
     */
    TextView flightTypeText;
    LinearLayout dateFilterLayout;
    LinearLayout bottomRadioGroup;
    //动画播放集合
    AnimatorSet showAnimSet;
    AnimatorSet hideAnimSet;
    /**
     * 主体列表控件
     */
    ListView flightList;
    TextView curDayText;
    TextView prePriceText;




    TextView curPriceText;
    ImageView calendarIcon;
    TextView nextPriceText;

    //放在listview上方被覆盖控件
    private LinearLayout showAboveListLayout;
    private View emptyView;
    //筛选弹框控件
    private FilterDialog filterDialog;
    //返程时显示的去程信息
    private LinearLayout headDiscountLayout ;

    private LinearLayout topLayout;
    private TextView titleText;
    //头部组件
    private View discountHeadView;
    private TextView ticketDescText;
    private TextView hotelTitleText;
    private TextView hotelContentText;
    private ImageView hotelIcon;
    private LinearLayout hintLayout;
    private LinearLayout hotelLayout;
    private String discountInfo;
    /**
     * Flipped each time showPriceMap finds the current date in the price map.
     */
    private boolean priceToggle = true;
    private TipsDialog tipsDialog;
    /**
     * Lowest price reported by the presenter through showPromotionInfo; handed to the adapter and
     * sent with the hotel row tracking event.
     */
    private double lowestPrice;
    private boolean isFromTp=false;
    @Override
    protected BasePresenter addLeftView() {
        // The base class takes its presenter from this method; it returns the object built by
        // createSearchPresenter, cast to BasePresenter.
        return (BasePresenter) createSearchPresenter();
    }

    /**
     * Factory for the presenter; overriding it is how a subclass can plug in a different
     * FlightSearchContract.Presenter.
     */
    protected FlightSearchContract.Presenter createSearchPresenter() {
        return new FlightSearchPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // super.onCreate runs first so the presenter and title views from the base class exist
        // before the steps below use them.
        super.onCreate(savedInstanceState);

        // Registered with the shared registry here and removed again in onDestroy.
        ActivityRegistry.getInstance(this).addActivity(this);
        setContentView(R.layout.activity_flight_search);
        ticketAdapter = new FlightTicketAdapter(this);

        //获取传入的参数信息
        searchHistory = getIntent().getParcelableExtra("KEY_FLIGHT_SEARCH_INFO");
        tickets = getIntent().getParcelableArrayListExtra("KEY_TICKET_INFO");
        discountInfo= getIntent().getStringExtra(discountInfoMarkKey);
        isFromTp=getIntent().getBooleanExtra(isFromTpKey,false);
        // Order matters: bindViews must run before bindHeaderInfo and applyRouteArrival, which use
        // the views it finds; addFilterPanel must run before setupActionListeners, which registers
        // listeners on filterPanel; setupTitle comes after all of them because it triggers the
        // first ticket load.
        bindViews();
        //绑定头部组件
        bindHeaderInfo();
        addFilterPanel();
        setupActionListeners();
        setupTitle();
        setDateNavListeners();

        // On the return leg the search takes the outbound arrival, and the hotel bundle row is
        // hidden for the whole page.
        if (searchHistory.isCurrentTypeRetrun()) {
            applyRouteArrival();
           hotelLayout.setVisibility(View.GONE);

        }
    }

    /**
     * 用去程航段的到达日期和时间更新搜索条件
     */
    private void applyRouteArrival() {
        // Copies the arrival date of the first route of the first outbound ticket into the search;
        // the arrival time is copied only when start and end dates are equal strings, which is a
        // same-day round trip. With a null ticket list only the reset steps below run.
        if (tickets != null) {
            if (tickets.get(0).getRoutes().size() > 0) {
                searchHistory.setArrivalDate(((Route) tickets.get(0).getRoutes().get(0)).getArrivalDate());
            }
            if (searchHistory.getStartTime().equals(searchHistory.getEndTime())) {
                if (tickets.get(0).getRoutes().size() > 0) {
                    searchHistory.setArrivalTime(((Route) tickets.get(0).getRoutes().get(0)).getArrivalTime());
                }
            }
        }
        //返程阶段清空当日价格
        curPriceText.setText("");
        // The filter button starts inactive on the return leg; trackFilterAndSearch sets it again
        // from the panel values.
        radioBar.setFilterActive(false);

    }

    private void bindViews() {
        // findView comes from the base activity; the views looked up below all belong to the main
        // layout.
        flightList = (ListView) findView(R.id.list_flight);

        curDayText = (TextView) findView(R.id.tv_cur_day);

        prePriceText = (TextView) findView(R.id.tv_price_pre);
        curPriceText = (TextView) findView(R.id.tv_price_cur);
        calendarIcon = (ImageView) findView(R.id.calendar_view);
        calendarIcon.setVisibility(View.VISIBLE);

        nextPriceText = (TextView) findView(R.id.tv_price_next);

        flightTypeText = (TextView) findView(R.id.tvFlightType);

        dateFilterLayout = (LinearLayout) findView(R.id.view_date_filter);
        bottomRadioGroup = (LinearLayout) findView(R.id.bottom_group_radio);
        // Outbound summary shown above the list on the return leg; it starts hidden and
        // bindHeaderInfo decides its visibility.
        headDiscountLayout=(LinearLayout)findViewById(R.id.head_discount);
        //填充搜索头
        discountHeadView = getLayoutInflater().inflate(R.layout.discount_od_head,null);
        ticketDescText=(TextView)discountHeadView.findViewById(R.id.tv_ticket_desc);

        hintLayout=(LinearLayout)discountHeadView.findViewById(R.id.lin_hint);
        hotelLayout=(LinearLayout)discountHeadView.findViewById(R.id.ticket_hotel);
        hotelTitleText=(TextView)discountHeadView.findViewById(R.id.ticket_hotel_title);
        hotelContentText=(TextView)discountHeadView.findViewById(R.id.ticket_hotel_content);
        hotelIcon=(ImageView)discountHeadView.findViewById(R.id.ticket_hotel_icon);

        // The hint and ticket notice stay hidden until showPromotionInfo decides what to show.
        hintLayout.setVisibility(View.GONE);
        ticketDescText.setVisibility(View.GONE);



        //listview上部的遮挡面板
        showAboveListLayout=(LinearLayout)findViewById(R.id.show_above_list);

        // The panel height is only known after layout, so a one-shot global layout listener reads
        // it.
        ViewTreeObserver vto1 = showAboveListLayout.getViewTreeObserver();



        //listview上部遮挡变量定义
        final RelativeLayout headEmptyLayout=(RelativeLayout)discountHeadView.findViewById(R.id.head_empty);

        vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so the spacer is sized a single time after
                // the first layout pass.
                showAboveListLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Gives the spacer the panel's measured height; e.g. a panel 180 px tall yields a
                // 180 px spacer, so the first list rows start just below the panel instead of
                // under it.
                RelativeLayout.LayoutParams  lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,showAboveListLayout.getHeight());
                headEmptyLayout.setLayoutParams(lp);

            }
        });
        // Transparent so the spacer only reserves room and shows nothing.
        headEmptyLayout.setBackgroundColor(Color.parseColor("#00000000"));
        // The header is added before any adapter is set (setAdapter happens in showTicketList).
        // Because it takes list position 0, item click positions are shifted by one.
        flightList.addHeaderView(discountHeadView);

        //listview底部留出与底部面板等高的空白
        final TextView footerView =new TextView(this);
        ViewTreeObserver vto2 = bottomRadioGroup.getViewTreeObserver();
        // Same one-shot pattern as the spacer: the bar height is read after layout and applied to
        // the footer.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomRadioGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                AbsListView.LayoutParams lp1=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,bottomRadioGroup.getHeight());
                footerView.setLayoutParams(lp1);

            }
        });
        footerView.setBackgroundColor(Color.parseColor("#00000000"));
        // An empty click listener makes the footer clickable so it handles its own taps instead of
        // reporting them as list item clicks.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        flightList.addFooterView(footerView);


        // Same treatment for the header: taps on it are consumed by an empty handler rather than
        // passed to the item click listener.
        discountHeadView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
            }
        });
        // This activity handles both scroll and touch events of the list to show and hide the
        // panels around it.
        flightList.setOnScrollListener(this);
        flightList.setOnTouchListener(this);
        // Hidden here; bindHeaderInfo shows it again only for the return leg of a round trip.
        headDiscountLayout.setVisibility(View.GONE);
    }

    //柱头组件绑定

    /**
     * 显示表头
     */
    private void bindHeaderInfo() {
        // These header views belong to the activity layout, not to the inflated list header.
        TextView yearHead = (TextView) findViewById(R.id.oyear_head);
        TextView timeHead = (TextView) findViewById(R.id.otime_head);
        TextView priceHead = (TextView) findViewById(R.id.oprice_head);
        if (searchHistory != null) {
            //显示往返航班柱头
            if(searchHistory.isCurrentTypeRetrun() && searchHistory.getType()==1){
                headDiscountLayout.setVisibility(View.VISIBLE);
            }else{
                headDiscountLayout.setVisibility(View.GONE);
            }

            // The summary describes the first route of the first outbound ticket; with no tickets
            // the header text is left untouched.
            if (!CommonUtils.isEmpty(tickets)) {
                String time;
                Route route = ((Route) tickets.get(0).getRoutes().get(0));

                if (!CommonUtils.isEmpty(route.getDepartureDate())) {
                    // Formats the departure day as MM-dd followed by the weekday in parentheses.
                    time = DateUtils.formatDate(route.getDepartureDate(), "yyyy-MM-dd", "MM-dd");
                    yearHead.setText(time + " (" + DateUtils.getWeekDay(route.getDepartureDate()) + ") ");
                }

                // The time range is written only when both departure and arrival times are
                // present.
                if (!CommonUtils.isEmpty(route.getDepartureTime()) && !CommonUtils.isEmpty(route.getArrivalTime()))
                    timeHead.setText(String.valueOf(route.getDepartureTime() + "-" + route.getArrivalTime()));


                // Shows base fare minus discount, clamped at zero; e.g. fare 800 with discount 150
                // shows ¥650, while a discount of 900 shows ¥0. A zero discount shows the plain
                // base fare.
                double disCount = 0;
                if (tickets.get(0).getAdtDiscountAmount() != 0) {
                    disCount = tickets.get(0).getAdtBaseFare() - tickets.get(0).getAdtDiscountAmount();
                    priceHead.setText(String.valueOf("¥" + CommonUtils.formatPrice((disCount <= 0 ? 0 : disCount))));
                } else
                    priceHead.setText(String.valueOf("¥" + CommonUtils.formatPrice(tickets.get(0).getAdtBaseFare())));

            }
        }


    }


    private void setDateNavListeners() {
        // Tapping the current day opens the calendar for the ticket date; the other two entries
        // move the search one day forward or back.
        findViewById(R.id.view_flight_cur).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openCalendar(false, "ticket");
                PageTracker.trackEvent(FlightSearchGNActivity.this, new PageTracker.TrackEvent("ac40"));
            }
        });


        findViewById(R.id.view_flight_next).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PageTracker.trackEvent(FlightSearchGNActivity.this, new PageTracker.TrackEvent("ac39"));
                shiftDateForward();
            }
        });

        findViewById(R.id.view_flight_pre).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PageTracker.trackEvent(FlightSearchGNActivity.this, new PageTracker.TrackEvent("ac38"));
                shiftDateBackward();
            }
        });
    }

    private void setupActionListeners() {
        // 查询中点击导航返回键
        leftView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissProgressDialog();
                finish();
            }
        });

        // 点击过滤弹层确认并提交按钮
        filterPanel.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackFilterAndSearch();
            }
        });

        // 点击过滤弹层重置按钮
        filterPanel.setOnResetClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重置搜索条件和界面
                filterPanel.reset();
                // 使用重置后的条件进行搜索过滤
                trackFilterAndSearch();
            }
        });

        // 点击进入筛选弹层
        radioBar.setOnFilterClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showFilterDialog();
            }
        });

        // 点击智能排序按钮
        radioBar.setOnSmartSortClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar state is updated before the presenter re-sorts the current list using
                // the panel's conditions.
                radioBar.selectSmartSort();
                ((FlightSearchContract.Presenter) presenter).sortSmart(filterPanel);
                PageTracker.trackEvent(FlightSearchGNActivity.this, new PageTracker.TrackEvent("ac41"));
            }
        });

        // 点击低价优先按钮
        radioBar.setOnLowPriceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioBar.selectLowPrice();
                ((FlightSearchContract.Presenter) presenter).sortByPrice(filterPanel);
                PageTracker.trackEvent(FlightSearchGNActivity.this, new PageTracker.TrackEvent("ac42"));
            }
        });
    }

    /**
     * 跟踪分析筛选条件，并根据最新条件过滤航班
     */
    private void trackFilterAndSearch() {
        // filterDialog is null until the filter panel has been opened once, so both uses in this
        // method are guarded.
        if(!CommonUtils.isEmpty(filterDialog)){
            filterDialog.active = false;
        }

        // 根据筛选条件标记筛选按钮状态
        String zfValue = filterPanel.getDirectFlightFilter();
        String stValue = filterPanel.getTimeFilter();
        String gValue=filterPanel.getExtraFilter();
        String hkValue = filterPanel.getAirlineFilter();
        String iValue = filterPanel.getStartAirportFilter();
        String locValue = filterPanel.getAirportFilter();
        if (zfValue.equals("0") && CommonUtils.isEmpty(stValue) && CommonUtils.isEmpty(hkValue) && CommonUtils.isEmpty(iValue) && CommonUtils.isEmpty(locValue) && CommonUtils.isEmpty(gValue)) {
            getRadioBar().setFilterActive(false);
        } else {
            getRadioBar().setFilterActive(true);
        }
        // 使用过滤后的条件进行搜索
        ((FlightSearchContract.Presenter) presenter).applyFilter();
        // 关闭弹出面板
        if(!CommonUtils.isEmpty(filterDialog)){
            filterDialog.dismissPanel();
        }

        // Tracking event carrying every panel value, including the cabin value that the active
        // check above ignores.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("zf", filterPanel.getDirectFlightFilter());
        maps.put("sw", filterPanel.getCabinFilter());
        maps.put("op", "0");
        maps.put("hk", filterPanel.getAirlineFilter());
        maps.put("st", filterPanel.getTimeFilter());
        maps.put("loc", filterPanel.getAirportFilter());
        maps.put("sloc", filterPanel.getStartAirportFilter());
        PageTracker.trackEvent(FlightSearchGNActivity.this, new PageTracker.TrackEvent("ac43", maps));

    }

    /**
     * 添加过滤面板视图
     */
    private void addFilterPanel() {
        // The sort bar view is created and attached here; the panel is built only once even if
        // this method runs again.
        bottomRadioGroup.addView(radioBar.createView(this));
        if(filterPanel==null){
            filterPanel = new FilterPanel(this, false);
        }
    }
    private void setupTitle() {
        // The trip label stays hidden, although its text and colour are still kept up to date
        // below.
        flightTypeText.setVisibility(View.GONE);
        flightTypeText.setTextColor(Color.rgb(0xf2, 0x44, 0x32));
        // Type 0 is one-way: the title runs origin to destination, or the reverse when the current
        // leg is flagged as return; any other type is treated as a round trip with an outbound or
        // return label.
        if (searchHistory.getType() == 0) {
            // 单程
            flightTypeText.setText("单程");
            tripType = 1;
            if (searchHistory.isCurrentTypeRetrun()) {
                showTitleWithIcon(searchHistory.getToCity().getCity(), R.drawable.title_togo, searchHistory.getFromCity().getCity());
            } else {
                showTitleWithIcon(searchHistory.getFromCity().getCity(), R.drawable.title_togo, searchHistory.getToCity().getCity());
            }
        } else {
            // 大回程
            if (searchHistory.isCurrentTypeRetrun()) {
                tripType = 2;
                flightTypeText.setText("返程");
                showTitleWithIcon("返程：" + searchHistory.getToCity().getCity(), R.drawable.title_togo, searchHistory.getFromCity().getCity());
            } else {
                tripType = 1;
                flightTypeText.setText("去程");
                showTitleWithIcon("去程：" + searchHistory.getFromCity().getCity(), R.drawable.title_togo, searchHistory.getToCity().getCity());
            }
        }
        // Only the current-day price is visible at first; showPriceMap reveals the neighbouring
        // prices when both are known.
        curPriceText.setVisibility(View.VISIBLE);
        nextPriceText.setVisibility(View.GONE);
        prePriceText.setVisibility(View.GONE);
        curPriceText.setVisibility(View.VISIBLE);
         /*更新“日”*/
        refreshDateText();

    }

    /**
     * 加载数据并更新当前日期文字
     */
    private void refreshDateText() {
        // Starts the initial load with false as the third argument, while later reloads from date
        // changes pass true, then labels the day bar with the current leg's date, e.g. "MM-dd
        // weekday", using the end date on the return leg and the start date otherwise.
        String dateFinal;
        String day;
        String week;
        if (searchHistory != null) {
            ((FlightSearchContract.Presenter) presenter).loadTickets(discountInfo,null,false);
            //更新下方日历
            if (searchHistory.isCurrentTypeRetrun()) {
                day = DateUtils.formatDate(searchHistory.getEndTime(), "yyyy-MM-dd", "MM-dd");
                week = DateUtils.getWeekDay(searchHistory.getEndTime());
                dateFinal = day + " " + week;
                curDayText.setText(String.valueOf(dateFinal));

            } else {
                day = DateUtils.formatDate(searchHistory.getStartTime(), "yyyy-MM-dd", "MM-dd");
                week = DateUtils.getWeekDay(searchHistory.getStartTime());
                dateFinal = day + " " + week;
                curDayText.setText(String.valueOf(dateFinal));
            }
        }
    }



    @Override
    public SortRadioBar getRadioBar() {
        return radioBar;
    }

    @Override
    public FilterPanel getFilterPanel() {
        return filterPanel;
    }

    @Override public SearchHistoryBean getSearchHistory() {
        return searchHistory;
    }
    /**
     * 展示列表头部的推广信息（酒店或机票说明）
     */
    @Override
    public void showPromotionInfo(List<Nsinfo> nsInfos, double lowestPrice1) {

        // The lowest price is stored before the empty check, so the adapter receives it even when
        // there is nothing to promote.
        this.lowestPrice = lowestPrice1;
        if (CommonUtils.isEmpty(nsInfos)) {
            ticketDescText.setVisibility(View.GONE);
            hotelLayout.setVisibility(View.GONE);

            return;
        }

        // Only the first entry is used. Type "03" fills the hotel row, only on the outbound leg
        // and only when it has text; type "01" fills the ticket notice. Any other type leaves both
        // views as they were.
        Nsinfo nsinfo =nsInfos.get(0);
        if("03".equals(nsinfo.getType())){
            if(searchHistory.isCurrentTypeRetrun()){
            }else{

                //设置酒店
                hotelLayout.setVisibility(View.VISIBLE);
                if (!CommonUtils.isEmpty(nsinfo.getText())) {
                    hotelTitleText.setText(nsinfo.getText());
                    hotelContentText.setText(nsinfo.getContent());
                    // The icon string is parsed as a Uri and loaded with Picasso, using the same
                    // error drawable as placeholder and as failure image.
                    Uri uri = Uri.parse(nsinfo.getIcon());
                    Picasso.with(this)
                            .load(uri)
                            .error(R.drawable.hotel_list_icon_error)
                            .placeholder(R.drawable.hotel_list_icon_error).into(hotelIcon);


                } else {
                    hotelLayout.setVisibility(View.GONE);
                }
            }



        }else if("01".equals(nsinfo.getType())){
            if(!CommonUtils.isEmpty(nsinfo.getText())){
                ticketDescText.setVisibility(View.VISIBLE);
                ticketDescText.setText(nsinfo.getText());
            }else {
                ticketDescText.setVisibility(View.GONE);

            }
        }
        // Reports whether the hotel row ended up visible: "ph" is "1" when shown and "0"
        // otherwise.
        if(hotelLayout.getVisibility()==View.VISIBLE){
            HashMap<String,String> map=new HashMap<String,String>();
            map.put("ph","1");
            PageTracker.trackEvent(this,new PageTracker.TrackEvent("ac105",map));
        }else{
            HashMap<String,String> map=new HashMap<String,String>();
            map.put("ph","0");
            PageTracker.trackEvent(this,new PageTracker.TrackEvent("ac105",map));
        }

    }

    @Override
    public void onBaleSelected(FlightTicket ticketViewModel) {


        //没有产品
        if (CommonUtils.isEmpty(ticketViewModel.getBale())) {
            PageTracker.trackEvent(this, new PageTracker.TrackEvent("ac101"));
            showTipsDialog("您所选日期的产品已售罄，请重新选择出行日期!");

        } else {
            Bale hotel = ticketViewModel.getBale();
            //酒店信息
           HotelSearchHistory hotelSearchHistory = new HotelSearchHistory();
            hotelSearchHistory.setToCity(searchHistory.getToCity());
            hotelSearchHistory.setFromCity(searchHistory.getFromCity());
            hotelSearchHistory.setDepartureDate(searchHistory.getStartTime());
            hotelSearchHistory.setArrivalDate(searchHistory.getEndTime());
            // The bundle's flight list is copied into a new ArrayList before being stored.
            hotelSearchHistory.setTicketList(new ArrayList(hotel.getWays()));
            hotelSearchHistory.setHotelInfo(hotel.getHotel());
            hotelSearchHistory.setHotelPrice(hotel.getHotelPrice());
            hotelSearchHistory.setMaxAdtNum(hotel.getMaxAdtNum());
            hotelSearchHistory.setTicketAdtPrice(hotel.getFlightAdtPrice());
            hotelSearchHistory.setTicketChildPrice(hotel.getFlightChnPrice());
            hotelSearchHistory.setProductNo(hotel.getNo());
            hotelSearchHistory.setSrc(ticketViewModel.getSrc());
            hotelSearchHistory.setSeq(hotel.getSeq());
            hotelSearchHistory.setMaxChildNum(hotel.getMaxChnNum());
            hotelSearchHistory.setSource(searchHistory.getSource());
            hotelSearchHistory.setSavePrice(hotel.getSavePrice());
            hotelSearchHistory.setoSessionId(hotel.getSessionid());
            hotelSearchHistory.setRule(hotel.getRule());

            // Packs the hotel search with the first-entry flag set to true for the routing call
            // below.
            Bundle bundle=new Bundle();
            bundle.putParcelable(hotelSearchHistoryKey,hotelSearchHistory);
            bundle.putBoolean(hotelSearchFirstKey,true);
            com.spinytech.macore.b.a.a(getContext()).a(getContext(),com.spinytech.macore.b.c.a(getContext()).b("hotel").c("hotel_home").a(bundle),null);



        }

    }

    @Override
    public void showTipsDialog(String msge) {

        // Built once with a width of five sixths of the screen; integer division happens first, so
        // a 1080 px wide screen gives 1080 / 6 * 5 = 900 px, and a 1000 px one gives 166 * 5 = 830
        // px.
        if (tipsDialog == null) {
            tipsDialog = new TipsDialog(this,  DisplayUtils.getScreenSize(this).x / 6 * 5, R.layout.dialog_tips_mid, Gravity.CENTER, 0);
        }

        // The message is replaced on every call, the cancel button is hidden, and the single
        // confirm button dismisses the dialog and then finishes the activity.
        TextView tvMsg = (TextView) tipsDialog.findViewById(R.id.tvId);
        tvMsg.setText(msge);
        Button btn = (Button) tipsDialog.findViewById(R.id.btnConfirm);
        Button bt = (Button) tipsDialog.findViewById(R.id.btnCancle);
        bt.setVisibility(View.GONE);
        btn.setBackgroundResource(R.drawable.dialog_tips_btnchange);
        btn.setText("确定");

        btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                tipsDialog.dismiss();
            finish();
            }
        });

        tipsDialog.show();
    }

    /**
     * 弹出筛选面板
     */
    public void showFilterDialog() {

        // The dialog wraps the panel's content view and is created only once, so panel state
        // survives between openings.
        if(filterDialog==null){
            filterDialog=new FilterDialog(this,filterPanel.getContentView());
        }
        // Only opens the panel when it is not already showing, so repeated taps do not reopen it.
        if(!filterDialog.isPanelShowing()){
             filterDialog.showPanel();
        }
    }




    // 日期改变
    /**
     * 往前推一天
     */
    void shiftDateBackward() {
        Date date;

        // Uses the end date on the return leg and the start date otherwise; an unparseable date
        // falls back to now.
        String searchTime = searchHistory.isCurrentTypeRetrun() ? searchHistory.getEndTime() : searchHistory.getStartTime();
        date = DateUtils.parseDate(searchTime, "yyyy-MM-dd");
        if (CommonUtils.isEmpty(date)) {
            date = new Date();
        }
        // The new day is the current date minus 86,400,000 ms (one day), but never earlier than
        // now: if now is at or after that value, the calendar is set to now instead. E.g. a date
        // five days ahead gives a date four days ahead, while a date one day ahead gives today.
        long curTime = (new Date()).getTime();
        Calendar calendar = Calendar.getInstance();
        if (curTime >= date.getTime() - 86400000L) {
            calendar.setTimeInMillis(curTime);
        } else {
            calendar.setTimeInMillis(date.getTime() - 86400000L);
        }
        String startDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");

        // On a round trip's return leg the new end date may not fall before the start date;
        // comparing the zero-padded yyyy-MM-dd strings orders them correctly. Other cases move the
        // start date.
        if (searchHistory.getType() == 1 && searchHistory.isCurrentTypeRetrun()) {
            if (startDate.compareTo(searchHistory.getStartTime()) < 0) {
                showError("反程日期不能小于去程日期，请重新设定");
                return;
            }
            searchHistory.setEndTime(startDate);
        } else {
            searchHistory.setStartTime(startDate);
        }
        // When now is already past the current date's timestamp, only a toast is shown and no
        // reload happens; otherwise the day bar is relabelled and tickets reload.
        if (curTime - date.getTime() > 0) {
            showToast("选择的日期已无法订票");
        } else {
            String dateFinal = DateUtils.formatDate(startDate, "yyyy-MM-dd", "MM-dd") + " " + DateUtils.getWeekDay(startDate);
            curDayText.setText(dateFinal);
            ((FlightSearchContract.Presenter) presenter).loadTickets(discountInfo,null,true);
        }
    }

    /**
     * 往后推一天
     */
    void shiftDateForward() {
        Date date;
        // Chooses the end date for a round trip's return leg and the start date otherwise; an
        // unparseable date falls back to now.
        if (searchHistory.getType() == 1 && searchHistory.isCurrentTypeRetrun()) {
            date = DateUtils.parseDate(searchHistory.getEndTime(), "yyyy-MM-dd");
        } else {
            date = DateUtils.parseDate(searchHistory.getStartTime(), "yyyy-MM-dd");
        }
        if (CommonUtils.isEmpty(date)) date = new Date();

        Calendar calendar = Calendar.getInstance();
        // Moves exactly one day forward; there is no upper limit in this method.
        calendar.setTimeInMillis(date.getTime() + 86400000L);

        String startDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        // One-way trips move the start date; the return leg moves the end date freely; the
        // outbound leg of a round trip may not move past the end date, so when start and end are
        // equal the forward step is refused with an error.
        if (searchHistory.getType() == 0) {
            searchHistory.setStartTime(startDate);
        } else {
            if (searchHistory.isCurrentTypeRetrun()) {
                searchHistory.setEndTime(startDate);
            } else {
                if (startDate.compareTo(searchHistory.getEndTime()) > 0) {
                    showError("去程日期不能大于返程日期，请重新设定");
                    return;
                }
                searchHistory.setStartTime(startDate);
            }
        }
        String dateFinal = DateUtils.formatDate(startDate, "yyyy-MM-dd", "MM-dd") + " " + DateUtils.getWeekDay(startDate);
        curDayText.setText(dateFinal);
        ((FlightSearchContract.Presenter) presenter).loadTickets(discountInfo,null,true);
    }


    /**
     * 显示价格列表
     *
     * @param priceMap 价格的map
     */
    @Override
    public void showPriceMap(Map<String, String> priceMap) {
        String date;
        // Prices are keyed by yyyy-MM-dd date strings; the current leg's date picks the entry.
        if (searchHistory.isCurrentTypeRetrun()) {
            date = searchHistory.getEndTime();
        } else {
            date = searchHistory.getStartTime();
        }
        // When the current date is missing from the map, only the current price is cleared and the
        // neighbouring prices keep their earlier text.
        if(date!=null && priceMap.containsKey(date)){
            if(priceToggle){
                priceToggle=false;
                curPriceText.setText("");
            }else{
                priceToggle=true;
            }
        curPriceText.setText(String.valueOf("¥" + priceMap.get(date)));
        //根据当前日期更新前后两天的价格
        Date today = DateUtils.parseDate(date, "yyyy-MM-dd");
        if (CommonUtils.isEmpty(today)) {
            today = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        // Keys for the neighbouring days are built by subtracting and adding 86,400,000 ms and
        // formatting as yyyy-MM-dd.
        calendar.setTimeInMillis(today.getTime() - 86400000L);
        String nextDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        if (priceMap.containsKey(nextDate)) {
            prePriceText.setText(String.valueOf("¥" + priceMap.get(nextDate)));
        } else {
            prePriceText.setText("");
        }
        calendar.setTimeInMillis(today.getTime() + 86400000L);
        nextDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        if (priceMap.containsKey(nextDate)) {
            nextPriceText.setText(String.valueOf("¥" + priceMap.get(nextDate)));

        } else {
            nextPriceText.setText("");
        }
        // Neighbouring prices are shown only as a pair: if the map holds the next day but not the
        // previous one, both are hidden.
        if((CommonUtils.isEmpty(prePriceText.getText()) || CommonUtils.isEmpty(nextPriceText.getText()) )){
            prePriceText.setVisibility(View.GONE);
            nextPriceText.setVisibility(View.GONE);
        }else{
            prePriceText.setVisibility(View.VISIBLE);
            nextPriceText.setVisibility(View.VISIBLE);
        }

        }else{
            curPriceText.setText("");
        }

    }


    /**
     * 打开日历选择
     */
    public void openCalendar(boolean isBackDate, String source) {
        Intent intent = new Intent(this.getApplicationContext(), FlightCalendarActivity.class);
        String fromCode = "";
        String toCode = "";

        // Direction is reversed when picking a back date or when the current leg is the return
        // leg; e.g. outbound from A to B sends A then B, the return leg sends B then A.
        if (isBackDate) {
            fromCode = searchHistory.getToCity().getCode();
            toCode = searchHistory.getFromCity().getCode();
        } else if (searchHistory.isCurrentTypeRetrun()) {
            fromCode = searchHistory.getToCity().getCode();
            toCode = searchHistory.getFromCity().getCode();
        } else {
            fromCode = searchHistory.getFromCity().getCode();
            toCode = searchHistory.getToCity().getCode();
        }
        // A "hotel" source swaps the codes once more, so for the outbound leg from A to B the
        // calendar receives B as DATE_O3D and A as DATE_D3D.
        if (source.equals("hotel")) {
            intent.putExtra("DATE_O3D", toCode);
            intent.putExtra("DATE_D3D", fromCode);
        } else {
            intent.putExtra("DATE_O3D", fromCode);
            intent.putExtra("DATE_D3D", toCode);
        }
        // The presenter builds the picker parameters from the leg, the search and the source, and
        // the calendar is asked to include a price map.
        intent.putExtra("FlightDatePickerParam", ((FlightSearchContract.Presenter) presenter).getDatePickerParam(isBackDate, searchHistory, source));
        // 指定需要价格表
        intent.putExtra("KEY_IS_GET_PRICEMAP", true);
        // The request code depends on whether the hotel row reports being pressed at the moment of
        // this call; otherwise the ticket date code is used.
        if(hotelLayout.isPressed()){
            startActivityForResult(intent, REQUEST_HOTEL_DATE);
        }else{
            startActivityForResult(intent, REQUEST_DATE);
        }




    }

    /**
     * 列表无结果
     */
    @Override
    public void showEmptyState(final String description) {
        // Any previous empty view is removed first so repeated calls do not stack overlays.
        if (emptyView != null) {
            ViewGroup parent = (ViewGroup) flightList.getParent();
            parent.removeView(emptyView);
        }
        // 清空列表并更新折扣信息
        boolean isEconomyChecked = "1".equals(filterPanel.getCabinFilter());
        ticketAdapter.setData(null);
        ticketAdapter.setCabinType(isEconomyChecked);
        ticketAdapter.setLowestPrice(lowestPrice);
        ticketAdapter.notifyDataSetChanged();

        // A fresh empty view is inflated each time and placed below the top panel; the
        // RelativeLayout params require the list's parent to be a RelativeLayout.
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_flight_search_lv_empty, null);
        //遮挡listview时候RelativeLayout布局
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW,R.id.show_above_list);
        emptyView.setLayoutParams(lp);

        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.date_is_null);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_search_flight_empty);
        TextView refreshButton = (TextView) emptyView.findViewById(R.id.btn_refresh);
        TextView payTicket = (TextView) emptyView.findViewById(R.id.btn_book_order);
        //添加提示信息
        emptyTextView.setText(description);
        // The description is matched against string resources to pick the image and button text;
        // the selection_data case sets only the image and leaves the button as the layout defines
        // it.
        if (description.equals(getResources().getString(R.string.net_suck))) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_net_suck));
            refreshButton.setVisibility(View.VISIBLE);
            refreshButton.setText("重新查询");
        } else if (description.equals(getResources().getString(R.string.server_suck))) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_server_suck));
            refreshButton.setVisibility(View.VISIBLE);
            refreshButton.setText("重新查询");
        } else if (description.equals(getResources().getString(R.string.choice_date))) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_choice_date));
            refreshButton.setVisibility(View.VISIBLE);
            if (searchHistory.isCurrentTypeRetrun()) {
                refreshButton.setText("重选返程日期");
            } else {
                refreshButton.setText("重选日期");
            }
        } else if (description.equals(getResources().getString(R.string.no_airline_data))) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_noairline_data));
            refreshButton.setVisibility(View.VISIBLE);
            refreshButton.setText("返回首页");
        } else if (description.equals(getResources().getString(R.string.selection_data))) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_selection_data));
        }

        // The view is added to the parent in every case, but it becomes the list's empty view only
        // when the description does not end with the selection_data string.
        ViewGroup parent = (ViewGroup) flightList.getParent();
        parent.addView(emptyView);
        if (!description.endsWith(getResources().getString(R.string.selection_data)))
            flightList.setEmptyView(emptyView);
        else
            flightList.setEmptyView(null);
        //返程无结果时显示直接预订去程的按钮
        if (searchHistory.isCurrentTypeRetrun()) {
            payTicket.setVisibility(View.VISIBLE);
            if (refreshButton.getVisibility() == View.GONE) {
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)payTicket.getLayoutParams();
                params.setMargins(0,0,0,0);
                payTicket.setLayoutParams(params);
            }
            payTicket.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {

                    //跳转到订单填写页面
                    SearchHistoryBean searchHistorybean = new SearchHistoryBean();
                    searchHistorybean.setFromCity(searchHistory.getFromCity());
                    searchHistorybean.setToCity(searchHistory.getToCity());
                    searchHistorybean.setType(0);
                    searchHistorybean.setStartTime(searchHistory.getStartTime());
                    searchHistorybean.setEndTime(searchHistory.getEndTime());
                    searchHistorybean.setAdultCount(searchHistory.getAdultCount());
                    searchHistorybean.setChildrenCount(searchHistory.getChildrenCount());

                    searchHistorybean.setArrivalTime(searchHistory.getArrivalTime());
                    searchHistorybean.setArrivalDate(searchHistory.getArrivalDate());
                    searchHistorybean.setSource(searchHistory.getSource());
                    searchHistorybean.setIsCurrentTypeRetrun(false);
                    searchHistorybean.setSrc(searchHistory.getSrc());

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("KEY_TICKET_INFO", new ArrayList<Parcelable>(tickets));
                    bundle.putParcelable("KEY_FLIGHT_SEARCH_INFO", searchHistorybean);
                    com.spinytech.macore.b.a.a(getContext()).a(getContext(), com.spinytech.macore.b.c.a(getContext()).b("main").c("ticket_payment").a(bundle), null);
                }
            });
        }
        //按钮点击响应
        refreshButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (description.equals(getResources().getString(R.string.net_suck)) || description.equals(getResources().getString(R.string.server_suck))) {
                    ((FlightSearchContract.Presenter) presenter).loadTickets(discountInfo,null,true);
                } else if (description.equals(getResources().getString(R.string.choice_date))) {
                    openCalendar(false, "ticket");
                } else if (description.equals(getResources().getString(R.string.no_airline_data))) {
                    finish();
                }
            }
        });
    }

    @Override
    public void refreshList() {
        // Redraws the rows from the adapter's existing data after the presenter changes it in
        // place.
        ticketAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getTitleLayoutId() {
        return R.layout.flight_title_layout;
    }

    /**
     * 显示航班列表并设置点击事件
     */
    @Override
    public void showTicketList(List<TicketPackage> packages, final FlightTicket ticketViewModel, final boolean isFilter) {
        // The adapter is reset with the new packages and attached again on each call; the isFilter
        // argument is passed to the adapter as its cabin type.
        ticketAdapter.setData(packages);
        ticketAdapter.setCabinType(isFilter);
        //修改底部底价
        ticketAdapter.setLowestPrice(lowestPrice);
        flightList.setAdapter(ticketAdapter);
        // A leftover empty view is removed and detached so it no longer covers the results.
        if (emptyView != null) {
            ViewGroup parent = (ViewGroup) flightList.getParent();
            parent.removeView(emptyView);
            flightList.setEmptyView(null);
        }
        hideLoading();
        //listview中点击事件开始
        flightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so row n maps to package n - 1; the bounds check
                // against the view model's package list also rejects the footer position.
                if (ticketViewModel == null || position - 1 < 0 || position - 1 > ticketViewModel.getPackages().size() - 1)
                    return;
                TicketPackage ticketPackage = (TicketPackage) ticketViewModel.getPackages().get(position - 1);
                Intent intent = new Intent(FlightSearchGNActivity.this, BallotActivity.class);
                if (packages != null) {
                    intent.putExtra("KEY_TICKPAG_INFO", (Parcelable) packages.get(position - 1));
                } else {
                    intent.putExtra("KEY_TICKPAG_INFO", ticketPackage);
                }

                // For round trips the outbound tickets go along to the detail page whenever they
                // are present.
                if (searchHistory.getType() == 1) {
                    if (tickets != null) {
                        intent.putExtra("KEY_TICKET_INFO", new ArrayList<Parcelable>(tickets));
                    }
                    if(isFromTp && tickets != null){
                        intent.putExtra("KEY_TICKET_INFO", new ArrayList<Parcelable>(tickets));

                    }
                }

                // 根据舱位筛选与最低价舱位决定详情页的舱位标题
                if ("0".equals(filterPanel.getCabinFilter())) {
                    if ("ECONOMY".equals(packages.get(position - 1).getMinPriceCabinLev())) {
                        if (searchHistory.isCurrentTypeRetrun() && searchHistory.getType() == 1 && !CommonUtils.isEmpty(packages.get(position - 1).getMinPriceFBCabinLev())) {
                            if(!CommonUtils.isEmpty(tickets) && "ECONOMY".equals(tickets.get(0).getCabinLev())){
                                intent.putExtra("TITLE_INFO_CABIN", "0");
                            } else if (!CommonUtils.isEmpty(tickets) && !"ECONOMY".equals(tickets.get(0).getCabinLev())) {
                                intent.putExtra("TITLE_INFO_CABIN", "1");
                            }
                        } else {
                            intent.putExtra("TITLE_INFO_CABIN", "0");
                        }
                    } else {
                        intent.putExtra("TITLE_INFO_CABIN", "1");
                    }
                } else {
                    intent.putExtra("TITLE_INFO_CABIN", "1");
                }
                intent.putExtra("KEY_FLIGHT_SEARCH_INFO", searchHistory);
                intent.putExtra(BallotActivity.REDIS_KEY_KEY, ticketViewModel.getSrc());

                HashMap<String, String> map = new HashMap<>();
                // Shown price is the minimum price minus the adult discount, clamped at zero; e.g.
                // "520" with a discount of 30 gives 490.
                double price = Double.parseDouble(packages.get(position - 1).getMinPrice()) - packages.get(position - 1).getAdtDiscountAmount();
                if (price < 0) price = 0;
                String type = "";
                // Flight type is transit first; otherwise a stop count of "0" or empty means
                // direct and any other count means stopover. It stays empty when the clicked
                // package's stop count is null.
                if (ticketPackage.isTransit()) {
                    type = "中转";
                } else if (ticketPackage.getStopTimes() != null) {
                    type = "0".equals(packages.get(position - 1).getStopTimes()) || CommonUtils.isEmpty(packages.get(position - 1).getStopTimes()) ? "直飞" : "经停";
                }
                String lpText = "¥" + CommonUtils.formatPrice(price);
                // Origin, destination and departure date follow the current leg, so they are
                // reversed on the return leg.
                if (searchHistory.isCurrentTypeRetrun()) {
                    map.put("og", searchHistory.getToCity().getCode());
                    map.put("dt", searchHistory.getFromCity().getCode());
                    map.put("st", searchHistory.getEndTime() + " " + packages.get(position - 1).getDepartTime());
                } else {
                    map.put("og", searchHistory.getFromCity().getCode());
                    map.put("dt", searchHistory.getToCity().getCode());
                    map.put("st", searchHistory.getStartTime() + " " + packages.get(position - 1).getDepartTime());
                }
                map.put("at", packages.get(position - 1).getArrivalDate() + " " + packages.get(position - 1).getArrivalTime());
                map.put("hk", packages.get(position - 1).getAirline());
                map.put("pc", CommonUtils.formatPrice(price));
                map.put("type", type);
                // "lp" is "1" when this row's formatted price text equals the current-day price
                // label exactly.
                map.put("lp", lpText.equals(curPriceText.getText().toString()) ? "1" : "0");
                map.put("hbh",packages.get(position - 1).getFlightNo());
                map.put("op", "0");
                PageTracker.trackEvent(FlightSearchGNActivity.this, new PageTracker.TrackEvent("ac46", map));

                // The current-day price label is passed on as shown, including its currency sign.
                intent.putExtra("MIN_PRICE",curPriceText.getText().toString());
                startActivity(intent);
            }
        });

        // One-way trips pick a hotel date in the calendar first; round trips go straight to the
        // bundle for the view model captured by this call.
        hotelLayout.setOnClickListener(new OnSingleClickListener() {


            @Override
            public void onSingleClick(View v) {
                //跳转到酒店预定
                //添加统计
                HashMap<String, String> map = new HashMap<>();
                map.put("og", searchHistory.getFromCity().getCode());
                map.put("dt", searchHistory.getToCity().getCode());
                map.put("st", searchHistory.getStartTime());
                map.put("pc", CommonUtils.formatPrice(lowestPrice));
                if (searchHistory.getType() == 0) {
                    map.put("wf", "0");
                    openCalendar(false, "hotel");

                } else {
                    map.put("wf", "1");
                    onBaleSelected(ticketViewModel);

                }
                PageTracker.trackEvent(FlightSearchGNActivity.this, new PageTracker.TrackEvent("ac88", map));


            }
        });



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Date results are applied to the current leg before reloading with true as the third
        // argument; data is assumed non-null whenever the result is OK.
        if (resultCode == RESULT_OK && requestCode == REQUEST_DATE) {
            String title;
            // 往返行程
            if (searchHistory.getType() == 1) {
                if (!searchHistory.isCurrentTypeRetrun()) {
                    // On a round trip's outbound leg the picker returns both dates, index 0 as
                    // start and index 1 as end.
                    List<String> selectedDates = data.getStringArrayListExtra("DATE_SELECTED_LIST");
                    searchHistory.setStartTime(selectedDates.get(0));
                    searchHistory.setEndTime(selectedDates.get(1));
                    setCityTitle("去程：" + searchHistory.getFromCity().getCity(), R.drawable.title_togo, searchHistory.getToCity().getCity());
                    // Round trips label the day bar with the raw yyyy-MM-dd string, while one-way
                    // trips use the formatted MM-dd plus weekday.
                    title = selectedDates.get(0);
                } else {
                    searchHistory.setEndTime(data.getStringExtra("DATE_SELECTED"));
                    setCityTitle("返程：" + searchHistory.getToCity().getCity(), R.drawable.title_togo, searchHistory.getFromCity().getCity());
                    title = data.getStringExtra("DATE_SELECTED");
                }
            } else {
                String date = data.getStringExtra("DATE_SELECTED");
                searchHistory.setStartTime(data.getStringExtra("DATE_SELECTED"));
                setCityTitle(searchHistory.getFromCity().getCity(), R.drawable.title_togo, searchHistory.getToCity().getCity());
                title = DateUtils.formatDate(date, "yyyy-MM-dd", "MM-dd") + " " + DateUtils.getWeekDay(date);
            }
            // 刷新日期
            curDayText.setText(title);
            ((FlightSearchContract.Presenter) presenter).loadTickets(discountInfo,null,true);
        }
        // A hotel date does not change searchHistory; it is tracked as "et" and passed to the
        // presenter as the second loadTickets argument.
        if (resultCode == RESULT_OK &&requestCode == REQUEST_HOTEL_DATE) {
            String date = data.getStringExtra("DATE_SELECTED");
            //添加统计
           HashMap<String, String> map = new HashMap<>();
           map.put("og", searchHistory.getFromCity().getCode());
           map.put("dt", searchHistory.getToCity().getCode());
           map.put("st", searchHistory.getStartTime());
            map.put("et", date);
           map.put("ph", "1");

            PageTracker.trackEvent(this, new PageTracker.TrackEvent("ac45", map));

           ((FlightSearchContract.Presenter) presenter).loadTickets(discountInfo,date,false);

        }
    }

    /**
     * Thin wrapper that forwards to the base class's title setter.
     */
    public void showTitleWithIcon(String title, int resId, String subTitle) {
        setCityTitle(title, resId, subTitle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public String getPageName() {
        return "lb";
    }
     /**
      * Previous first visible row; the fling checks compare against it to tell the scroll
      * direction.
      */
     int lastFirstVisible = 1;
     /**
      * Latest scroll state; the direction checks in onScroll act only while it is FLING.
      */
     int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * ListView滚动状态变化
     */
    @Override
    public void onScrollStateChanged(AbsListView arg0, int scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * ListView 的OnScroll事件
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The panels are always shown at the top of the list; during a fling, moving down the list
        // hides them and moving up shows them. E.g. a change from row 3 to row 5 while flinging
        // hides them.
        if(firstVisibleItem==0){
            showHeaderBars();
        }
        if (firstVisibleItem > lastFirstVisible && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            hideHeaderBars();
        }


        if (firstVisibleItem < lastFirstVisible && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            showHeaderBars();
        }
        lastFirstVisible = firstVisibleItem;
    }

    /**
     * Touch tracking: the Y position at finger-down and the offset from it, reset on each down, up
     * and cancel.
     */
    float touchDownY = 0;
    float lastTouchY = 0;
    int lastDelta = 0;
    int scrollDelta = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 根据滑动方向显示或隐藏上下面板
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                lastTouchY = event.getY();

                scrollDelta = 0;
                lastDelta = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scrollDelta = 0;
                lastDelta = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag handling starts only after the header row has scrolled away, and only once
                // the finger has moved farther than the top panel's height; e.g. with a 120 px
                // panel, moving from y 600 to y 450 gives -150, which hides the panels, and a
                // positive offset shows them.
                int firstVisiblePosition = flightList.getFirstVisiblePosition();
                if (firstVisiblePosition > 0) {
                float y = event.getY();
                if(Math.abs(y-touchDownY)>showAboveListLayout.getHeight()){
                    lastTouchY = y;
                    scrollDelta = (int) (lastTouchY - touchDownY);
                    if (lastDelta != scrollDelta) {
                        if (scrollDelta < 0) {
                            hideHeaderBars();
                        } else {

                             showHeaderBars();

                        }
                    }
                }
            }
                break;
        }
        // Returns false so the ListView still receives the event and scrolls normally.
        return false;
    }




    /**
     * 显示列表以上遮挡面板&底部的机舱选择面板
     */
    private void showHeaderBars() {
        // A running hide animation is cancelled first so the two never fight over the same views.
        if (hideAnimSet != null && hideAnimSet.isRunning()) {
            hideAnimSet.cancel();
        }

        // A new set is built only when no show animation is running; it starts from each view's
        // current offset so a half-hidden panel slides back smoothly over 400 ms.
        if (showAnimSet == null || !showAnimSet.isRunning()) {
            showAnimSet = new AnimatorSet();
            ObjectAnimator translation1 = ObjectAnimator.ofFloat(showAboveListLayout, "translationY", showAboveListLayout.getTranslationY(), 0);

            ObjectAnimator translation2 = ObjectAnimator.ofFloat(bottomRadioGroup, "translationY", bottomRadioGroup.getTranslationY(), 0);
            List<Animator> list = new ArrayList<>();
            list.add(translation1);
            list.add(translation2);

            showAnimSet.setDuration(400);
            showAnimSet.playTogether(list);
            showAnimSet.start();
        }

    }

    /**
     * 隐藏listview上下面板
     */
    private void hideHeaderBars() {
        // Mirror of showHeaderBars: any running show animation is cancelled first.
        if (showAnimSet != null && showAnimSet.isRunning()) {
            showAnimSet.cancel();
        }

        if (hideAnimSet == null || !hideAnimSet.isRunning()) {
            hideAnimSet = new AnimatorSet();
            // The top panel moves up by its own height and the bottom bar moves down by its own
            // height, both from their current offsets over 400 ms.
            ObjectAnimator translation1 = ObjectAnimator.ofFloat(showAboveListLayout, "translationY", showAboveListLayout.getTranslationY(), -showAboveListLayout.getHeight());
            ObjectAnimator translation2 = ObjectAnimator.ofFloat(bottomRadioGroup, "translationY", bottomRadioGroup.getTranslationY(), bottomRadioGroup.getHeight());
            List<Animator> list = new ArrayList<>();
            list.add(translation1);
            list.add(translation2);

            hideAnimSet.setDuration(400);
            hideAnimSet.playTogether(list);
            hideAnimSet.start();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate.
        ActivityRegistry.getInstance(this).removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the page timing that onPause closes.
        PageTracker.trackPageStart(this);

    }

    @Override
    public void onPause() {
        super.onPause();

        HashMap map = new HashMap<>();
        // "loc" joins the origin and destination codes with an underscore; the start date is
        // reported even on the return leg.
        map.put("loc", searchHistory.getFromCity().getCode() + "_" + searchHistory.getToCity().getCode());
        map.put("day", searchHistory.getStartTime());
        map.put("op",0);

        PageTracker.trackPageEnd(this, map);

    }

    @Override
    protected void onStop() {
        super.onStop();




    }




}
