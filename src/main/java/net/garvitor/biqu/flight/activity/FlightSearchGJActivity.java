/*
 * Shows the flight tickets for one leg of a search and lets the user change cabin, sort order,
 * filters and travel day. It also slides the bars above and below the list out of view while the
 * list scrolls. A FlightSearchContract.Presenter does the loading, sorting and filtering and
 * reports back through showTickets, showEmptyView, updatePrices, setSrc and setSessionId. Shared
 * state lives in searchHistory, which the day buttons and the calendar result rewrite, in
 * cabinType, which every reload reuses, and in the selected flags of the sort tabs, which
 * getSortType reads. Return-leg mode starts when the launching intent carries outbound tickets,
 * and initViews4 must run before bindListeners because the listeners attach to views it creates.
 */
package net.garvitor.biqu.flight.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.util.EventBusHelper;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.views.CardTypePopup;
import net.garvitor.biqu.common.views.FilterPanel;
import net.garvitor.biqu.common.views.layout.SortLayout;
import net.garvitor.biqu.flight.R;
import net.garvitor.biqu.flight.adapter.TicketAdapter;
import net.garvitor.biqu.flight.mvp.contract.FlightSearchContract;
import net.garvitor.biqu.flight.mvp.presenter.FlightSearchPresenter;

public class FlightSearchGJActivity extends MvpBaseActivity implements View.OnTouchListener, AbsListView.OnScrollListener, FlightSearchContract.SearchView {


    /**
     * These views are looked up in initViews4. flightList and bottomGroupLayout must be assigned
     * before setupHeaderViews runs, because that method attaches the header, the footer and the
     * scroll listeners to them.
     */
    ListView flightList;
    TextView curDayText;
    TextView prePriceText;
    TextView curPriceText;
    TextView nextPriceText;
    LinearLayout dateFilterLayout;
    LinearLayout bottomGroupLayout;
    

    /**
     * onScroll compares each new first visible position against this value to tell fling
     * direction, then overwrites it with the new position.
     */
    int lastFirstVisibleItem = 1; /*记录第一个可见的item*/
    /**
     * Holds the last state reported to onScrollStateChanged, so that onScroll reacts to direction
     * changes only while the list is flinging.
     */
    int scrollState = 0;          /*记录scroll状态*/
    /**
     * downY is captured on ACTION_DOWN, and the ACTION_MOVE distance is measured against it, not
     * against the previous move event.
     */
    float downY = 0, lastY = 0;   /*记录手指按下的Y坐标以便和释放时的Y坐标比较得出滑动的方向*/
    int lastDelta = 0;            /*记录最后有效的deltaY*/
    int deltaY = 0;               /*按下时的y坐标和释放时的y坐标的差值*/
    /**
     * Both animator sets are kept so that starting one can cancel the other, and so that a running
     * animation is not restarted on every touch event.
     */
    AnimatorSet showAnimator, hideAnimator; /*记录动画*/
    private LinearLayout hintLayout;
    private View headView;
    private LinearLayout discountLayout;
    private LinearLayout aboveListLayout;

    /**
     * Request code for FlightCalendarActivity; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int REQUEST_DATE = 1;
    /**
     * Read from the intent in onCreate and treated as non-null from then on. The day buttons and
     * the calendar result overwrite its start and end dates in place.
     */
    private SearchHistoryBean searchHistory;
    private CardTypePopup filterDialog;

    private View emptyView;
    /**
     * This constant is true, so the filter panel is always created and its confirm and reset
     * listeners are always bound.
     */
    private final boolean filterEnabled = true;
    private FilterPanel filterPanel = null;
    /**
     * Created with the activity; initViews4 adds its view into bottomGroupLayout and sets its
     * initial cabin and sort labels.
     */
    private SortLayout sortLayout = new SortLayout();

    private TextView economyTab;
    private TextView businessTab;
    private TextView firstTab;
    private TextView directFlightsTab;
    private TextView lowPriceTab;
    private TextView shortTimeTab;
    private TextView takeOffEarlyTab;
    private TextView takeOffLateTab;
    private TextView arriveEarlyTab;
    private TextView arriveLateTab;
    
    /**
     * Outbound tickets passed in by the caller. When this list is non-empty the screen runs in
     * return-leg mode, and the same list is handed to openTicketDetail on item clicks.
     */
    private List<Ticket> tickets;
    private TicketAdapter ticketAdapter = null;
    private LinearLayout priorSelectionLayout;
    private LinearLayout cabinPriorLayout;
    private CardTypePopup ticketConditionDialog;

    /**
     * Holds one of "ECONOMY", "BUSINESS" or "FIRST". It is set only by the select methods and is
     * passed to every loadTickets call, so day changes and retries keep the chosen cabin.
     */
    private String cabinType = "ECONOMY";
    /**
     * Flips on every updatePrices call that has a price for the current date. The current price is
     * cleared only when it flips from true to false, so it is cleared on every other such call.
     */
    private boolean priceToggle = true;

    @Override
    protected BasePresenter addLeftView() {
        // The cast needs the object from createSearchPresenter to extend BasePresenter as well as
        // implement the contract; otherwise it throws ClassCastException here.
        return (BasePresenter) createSearchPresenter();
    }

    /**
     * Factory hook, so a subclass can supply a different presenter without changing addLeftView.
     */
    protected FlightSearchContract.Presenter createSearchPresenter() {
        return new FlightSearchPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so the activity stays registered for its whole
        // lifetime.
        EventBusHelper.getInstance(this).register(this);
        setContentView(R.layout.activity_flight_search);

        // Outbound tickets are present only when a return leg is being searched; the presence or
        // absence of this extra decides which branch below runs.
        tickets = getIntent().getParcelableArrayListExtra("KEY_TICKET_INFO");
        searchHistory = getIntent().getParcelableExtra("KEY_FLIGHT_SEARCH_INFO");
        ticketAdapter = new TicketAdapter(this);
        // A type of 1 means a round trip; initViews4 uses the same test to choose the outbound
        // title over the plain route title.
        ticketAdapter.setRoundTrip(searchHistory.getType() == 1);

        // initViews4 creates filterPanel, ticketConditionDialog and the tab views that
        // bindListeners dereferences, so swapping these two calls would throw
        // NullPointerException.
        initViews4();
        bindListeners();
        // Return-leg mode: the title swaps the cities and uses the end date, the hint, the sort
        // tabs and the date strip are hidden, and the presenter restores results using the first
        // ticket's cache key.
        if (!CommonUtils.isEmpty(tickets)) {
            setJourneyTitle("返程:" + searchHistory.getToCity().getCity(),
                    searchHistory.getFromCity().getCity(),
                    formatDateDisplay(searchHistory.getEndTime()), true);
            hintLayout.setVisibility(View.GONE);
            // The flag must be set before updateDiscountHeader, which shows the outbound summary
            // only when this flag is set and the type is 1.
            searchHistory.setIsCurrentTypeRetrun(true);
            sortLayout.hideSortTabs();
            dateFilterLayout.setVisibility(View.GONE);
            // Reformats the yyyy-MM-dd end date to MM-dd and appends the weekday, the same shape
            // formatDateDisplay builds.
            String options7 = DateUtils.formatDate(searchHistory.getEndTime(), "yyyy-MM-dd", "MM-dd")
                    + " " + DateUtils.getWeekDay(searchHistory.getEndTime());
            curDayText.setText(options7);
            updateDiscountHeader();
            ((FlightSearchContract.Presenter) presenter).restoreTickets(tickets.get(0).getAdtCacheKey(), searchHistory.getSrc());
        } else {
            // First-leg mode: the hint header stays visible and the initial load uses the default
            // economy cabin.
            hintLayout.setVisibility(View.VISIBLE);
            loadTickets();
        }
    }

    /**
     * Builds the "MM-dd weekday" label from a yyyy-MM-dd string; the same shape is built inline
     * wherever curDayText is set.
     */
    private String formatDateDisplay(String dateStr) {
        String month = DateUtils.formatDate(dateStr, "yyyy-MM-dd", "MM-dd");
        String weekday = DateUtils.getWeekDay(dateStr);
        return month + " " + weekday;
    }

    private void setupHeaderViews() {
        // The header is inflated without a parent. Its transparent spacer reserves the height of
        // the bar above the list, so the first rows start below that bar while it is showing.
        headView = getLayoutInflater().inflate(R.layout.discount_od_head, null);
        TextView ticket = headView.findViewById(R.id.tv_ticket_desc);
        ticket.setVisibility(View.GONE);

        hintLayout = this.headView.findViewById(R.id.lin_hint);
        aboveListLayout = this.findViewById(R.id.show_above_list);
        ViewTreeObserver aboveListVTO = aboveListLayout.getViewTreeObserver();
        final RelativeLayout headEmpty = headView.findViewById(R.id.head_empty);
        aboveListVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener inside the callback makes the sizing run once, after the
                // first layout pass. A later change in the bar's height is not copied to the
                // spacer.
                aboveListLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        aboveListLayout.getHeight());
                headEmpty.setLayoutParams(param);
            }
        });
        headEmpty.setBackgroundColor(Color.parseColor("#00000000"));
        flightList.addHeaderView(headView);

        // The transparent footer plays the same role at the bottom: it is sized to
        // bottomGroupLayout so the last ticket can scroll clear of the bottom bar.
        final TextView footerView = new TextView(this);
        ViewTreeObserver bottomGroupVTO = bottomGroupLayout.getViewTreeObserver();
        bottomGroupVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomGroupLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        bottomGroupLayout.getHeight()));
            }
        });
        footerView.setBackgroundColor(Color.parseColor("#00000000"));
        // A view with its own click listener consumes the tap itself, so tapping the footer does
        // not reach the list's item click handler; the same holds for the header below.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        flightList.addFooterView(footerView);
        headView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

            }
        });
        // Both listeners drive the bar animations: onScroll reacts to flings and onTouch reacts to
        // drags longer than the top bar's height.
        flightList.setOnScrollListener(this);
        flightList.setOnTouchListener(this);
    }

    /**
     * Fills the outbound summary shown above a return-leg list. The block is visible only for a
     * round trip in return mode, and the price field is always hidden.
     */
    private void updateDiscountHeader() {
        discountLayout = this.findViewById(R.id.head_discount);
        TextView oYear = this.findViewById(R.id.oyear_head);
        TextView oTime = this.findViewById(R.id.otime_head);
        TextView oc = this.findViewById(R.id.oprice_head);
        oc.setVisibility(View.GONE);
        if (searchHistory != null) {
            if (searchHistory.isCurrentTypeRetrun() && searchHistory.getType() == 1) {
                discountLayout.setVisibility(View.VISIBLE);
            } else {
                discountLayout.setVisibility(View.GONE);
            }
            if (!CommonUtils.isEmpty(tickets)) {
                // Takes the first route of the first outbound ticket, so each ticket passed in
                // must carry at least one Route.
                Route route = (Route) tickets.get(0).getRoutes().get(0);
                if (!CommonUtils.isEmpty(route.getDepartureDate())) {
                    // Produces text of the form "MM-dd (weekday) " from the route's departure
                    // date; it is left unchanged when that date is empty.
                    oYear.setText(DateUtils.formatDate(route.getDepartureDate(), "yyyy-MM-dd", "MM-dd")
                            + " (" + DateUtils.getWeekDay(route.getDepartureDate()) + ") ");
                }

                if (!CommonUtils.isEmpty(route.getDepartureTime()) && !CommonUtils.isEmpty(route.getArrivalTime())) {
                    oTime.setText(route.getDepartureTime() + "-" + route.getArrivalTime());
                }
            }
        }
    }

    private void bindListeners() {
        flightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((FlightSearchContract.Presenter) presenter).openTicketDetail(position, tickets, cabinType);

            }
        });
        // The progress dialog is dismissed before finishing so it is not left attached to a
        // closing window.
        leftView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissProgressDialog();
                finish();
            }
        });
        if (filterEnabled) {
            filterPanel.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyFilters();
                }
            });
            // Reset clears the panel and then runs the same apply path, so the filter badge and
            // the tracking event show the cleared state.
            filterPanel.setResetListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPanel.reset();
                    applyFilters();
                }
            });
        }
        sortLayout.setFilterClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showFilterDialog();
            }
        });
        // A single popup holds both the sort section and the cabin section; each opener shows one
        // section and hides the other before showing the popup.
        sortLayout.setPriorSelectionListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                priorSelectionLayout.setVisibility(View.VISIBLE);
                cabinPriorLayout.setVisibility(View.GONE);
                ticketConditionDialog.show();
            }
        });
        sortLayout.setCabinPriorListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                priorSelectionLayout.setVisibility(View.GONE);
                cabinPriorLayout.setVisibility(View.VISIBLE);
                ticketConditionDialog.show();
            }
        });
        
        // Passing false opens the calendar for the leg currently shown; openCalendar swaps the
        // airports when the screen is in return mode.
        this.findViewById(R.id.view_flight_cur).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openCalendar(false);
                PageTracker.track(FlightSearchGJActivity.this,
                        new PageTracker.TrackEvent("ac40"));
                ((FlightSearchContract.Presenter) presenter).logDayAction(PageTracker.CURRENT_DAY);
            }
        });
        
        // Each cabin tab closes the popup, logs the chosen cabin, keeps the three cabin tabs
        // mutually exclusive, updates the sort bar's label and reloads through the matching select
        // method.
        businessTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ticketConditionDialog.dismiss();
                HashMap<String, String> ext = new HashMap<>();
                ext.put("type", "商务舱");
                PageTracker.track(FlightSearchGJActivity.this,
                        new PageTracker.TrackEvent("ac86", ext));

                economyTab.setSelected(false);
                businessTab.setSelected(true);
                firstTab.setSelected(false);
                sortLayout.setCabinSelected("商务舱");
                selectBusiness();
            }
        });
        economyTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ticketConditionDialog.dismiss();
                HashMap<String, String> ext = new HashMap<>();
                ext.put("type", "经济舱");
                PageTracker.track(FlightSearchGJActivity.this,
                        new PageTracker.TrackEvent("ac86", ext));

                economyTab.setSelected(true);
                businessTab.setSelected(false);
                firstTab.setSelected(false);
                sortLayout.setCabinSelected("经济舱");
                selectEconomy();
            }
        });
        firstTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ticketConditionDialog.dismiss();
                HashMap<String, String> ext = new HashMap<>();
                ext.put("type", "头等舱");
                PageTracker.track(FlightSearchGJActivity.this,
                        new PageTracker.TrackEvent("ac86", ext));

                economyTab.setSelected(false);
                businessTab.setSelected(false);
                firstTab.setSelected(true);
                sortLayout.setCabinSelected("头等舱");
                selectFirst();
            }
        });
        // The seven sort tabs are kept mutually exclusive; getSortType relies on this when it
        // reports the first selected tab. The label and the presenter's sort call then follow the
        // tab.
        directFlightsTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ticketConditionDialog.dismiss();
                
                directFlightsTab.setSelected(true);
                lowPriceTab.setSelected(false);
                shortTimeTab.setSelected(false);
                takeOffEarlyTab.setSelected(false);
                takeOffLateTab.setSelected(false);
                arriveEarlyTab.setSelected(false);
                arriveLateTab.setSelected(false);
                sortLayout.setSortSelected("直飞优先");
                ((FlightSearchContract.Presenter) presenter).sortByDirect();
            }
        });
        lowPriceTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ticketConditionDialog.dismiss();
                HashMap<String, String> ext = new HashMap<>();
                ext.put("type", "低价优先");
                PageTracker.track(FlightSearchGJActivity.this,
                        new PageTracker.TrackEvent("ac85", ext));
                
                directFlightsTab.setSelected(false);
                lowPriceTab.setSelected(true);
                shortTimeTab.setSelected(false);
                takeOffEarlyTab.setSelected(false);
                takeOffLateTab.setSelected(false);
                arriveEarlyTab.setSelected(false);
                arriveLateTab.setSelected(false);
                sortLayout.setSortSelected("低价优先");
                ((FlightSearchContract.Presenter) presenter).sortByLowPrice();
            }
        });
        shortTimeTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ticketConditionDialog.dismiss();
                HashMap<String, String> ext = new HashMap<>();
                ext.put("type", "耗时短优先");
                PageTracker.track(FlightSearchGJActivity.this,
                        new PageTracker.TrackEvent("ac85", ext));
                
                directFlightsTab.setSelected(false);
                lowPriceTab.setSelected(false);
                shortTimeTab.setSelected(true);
                takeOffEarlyTab.setSelected(false);
                takeOffLateTab.setSelected(false);
                arriveEarlyTab.setSelected(false);
                arriveLateTab.setSelected(false);
                sortLayout.setSortSelected("耗时短优先");
                ((FlightSearchContract.Presenter) presenter).sortByShortTime();
            }
        });
        takeOffEarlyTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ticketConditionDialog.dismiss();
                HashMap<String, String> ext = new HashMap<>();
                ext.put("type", "起飞早→晚");
                PageTracker.track(FlightSearchGJActivity.this,
                        new PageTracker.TrackEvent("ac85", ext));
                
                directFlightsTab.setSelected(false);
                lowPriceTab.setSelected(false);
                shortTimeTab.setSelected(false);
                takeOffEarlyTab.setSelected(true);
                takeOffLateTab.setSelected(false);
                arriveEarlyTab.setSelected(false);
                arriveLateTab.setSelected(false);
                sortLayout.setSortSelected("起飞早→晚");
                ((FlightSearchContract.Presenter) presenter).sortByTakeOff(true);
            }
        });
        takeOffLateTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ticketConditionDialog.dismiss();
                HashMap<String, String> ext = new HashMap<>();
                ext.put("type", "起飞晚→早");
                PageTracker.track(FlightSearchGJActivity.this,
                        new PageTracker.TrackEvent("ac85", ext));
                
                directFlightsTab.setSelected(false);
                lowPriceTab.setSelected(false);
                shortTimeTab.setSelected(false);
                takeOffEarlyTab.setSelected(false);
                takeOffLateTab.setSelected(true);
                arriveEarlyTab.setSelected(false);
                arriveLateTab.setSelected(false);
                sortLayout.setSortSelected("起飞晚→早");
                ((FlightSearchContract.Presenter) presenter).sortByTakeOff(false);
            }
        });
        arriveEarlyTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ticketConditionDialog.dismiss();
                HashMap<String, String> ext = new HashMap<>();
                ext.put("type", "到达早→晚");
                PageTracker.track(FlightSearchGJActivity.this,
                        new PageTracker.TrackEvent("ac85", ext));
                
                directFlightsTab.setSelected(false);
                lowPriceTab.setSelected(false);
                shortTimeTab.setSelected(false);
                takeOffEarlyTab.setSelected(false);
                takeOffLateTab.setSelected(false);
                arriveEarlyTab.setSelected(true);
                arriveLateTab.setSelected(false);
                sortLayout.setSortSelected("到达早→晚");
                ((FlightSearchContract.Presenter) presenter).sortByArrival(true);
            }
        });
        arriveLateTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ticketConditionDialog.dismiss();
                HashMap<String, String> ext = new HashMap<>();
                ext.put("type", "到达晚→早");
                PageTracker.track(FlightSearchGJActivity.this,
                        new PageTracker.TrackEvent("ac85", ext));
                
                directFlightsTab.setSelected(false);
                lowPriceTab.setSelected(false);
                shortTimeTab.setSelected(false);
                takeOffEarlyTab.setSelected(false);
                takeOffLateTab.setSelected(false);
                arriveEarlyTab.setSelected(false);
                arriveLateTab.setSelected(true);
                sortLayout.setSortSelected("到达晚→早");
                ((FlightSearchContract.Presenter) presenter).sortByArrival(false);
            }
        });
        
        // The next-day and previous-day taps log their event first and then move the date for the
        // leg currently shown.
        this.findViewById(R.id.view_flight_next).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PageTracker.track(FlightSearchGJActivity.this,
                        new PageTracker.TrackEvent("ac39"));
                selectNextDay();
            }
        });

        this.findViewById(R.id.view_flight_pre).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PageTracker.track(FlightSearchGJActivity.this,
                        new PageTracker.TrackEvent("ac38"));
                selectPreviousDay();
            }
        });
    }

    /**
     * Recomputes the filter badge, closes the filter popup and logs the chosen options. The
     * presenter's start and finish calls bracket this work.
     */
    private void applyFilters() {
        // filterDialog stays null until showFilterDialog first runs, so filters confirmed before
        // that skip both the flag change and the dismiss.
        if (!CommonUtils.isEmpty(filterDialog)) {
            // Setting the flag to false marks this close as a confirm, the opposite of the
            // outside-touch close, where the condition popup sets it to true before dismissing.
            filterDialog.dismissOnOutsideTouch = false;
        }

        ((FlightSearchContract.Presenter) presenter).startFiltering();

        String options1 = filterPanel.getTransferType();
        String options2 = filterPanel.getDepartureSlot();
        String options3 = filterPanel.getDateFilter();
        String options4 = filterPanel.getAirlineFilter();
        String options5 = filterPanel.getStartLocation();
        String options6 = filterPanel.getLocation();
        String options7 = filterPanel.getPriceFilter();

        // The badge is off only when the transfer type is "0" and all six other options are empty.
        // For example, choosing one airline leaves the transfer type at "0" but turns the badge
        // on. getTransferType must not return null, or equals throws.
        if (options1.equals("0") && CommonUtils.isEmpty(options2) && CommonUtils.isEmpty(options4) && CommonUtils.isEmpty(options5)
                && CommonUtils.isEmpty(options6) && CommonUtils.isEmpty(options3) && CommonUtils.isEmpty(options7)) {
            getSortLayout().setFilterActive(false);
        } else {
            getSortLayout().setFilterActive(true);
        }

        if (!CommonUtils.isEmpty(filterDialog)) {
            filterDialog.dismiss();
        }

        ((FlightSearchContract.Presenter) presenter).finishFiltering();
        HashMap<String, String>  ext = new HashMap<>();
        ext.put("zf", filterPanel.getTransferType());
        ext.put("dt", filterPanel.getDateFilter());
        ext.put("op", "1");
        ext.put("hk", filterPanel.getAirlineFilter());
        ext.put("st", filterPanel.getDepartureSlot());
        ext.put("loc", filterPanel.getLocation());
        ext.put("sloc", filterPanel.getStartLocation());
        PageTracker.track(FlightSearchGJActivity.this,
                new PageTracker.TrackEvent("ac43", ext));
    }

    /**
     * Binds views, builds the header, the sort bar, the filter panel and the cabin/sort popup,
     * sets the title and the default selections, and logs the page view. searchHistory must
     * already be set.
     */
    private void initViews4() {
        flightList = (ListView) findView(R.id.list_flight);
        curDayText = (TextView) findView(R.id.tv_cur_day);
        prePriceText = (TextView) findView(R.id.tv_price_pre);
        curPriceText = (TextView) findView(R.id.tv_price_cur);
        nextPriceText = (TextView) findView(R.id.tv_price_next);

        dateFilterLayout = (LinearLayout) findView(R.id.view_date_filter);
        bottomGroupLayout = (LinearLayout) findView(R.id.bottom_group_radio);

        // The date strip always starts on the search's start date; onCreate overwrites it with the
        // end date in return mode.
        String startTime = DateUtils.formatDate(searchHistory.getStartTime(), "yyyy-MM-dd", "MM-dd");
        String weekday = DateUtils.getWeekDay(searchHistory.getStartTime());
        curDayText.setText(String.valueOf(startTime + " " + weekday));

        // Needs flightList and bottomGroupLayout assigned just above, because it attaches the
        // header, the footer and the listeners to them.
        setupHeaderViews();
        bottomGroupLayout.addView(sortLayout.createView(this));

        if (filterEnabled) {
            if (filterPanel == null) {
                filterPanel = new FilterPanel(this, true);
            }
        }
        // These defaults match the tabs selected further down and the initial cabinType of
        // "ECONOMY", so the bar, the popup and the first load agree.
        sortLayout.setCabinSelected("经济舱");
        sortLayout.setSortSelected("直飞优先");
        ticketConditionDialog = new CardTypePopup(this, R.layout.select_ticket_condition);
        View contentLayout = ticketConditionDialog.getContentView();
        View closeLayout = contentLayout.findViewById(R.id.show_bottom_info);
        // A touch anywhere in the popup content outside the closeLayout area dismisses it and
        // marks the close as an outside touch. Returning false in both cases lets the touch still
        // reach the tabs.
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (DisplayUtils.isPointInView(event.getRawX(), event.getRawY(), closeLayout)) {
                    return false;
                }
                ticketConditionDialog.dismissOnOutsideTouch = true;
                ticketConditionDialog.dismiss();
                return false;
            }
        });
        
        economyTab = contentLayout.findViewById(R.id.cabin_search_economy);
        businessTab = contentLayout.findViewById(R.id.cabin_search_business);
        firstTab = contentLayout.findViewById(R.id.cabin_search_first);
        directFlightsTab = contentLayout.findViewById(R.id.direct_flights_prior);
        lowPriceTab = contentLayout.findViewById(R.id.low_price_prior);
        shortTimeTab = contentLayout.findViewById(R.id.short_time_prior);
        takeOffEarlyTab = contentLayout.findViewById(R.id.take_off_early_prior);
        takeOffLateTab = contentLayout.findViewById(R.id.take_off_late_prior);
        arriveEarlyTab = contentLayout.findViewById(R.id.arrived_early_prior);
        arriveLateTab = contentLayout.findViewById(R.id.arrived_late_prior);
        priorSelectionLayout = contentLayout.findViewById(R.id.prior_selection);
        cabinPriorLayout = contentLayout.findViewById(R.id.cabin_prior);
        // Type 0 gets the plain route title with an icon between the cities; any other type gets
        // the outbound-leg title with its start date.
        if (searchHistory.getType() == 0) {
            String from = searchHistory.getFromCity().getCity();
            String to = searchHistory.getToCity().getCity();
            showTitleWithIcon(from, R.drawable.title_togo, to);
        } else {
            setJourneyTitle("去程:" + searchHistory.getFromCity().getCity(),
                    searchHistory.getToCity().getCity(), formatDateDisplay(searchHistory.getStartTime()), false);
        }
        economyTab.setSelected(true);
        directFlightsTab.setSelected(true);
        // All three price labels start hidden. updatePrices later shows the previous and next
        // labels only when both have a price.
        curPriceText.setVisibility(View.GONE);
        nextPriceText.setVisibility(View.GONE);
        prePriceText.setVisibility(View.GONE);
        HashMap<String, String> ext = new HashMap<>();
        ext.put("ph", "0");
        PageTracker.track(FlightSearchGJActivity.this,
                new PageTracker.TrackEvent("ac105", ext));
    }

    /**
     * Skipped when searchHistory is null. Otherwise it loads with the current cabin and then
     * passes the start date to the presenter.
     */
    private void loadTickets() {
        if (searchHistory != null) {
            ((FlightSearchContract.Presenter) presenter).loadTickets(cabinType);
            ((FlightSearchContract.Presenter) presenter).setSelectedDate(searchHistory.getStartTime());
        }
    }

    /**
     * The three getters expose the sort bar, the filter panel and the search state to the
     * presenter through the view contract.
     */
    @Override
    public SortLayout getSortLayout() {
        return sortLayout;
    }

    @Override
    public FilterPanel getFilterPanel() {
        return filterPanel;
    }

    @Override
    public SearchHistoryBean getSearchHistory() {
        return searchHistory;
    }

    /**
     * Each cabin selector stores the cabin before reloading, so later reloads reuse it.
     */
    void selectEconomy() {
        cabinType = "ECONOMY";
        ((FlightSearchContract.Presenter) presenter).loadTickets(cabinType);
    }

    void selectBusiness() {
        cabinType = "BUSINESS";
        ((FlightSearchContract.Presenter) presenter).loadTickets(cabinType);
    }

    void selectFirst() {
        cabinType = "FIRST";
        ((FlightSearchContract.Presenter) presenter).loadTickets(cabinType);
    }

    /**
     * The popup wraps the panel's view and is built once on first use. The isShowing check means a
     * repeated tap does not show it again.
     */
    public void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new CardTypePopup(this, filterPanel.getPanelView());
        }
        if (!filterDialog.isShowing()) {
            filterDialog.show();
        }
    }

    /**
     * Moves the current leg's date back one day but never before today, and skips everything,
     * tracking included, when that day is blocked. A date that is already past is stored, but a
     * toast is shown instead of reloading.
     */
    void selectPreviousDay() {
        String departureDate;
        // In return mode the end date moves, unless it is empty, in which case the start date
        // moves; setting the date below follows the same choice.
        if (searchHistory.isCurrentTypeRetrun()) {
            if (CommonUtils.isEmpty(searchHistory.getEndTime())) {
                departureDate = searchHistory.getStartTime();
            } else {
                departureDate = searchHistory.getEndTime();
            }

        } else {
            departureDate = searchHistory.getStartTime();
        }

        Date originalDate = DateUtils.parseDate(departureDate, "yyyy-MM-dd");
        // An unparseable date falls back to now, so the arithmetic below still has a value.
        if (CommonUtils.isEmpty( originalDate)) {
            originalDate = new Date();
        }

        long today = (new Date()).getTime();
        Calendar newDateCal = Calendar.getInstance();
        // 86400000 ms is one day. If the original is three days ahead, one day before it is still
        // after now, so the result is two days ahead. If the original is today or earlier, the
        // result is today.
        if (today >= originalDate.getTime() - 86400000) {
            newDateCal.setTimeInMillis(today);
        } else {
            newDateCal.setTimeInMillis(originalDate.getTime() - 86400000);
        }

        String selectedDate = DateUtils.formatDate(newDateCal.getTime(), "yyyy-MM-dd");
        if (!CommonUtils.isDateBlocked(getContext(), selectedDate)) {
            if (searchHistory.isCurrentTypeRetrun()) {
                if (CommonUtils.isEmpty(searchHistory.getEndTime())) {
                    searchHistory.setStartTime(selectedDate);
                    ((FlightSearchContract.Presenter) presenter).setSelectedDate(searchHistory.getStartTime());
                } else {
                    searchHistory.setEndTime(selectedDate);
                    ((FlightSearchContract.Presenter) presenter).setSelectedDate(searchHistory.getEndTime());
                }
            } else {
                searchHistory.setStartTime(selectedDate);
                ((FlightSearchContract.Presenter) presenter).setSelectedDate(searchHistory.getStartTime());
            }
            // This compares the original date, not the new one, against the current moment, so an
            // earlier day is stored even when the toast is shown.
            if (today - originalDate.getTime() > 0) {
                showToast("选择的日期已无法订票");
            } else {
                curPriceText.setText("");

                String options1 = DateUtils.formatDate(selectedDate, "yyyy-MM-dd", "MM-dd");
                String options2 = DateUtils.getWeekDay(selectedDate);
                String dateDisplay = options1 + " " + options2;
                curDayText.setText(dateDisplay);
                ((FlightSearchContract.Presenter) presenter).loadTickets(cabinType);
                // On a round trip the title shows the outbound date, so it is rebuilt from the
                // start date even when only the end date moved.
                if (searchHistory.getType() == 1) {
                    setJourneyTitle("去程:" + searchHistory.getFromCity().getCity(),
                            searchHistory.getToCity().getCity(), formatDateDisplay(searchHistory.getStartTime()), false);
                }
            }
            ((FlightSearchContract.Presenter) presenter).logDayAction(PageTracker.PREVIOUS_DAY);
        }
    }

    /**
     * Moves the current leg's date forward one day with no upper limit and no blocked-date check,
     * then refreshes the label and the title and reloads with the current cabin.
     */
    void selectNextDay() {
        Date dd;
        String startDate;
        // Chooses which date to move with the same rule as selectPreviousDay: the end date in
        // return mode unless it is empty, otherwise the start date.
        if (searchHistory.isCurrentTypeRetrun()) {
            if (CommonUtils.isEmpty(searchHistory.getEndTime())) {
                startDate = searchHistory.getStartTime();
            } else {
                startDate = searchHistory.getEndTime();
            }
        } else {
            startDate = searchHistory.getStartTime();
        }

        dd = DateUtils.parseDate(startDate, "yyyy-MM-dd");
        if (CommonUtils.isEmpty(dd)) {
            dd = new Date();
        }
        Date ddd = dd;
        Calendar newDateCal = Calendar.getInstance();
        newDateCal.setTimeInMillis(ddd.getTime() + 86400000);
        String selectedDate = DateUtils.formatDate(newDateCal.getTime(), "yyyy-MM-dd");

        // The old price is cleared because it belongs to the previous day; updatePrices refills it
        // for the new date.
        curPriceText.setText("");

        if (searchHistory.isCurrentTypeRetrun()) {
            if (CommonUtils.isEmpty(searchHistory.getEndTime())) {
                searchHistory.setStartTime(selectedDate);
                ((FlightSearchContract.Presenter) presenter).setSelectedDate(searchHistory.getStartTime());
            } else {
                searchHistory.setEndTime(selectedDate);
                ((FlightSearchContract.Presenter) presenter).setSelectedDate(searchHistory.getEndTime());
            }
        } else {
            searchHistory.setStartTime(selectedDate);
            ((FlightSearchContract.Presenter) presenter).setSelectedDate(searchHistory.getStartTime());
        }
        String options1 = DateUtils.formatDate(selectedDate, "yyyy-MM-dd", "MM-dd");
        String options2 = DateUtils.getWeekDay(selectedDate);
        String dateDisplay = options1 + " " + options2;
        curDayText.setText(dateDisplay);
        if (searchHistory.getType() == 1) {
            setJourneyTitle("去程:" + searchHistory.getFromCity().getCity(),
                    searchHistory.getToCity().getCity(), formatDateDisplay(searchHistory.getStartTime()), false);
        }
        ((FlightSearchContract.Presenter) presenter).loadTickets(cabinType);
        ((FlightSearchContract.Presenter) presenter).logDayAction(PageTracker.NEXT_DAY);
    }

    /**
     * Prices are keyed by yyyy-MM-dd strings. The current day keeps the lower of the shown and the
     * new price, and the neighbouring days' labels are refreshed.
     */
    @Override
    public void updatePrices(Map<String, String> prices) {
        String date;
        if (searchHistory.isCurrentTypeRetrun()) {
            date = searchHistory.getEndTime();
        } else {
            date = searchHistory.getStartTime();
        }
        // Nothing changes unless the map has a price for the leg's own date, so prices for other
        // days alone never update the neighbour labels.
        if (date != null && prices.containsKey(date)) {
            if (priceToggle) {
                priceToggle = false;
                curPriceText.setText("");
            } else {
                priceToggle = true;
            }
            if (!CommonUtils.isEmpty(curPriceText.getText().toString())) {
                // substring(1) strips the leading "¥". For example, "¥500" with a new price of 450
                // becomes "¥450", while 520 leaves "¥500". A non-numeric value makes
                // Double.parseDouble throw NumberFormatException.
                double text = Double.parseDouble(curPriceText.getText().toString().substring(1));
                double price = Double.parseDouble(prices.get(date));
                if (price < text) {
                    curPriceText.setText(String.valueOf("¥" + prices.get(date)));
                }
            } else {
                if (!prices.get(date).isEmpty()) {
                    curPriceText.setText(String.valueOf("¥" + prices.get(date)));
                }
            }

            Date dd = DateUtils.parseDate(date, "yyyy-MM-dd");
            if (CommonUtils.isEmpty( dd)) {
                dd = new Date();
            }

            // Neighbour keys are one day (86400000 ms) either side of the current date, formatted
            // in the same yyyy-MM-dd form as the map keys.
            Calendar newDateCal = Calendar.getInstance();
            newDateCal.setTimeInMillis(dd.getTime() - 86400000);
            String previous = DateUtils.formatDate(newDateCal.getTime(), "yyyy-MM-dd");

            newDateCal.setTimeInMillis(dd.getTime() + 86400000);
            String next = DateUtils.formatDate(newDateCal.getTime(), "yyyy-MM-dd");

            if (prices.containsKey(previous)) {
                prePriceText.setText(String.valueOf("¥" + prices.get(previous)));
            } else {
                prePriceText.setText("");
            }
            if (prices.containsKey(next)) {
                nextPriceText.setText(String.valueOf("¥" + prices.get(next)));
            } else {
                nextPriceText.setText("");
            }
            // Both neighbour labels are shown only when both have a price; if either is missing,
            // both are hidden so the strip stays symmetric.
            if (!CommonUtils.isEmpty(prePriceText.getText()) && !CommonUtils.isEmpty(nextPriceText.getText())) {
                prePriceText.setVisibility(View.VISIBLE);
                nextPriceText.setVisibility(View.VISIBLE);
            } else {
                prePriceText.setVisibility(View.GONE);
                nextPriceText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void openCalendar(boolean isReturn) {
        Intent intent = new Intent(getApplicationContext(), FlightCalendarActivity.class);
        String from;
        String to;
        // The airport codes are swapped when the calendar is opened for the return leg, or when
        // the screen is already in return mode.
        if (isReturn) {
            from = searchHistory.getToCity().getCode();
            to = searchHistory.getFromCity().getCode();
        } else {
            if (searchHistory.isCurrentTypeRetrun()) {
                from = searchHistory.getToCity().getCode();
                to = searchHistory.getFromCity().getCode();
            } else {
                from = searchHistory.getFromCity().getCode();
                to = searchHistory.getToCity().getCode();
            }
        }
        intent.putExtra("DATE_O3D", from);
        intent.putExtra("DATE_D3D", to);
        // The presenter builds the picker parameters; the result returns to onActivityResult under
        // REQUEST_DATE.
        intent.putExtra("FlightDatePickerParam", ((FlightSearchContract.Presenter) presenter).getDatePickerParam(isReturn, searchHistory));
        startActivityForResult(intent, REQUEST_DATE);
    }

    @Override
    public void showEmptyView(String msg) {
        // The previous empty view is removed first, so repeated failures do not stack views in the
        // list's parent.
        if (emptyView != null) {
            ViewGroup viewGroup = (ViewGroup) flightList.getParent();
            viewGroup.removeView(emptyView);
        }

        emptyView = LayoutInflater.from(this).inflate(R.layout.view_flight_search_lv_empty, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Placed below the bar above the list, which assumes the list's parent is a
        // RelativeLayout, since these params are RelativeLayout params.
        params.addRule(RelativeLayout.BELOW, R.id.show_above_list);
        emptyView.setLayoutParams(params);
        TextView showInfo = (TextView) emptyView.findViewById(R.id.date_is_null);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_search_flight_empty);
        // The picture is chosen by matching the trimmed message against four string resources; any
        // other message keeps the layout's default image.
        if (msg.trim().equals(getResources().getString(R.string.net_more_time))) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_net_suck));
        } else if (msg.trim().equals(getResources().getString(R.string.server_suck))) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_server_suck));
        } else if (msg.trim().equals(getResources().getString(R.string.selection_data))) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_selection_data));
        } else if (msg.trim().equals(getResources().getString(R.string.choice_date))) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_choice_date));
        }
        showInfo.setText(msg);
        ViewGroup viewGroup = (ViewGroup) flightList.getParent();
        viewGroup.addView(emptyView);
        flightList.setEmptyView(emptyView);

        // The adapter is emptied so the ListView falls back to the empty view set just above.
        ticketAdapter.setTickets(null);
        ticketAdapter.notifyDataSetChanged();

        // Tapping the empty view retries the load with the current cabin.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FlightSearchContract.Presenter) presenter).loadTickets(cabinType);
            }
        });
    }

    @Override
    protected int getTitleLayoutId() {
        return R.layout.flight_title_layout;
    }

    @Override
    public void showTickets(List<Ticket> items) {
        // The adapter is set again on every call, which returns the list to its top.
        ticketAdapter.setTickets(items);
        flightList.setAdapter(ticketAdapter);
        ticketAdapter.notifyDataSetChanged();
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
        // Cancelled picks are ignored. With RESULT_OK, data is expected to be non-null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DATE:
                    if (searchHistory.getType() == 1) {
                        // A round trip expects a list of two dates, with index 0 as the departure
                        // and index 1 as the return; fewer entries make get throw
                        // IndexOutOfBoundsException.
                        List<String> resultList = data.getStringArrayListExtra("DATE_SELECTED_LIST");
                        String startDate = resultList.get(0);
                        String endDate = resultList.get(1);
                        searchHistory.setStartTime(startDate);
                        searchHistory.setEndTime(endDate);
                        setJourneyTitle("去程:" + searchHistory.getFromCity().getCity(),
                                searchHistory.getToCity().getCity(), formatDateDisplay(startDate), false);
                        ((FlightSearchContract.Presenter) presenter).setSelectedDate(resultList.get(0));

                        String options1 = DateUtils.formatDate(startDate, "yyyy-MM-dd", "MM-dd");
                        String options2 = DateUtils.getWeekDay(startDate);
                        String dateDisplay = options1 + " " + options2;
                        curDayText.setText(dateDisplay);
                        ((FlightSearchContract.Presenter) presenter).loadTickets(cabinType);
                    } else {
                        // A one-way pick arrives as a single date; the stale price is cleared and
                        // the list reloads for that date.
                        String startDate = data.getStringExtra("DATE_SELECTED");
                        curPriceText.setText("");
                        searchHistory.setStartTime(startDate);
                        String from = searchHistory.getFromCity().getCity();
                        String to = searchHistory.getToCity().getCity();

                        setCityTitle(from, R.drawable.title_togo, to);
                        String options1 = DateUtils.formatDate(startDate, "yyyy-MM-dd", "MM-dd");
                        String options2 = DateUtils.getWeekDay(startDate);
                        String dateDisplay = options1 + " " + options2;
                        curDayText.setText(dateDisplay);
                        ((FlightSearchContract.Presenter) presenter).setSelectedDate(startDate);
                        ((FlightSearchContract.Presenter) presenter).loadTickets(cabinType);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showTitleWithIcon(String cityFrom, int midResId, String cityTo) {
        setCityTitle(cityFrom, midResId, cityTo);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page event records the route as the two airport codes joined by "_", together with
        // the start date, each time the screen pauses.
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("loc", searchHistory.getFromCity().getCode() + "_" + searchHistory.getToCity().getCode());
        ext.put("day", searchHistory.getStartTime());
        ext.put("op", 1);
        PageTracker.trackPage(FlightSearchGJActivity.this,
                ext);
    }

    @Override
    public String getPageName() {
        return "lb";
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored for onScroll, which acts on direction changes only while this equals
        // SCROLL_STATE_FLING.
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        /*listview之后顶部头滚动到界面之上时才对底部工具栏运用动画，否则显示*/
        if (firstVisibleItem == 0) {
            // While the header row is still on screen the bars are always shown.
            showHeaderBars();
        }
        /* 当列表为惯性滑动，且 firstVisibleItem > lastFirstVisibleItem 时为向上滚动，*/
        if (firstVisibleItem > lastFirstVisibleItem && scrollState == SCROLL_STATE_FLING) {
            hideHeaderBars();
        }
        if (firstVisibleItem < lastFirstVisibleItem && scrollState == SCROLL_STATE_FLING) {
            showHeaderBars();
        }
        lastFirstVisibleItem = firstVisibleItem;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                deltaY = 0;
                lastDelta = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = event.getY();
                deltaY = 0; /*手指按下时deltaY为0*/
                lastDelta = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                /*只有滚动列表时再运用动画*/
                if (flightList.getFirstVisiblePosition() <= 0) {
                    break;
                }
                float moveY = event.getY();
                // A drag must travel farther than the top bar's height before it counts. A
                // negative delta means the finger moved up, which hides the bars; a positive delta
                // shows them.
                if (Math.abs(moveY - downY) > aboveListLayout.getHeight()) {
                    lastY = moveY;
                    deltaY = (int) (lastY - downY);
                    if (lastDelta != deltaY) {
                        if (deltaY < 0) {
                            /*向上隐藏*/
                            hideHeaderBars();
                        } else {
                            /*向下显示*/
                            showHeaderBars();
                        }
                    }
                }
                break;
        }
        // Returning false leaves the event to the ListView, so scrolling and item clicks still
        // work.
        return false;
    }

    /*顶部头部显示动画*/
    private void showHeaderBars() {
        // Any running hide is cancelled so the two animations do not fight over translationY.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        showAnimator = new AnimatorSet();
        // Starting from the current translation lets a cancelled hide reverse smoothly from
        // wherever it stopped.
        ObjectAnimator translationShowAbove = ObjectAnimator.ofFloat(aboveListLayout, "translationY",
                aboveListLayout.getTranslationY(), 0);
        ObjectAnimator translationShowBottom = ObjectAnimator.ofFloat(bottomGroupLayout, "translationY",
                bottomGroupLayout.getTranslationY(), 0);
        ArrayList<Animator> listAnima = new ArrayList<>();
        listAnima.add(translationShowAbove);
        listAnima.add(translationShowBottom);
        showAnimator.setDuration(400);
        showAnimator.playTogether(listAnima);
        showAnimator.start();
    }

    /*顶部头部隐藏动画*/
    private void hideHeaderBars() {
        // Cancels a running show for the same reason; a hide that is already running is left to
        // finish.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        hideAnimator = new AnimatorSet();
        // The top bar moves up and the bottom bar moves down, each by its own height, which takes
        // both fully off their edges.
        ObjectAnimator translationHideAbove = ObjectAnimator.ofFloat(aboveListLayout, "translationY",
                aboveListLayout.getTranslationY(), -aboveListLayout.getHeight());
        ObjectAnimator translationHideBottom = ObjectAnimator.ofFloat(bottomGroupLayout, "translationY",
                bottomGroupLayout.getTranslationY(), bottomGroupLayout.getHeight());
        ArrayList<Animator> listAnima = new ArrayList<>();
        listAnima.add(translationHideAbove);
        listAnima.add(translationHideBottom);
        hideAnimator.setDuration(400);
        hideAnimator.playTogether(listAnima);
        hideAnimator.start();
    }

    @Override
    public String getSortType() {
        // Returns the code of the first selected sort tab, with the direct-flight code as the
        // fallback; because the handlers keep the tabs exclusive, the order only matters if that
        // ever breaks.
        return directFlightsTab.isSelected() ? "SORTDILINE"
                : lowPriceTab.isSelected() ? "SORTLOWPRICE"
                : shortTimeTab.isSelected() ? "SORTSHORTTIME"
                : takeOffEarlyTab.isSelected() ? "TAKEOFFEARLY"
                : takeOffLateTab.isSelected() ? "TAKEOFFLATE"
                : arriveEarlyTab.isSelected() ? "ARRIVEEARLY"
                : arriveLateTab.isSelected() ? "ARRIVELATE" : "SORTDILINE";
    }

    @Override
    public void setSrc(String value) {
        // Stored on searchHistory, whose source onCreate passes to restoreTickets in return mode.
        searchHistory.setSrc(value);
    }

    @Override
    public void setSessionId(String sessionId) {
        // The session id is stored in the return slot while in return mode and in the outbound
        // slot otherwise.
        if (searchHistory.isCurrentTypeRetrun()) {
            searchHistory.setdSessionid(sessionId);
        } else {
            searchHistory.setoSessionid(sessionId);
        }
    }

}
