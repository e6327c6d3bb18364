/*
 * Lists replacement flights for one leg of a hotel-plus-flight search and hands the chosen flight
 * on to SelectSeatActivity. onCreate reads the search history, leg flag and session id from the
 * Intent, then binds views, builds the bottom tab bar, starts the presenter's search and wires the
 * listeners, in that order, because each step uses fields the one before it set. The presenter
 * answers through showTicketPackages or showEmptyView. The list it delivers is kept in
 * ticketPackages, and the sort, filter and item-click handlers all work on that list. Sorting and
 * filtering are delegated to the presenter, which reads the tab layout, bottom bar and search
 * history back through the ChangeContract.View getters.
 */
package net.garvitor.biqu.hotel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.common.manager.ActivityRegistry;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.views.BottomBar;
import net.garvitor.biqu.common.views.CardTypePopup;
import net.garvitor.biqu.common.views.layout.TabLayoutController;
import net.garvitor.biqu.hotel.R;
import net.garvitor.biqu.hotel.adapter.TicketAdapter;
import net.garvitor.biqu.hotel.mvp.contract.ChangeContract;
import net.garvitor.biqu.hotel.mvp.presenter.ChangePresenter;

/**
 * @desc 更换航班列表
 */
public class ChangeFlightActivity extends MvpBaseActivity implements ChangeContract.View {

    /**
     * Search state received from the previous screen; its first ticket supplies the cache key and
     * header row on the return leg, and it is forwarded unchanged to SelectSeatActivity.
     */
    private HotelSearchHistory searchHistory;
    private String sessionId;
    protected View contentView;
    private LinearLayout bottomGroupLayout;
    private BottomBar bottomBar = null;
    private ListView flightListView;
    private RelativeLayout emptyView;
    private TabLayoutController tabLayout = new TabLayoutController();
    private LinearLayout discountHeadLayout;
    private CardTypePopup dialog;
    /**
     * True means the screen handles the return leg: the title runs from the to-city back to the
     * from-city, the search uses type "2", and the discount header is shown.
     */
    private boolean isCurrentType = false;
    private TicketAdapter ticketAdapter;
    /**
     * Null until the presenter first calls showTicketPackages, which is why both sort handlers
     * check it before sorting.
     */
    private List<TicketPackage> ticketPackages;
    /**
     * These two keys name Intent extras that are both read here and written into the Intent for
     * SelectSeatActivity, so both screens must use the same values.
     */
    public static final String KEY_CHANGE_IS_CURRENT_TYPE = "KEY_CHANGE_IS_CURRENT_TYPE";
    public static final String KEY_CHANGE_TICKET_INFO = "KEY_CHANGE_TICKET_INFO";

    @Override
    protected BasePresenter addLeftView() {
        // Delegates to createChangePresenter so a subclass can supply another presenter by
        // overriding one method; every later cast of presenter to ChangeContract.Presenter
        // requires that the object implement that contract.
        return createChangePresenter();
    }


    protected ChangeContract.Presenter createChangePresenter() {
        return new ChangePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        ActivityRegistry.getInstance(this).register(this);
        setContentView(R.layout.activity_change_flight);
        searchHistory = getIntent().getParcelableExtra("hotel_search_history");
        isCurrentType = getIntent().getBooleanExtra(KEY_CHANGE_IS_CURRENT_TYPE, false);
        sessionId = getIntent().getStringExtra("KEY_SESSION_ID");
        if (isCurrentType) {
            // On the return leg the cities are swapped, so the title reads from the destination
            // back to the origin.
            setCityTitle("返程：" + searchHistory.getToCity().getName(), R.drawable.title_togo, searchHistory.getFromCity().getName());
        } else
            setCityTitle("去程：" + searchHistory.getFromCity().getName(), R.drawable.title_togo, searchHistory.getToCity().getName());
        // bindViews must run first because initBottomBar and initListView use the views it finds,
        // and initListeners needs the bottomBar that initBottomBar creates.
        bindViews();
        initBottomBar();
        initListView();
        initListeners();
    }

    private void bindViews() {
        discountHeadLayout = (LinearLayout) findViewById(R.id.head_discount);
        flightListView = (ListView) findViewById(R.id.lv_change_flight);
        bottomGroupLayout = (LinearLayout) findViewById(R.id.ll_change_flight_bottom_group_radio);
        emptyView = (RelativeLayout) findViewById(R.id.rl_view_flight_search_empty);

        // Records a page-view tracking event as soon as the views are bound.
        HashMap<String, String> pageTrackMap = new HashMap<>();
        pageTrackMap.put("ph", "0");
        PageTracker.track(this, new PageTracker.TrackEvent("ac105", pageTrackMap));
    }


    private void initListView(){
        emptyView.setVisibility(View.GONE);
        final TextView footerView = new TextView(this);
        // The bottom group's height is only known after layout, so a one-shot global-layout
        // listener sizes the transparent footer to that height and then removes itself; this pads
        // the end of the list by the height of the bottom group.
        bottomGroupLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomGroupLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,bottomGroupLayout.getHeight()));
            }
        });
        footerView.setBackgroundColor(Color.parseColor("#00000000"));
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消费footerView的点击，不做处理
            }
        });
        // The footer is added before any adapter is set; the adapter is attached later in
        // showTicketPackages.
        flightListView.addFooterView(footerView);
        ticketAdapter = new TicketAdapter(ChangeFlightActivity.this);

        // The loading toast is dismissed by whichever callback the presenter calls next,
        // showTicketPackages or showEmptyView.
        showToast2("加载中...");
        // The return-leg search passes type "2" with the first ticket's adult cache key; the
        // outbound search passes type "1" and no key.
        if (isCurrentType) {
            discountHeadLayout.setVisibility(View.VISIBLE);
            ((ChangeContract.Presenter) presenter).searchFlights(searchHistory.getSrc(), "2", searchHistory.getTicketList().get(0).getAdtCacheKey());
            fillHeaderTitles();
        } else {
            discountHeadLayout.setVisibility(View.GONE);
            ((ChangeContract.Presenter) presenter).searchFlights(searchHistory.getSrc(), "1", null);
        }
    }


    private void initListeners() {
        bottomBar.setOnConfirmClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                applyFilter();
            }
        });

        bottomBar.setOnResetClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reset closes the open filter popup, clears the bar's choices, re-runs the filter
                // with the cleared values and then restores the default sort.
                if (!CommonUtils.isEmpty(dialog)) {
                    dialog.dismiss();
                }
                bottomBar.reset();
                applyFilter();
                ((ChangeContract.Presenter) presenter).resetSort();
            }
        });

        tabLayout.setOnFilterClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                showDialog();
            }
        });

        tabLayout.setOnTimeSortClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tab is marked as selected even when no list has loaded yet; the tracking
                // event is also sent in that case.
                tabLayout.selectTimeSort();
                if (ticketPackages != null) {
                    ((ChangeContract.Presenter) presenter).sortByTime(ticketPackages);
                    ticketAdapter.notifyDataSetChanged();
                }

                PageTracker.track(ChangeFlightActivity.this, new PageTracker.TrackEvent("ac41"));
            }
        });

        tabLayout.setOnPriceSortClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tabLayout.selectPriceSort();
                if (ticketPackages != null) {
                    ((ChangeContract.Presenter) presenter).sortByPrice(ticketPackages);
                    ticketAdapter.notifyDataSetChanged();
                }
                PageTracker.track(ChangeFlightActivity.this, new PageTracker.TrackEvent("ac42"));
            }
        });

        flightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The clicked position is used directly as an index into the list last delivered
                // by showTicketPackages.
                TicketPackage ticketPackage = ticketPackages.get(position);
                HashMap<String, String> infoMap = new HashMap<>();
                // The price shown is the minimum price minus the adult discount, floored at zero;
                // for example "1200" with a discount of 1500 gives -300, which is clamped to 0.
                double realPrice = Double.parseDouble(ticketPackage.getMinPrice()) - ticketPackage.getAdtDiscountAmount();
                realPrice = realPrice < 0 ? 0 : realPrice;
                String type = "";
                // Transit wins first. Otherwise a null stop count leaves the type empty, a count
                // of "0" or an empty one means a direct flight, and any other value means a
                // stopover.
                if (ticketPackage.isTransit()) {
                    type = "中转";
                } else {
                    if (ticketPackage.getStopTimes() != null) {
                        if ("0".equals(ticketPackage.getStopTimes()) || CommonUtils.isEmpty(ticketPackage.getStopTimes())) {
                            type = "直飞";
                        } else {
                            type = "经停";
                        }
                    }
                }

                // The origin and destination codes are swapped on the return leg, matching the
                // title set in onCreate.
                if (isCurrentType) {
                    infoMap.put("og", searchHistory.getToCity().getCode());
                    infoMap.put("dt", searchHistory.getFromCity().getCode());
                } else {
                    infoMap.put("og", searchHistory.getFromCity().getCode());
                    infoMap.put("dt", searchHistory.getToCity().getCode());
                }

                infoMap.put("st", ticketPackage.getDepartDate() + " " + ticketPackage.getDepartTime());
                infoMap.put("at", ticketPackage.getArrivalDate() + " " + ticketPackage.getArrivalTime());
                infoMap.put("hk", ticketPackage.getAirline());
                infoMap.put("pc", CommonUtils.formatPrice(realPrice));
                infoMap.put("type", type);
                // The lowest-price flag compares the clamped price with the presenter's lowest
                // price as an exact double match.
                infoMap.put("lp", realPrice == ((ChangeContract.Presenter) presenter).getLowestPrice() ? "1" : "0");
                infoMap.put("hbh", ticketPackage.getFlightNo());
                infoMap.put("op", "0");
                PageTracker.track(ChangeFlightActivity.this, new PageTracker.TrackEvent("ac46", infoMap));
                Intent intent = new Intent(ChangeFlightActivity.this, SelectSeatActivity.class);
                intent.putExtra(KEY_CHANGE_TICKET_INFO, ticketPackage);
                intent.putExtra("KEY_SESSION_ID", sessionId);
                intent.putExtra("hotel_search_history", searchHistory);
                intent.putExtra(KEY_CHANGE_IS_CURRENT_TYPE, isCurrentType);
                // The cabin extra is BUSINESS unless the cabin filter is "0" and the cheapest
                // cabin is ECONOMY. In that case an outbound leg, or a return leg with no FB cabin
                // level, gets ECONOMY. A return leg with an FB cabin level follows the first
                // booked ticket: ECONOMY stays ECONOMY, and any other non-empty ticket gets
                // BUSINESS.
                if ("0".equals(bottomBar.getCabinCode())) {
                    if ("ECONOMY".equals(ticketPackage.getMinPriceCabinLev())) {
                        if (isCurrentType && !CommonUtils.isEmpty(ticketPackage.getMinPriceFBCabinLev())) {
                            if (!CommonUtils.isEmpty(searchHistory.getTicketList().get(0).getCabinLev()) && "ECONOMY".equals(searchHistory.getTicketList().get(0).getCabinLev())) {
                                intent.putExtra("KEY_IS_BUSINESS", "ECONOMY");
                            } else if (!CommonUtils.isEmpty(searchHistory.getTicketList().get(0)) && !"ECONOMY".equals(searchHistory.getTicketList().get(0).getCabinLev())) {
                                intent.putExtra("KEY_IS_BUSINESS", "BUSINESS");
                            }
                        } else {
                            intent.putExtra("KEY_IS_BUSINESS", "ECONOMY");
                        }
                    } else {
                        intent.putExtra("KEY_IS_BUSINESS", "BUSINESS");
                    }
                } else {
                    intent.putExtra("KEY_IS_BUSINESS", "BUSINESS");
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the header with the already chosen ticket's first route. It is only called on the
     * return leg and does nothing when the ticket list is empty.
     */
    private void fillHeaderTitles() {
        TextView yearsTextView = (TextView) findViewById(R.id.oyear_head);
        TextView timeTextView = (TextView) findViewById(R.id.otime_head);
        TextView priceTextView = (TextView) findViewById(R.id.oprice_head);
        Route route;
        if (!CommonUtils.isEmpty(searchHistory.getTicketList())) {
            route = searchHistory.getTicketList().get(0).getRoutes().get(0);
            if (!CommonUtils.isEmpty(route.getDepartureDate())) {
                // The departure date arrives in yyyy-MM-dd form and is cut to MM-dd, followed by
                // the weekday in parentheses.
                String month = DateUtils.formatDate(route.getDepartureDate(), "yyyy-MM-dd", "MM-dd");
                String week = DateUtils.getWeekDay(route.getDepartureDate());
                yearsTextView.setText(month + " (" + week + ") ");
            }

            if (!CommonUtils.isEmpty(route.getDepartureTime()) && !CommonUtils.isEmpty(route.getArrivalTime())) {
                String time = route.getDepartureTime() + "-" + route.getArrivalTime();
                timeTextView.setText(String.valueOf(time));
            }
            // A nonzero discount is subtracted from the base fare and floored at zero, so a base
            // of 800 with a discount of 100 shows ¥700. With no discount the base fare is shown as
            // it is.
            if (searchHistory.getTicketList().get(0).getAdtDiscountAmount() != 0) {
                double realPrice = searchHistory.getTicketList().get(0).getAdtBaseFare() - searchHistory.getTicketList().get(0).getAdtDiscountAmount();
                realPrice = realPrice <= 0 ? 0 : realPrice;
                String price = "\u00a5" + CommonUtils.formatPrice(realPrice);
                priceTextView.setText(String.valueOf(price));
            } else {
                String price = "\u00a5" + CommonUtils.formatPrice(searchHistory.getTicketList().get(0).getAdtBaseFare());
                priceTextView.setText(String.valueOf(price));
            }
        }
    }

    private void applyFilter() {
        if (!CommonUtils.isEmpty(dialog)) {
            // The flag on the popup is cleared before this method dismisses it, marking the coming
            // dismissal as not caused by a touch.
            dialog.dismissedByTouch = false;
        }

        String zfCode = bottomBar.getDirectFlightCode();
        String departDate = bottomBar.getDepartTime();
        String ticketType = bottomBar.getTicketType();
        String airline = bottomBar.getAirline();
        String subLoc = bottomBar.getSubLocation();
        String loc = bottomBar.getLocation();

        // The filter tab counts as inactive only when the direct-flight code is "0" and every
        // other criterion is empty; the cabin code plays no part in this check.
        if (zfCode.equals("0")
                && CommonUtils.isEmpty(departDate)
                && CommonUtils.isEmpty(airline)
                && CommonUtils.isEmpty(subLoc)
                && CommonUtils.isEmpty(loc)
                && CommonUtils.isEmpty(ticketType)
                ) {
            getTabLayout().setFilterActive(false);
        } else {
            getTabLayout().setFilterActive(true);
        }
        ((ChangeContract.Presenter) presenter).filterTickets();

        if (!CommonUtils.isEmpty(dialog)) {
            dialog.dismiss();
        }

        // Tracks the filter values read from the bar after the presenter has filtered.
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("zf", bottomBar.getDirectFlightCode());
        infoMap.put("sw", bottomBar.getCabinCode());
        infoMap.put("op", "0");
        infoMap.put("hk", bottomBar.getAirline());
        infoMap.put("st", bottomBar.getDepartTime());
        infoMap.put("loc", bottomBar.getLocation());
        infoMap.put("sloc", bottomBar.getSubLocation());
        PageTracker.track(this, new PageTracker.TrackEvent("ac43", infoMap));
    }


    private void initBottomBar() {
        // The tab controller's view is placed in the bottom group whose height also sizes the list
        // footer. The bottom bar is created once, and its filter view is later hosted by the
        // popup.
        bottomGroupLayout.addView(tabLayout.createView(this));
        if (bottomBar == null) {
            bottomBar = new BottomBar(this, false);
        }
    }

    public void showDialog() {
        // The popup is created lazily around the bottom bar's filter view and then reused. Showing
        // it only when it is hidden keeps repeated taps from calling show twice.
        if (dialog == null) {
            dialog = new CardTypePopup(this, bottomBar.getFilterView());
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected int getTitleLayoutId() {
        return R.layout.flight_title_layout;
    }

    @Override
    public TabLayoutController getTabLayout() {
        return tabLayout;
    }

    @Override
    public BottomBar getBottomBar() {
        return bottomBar;
    }

    @Override
    public String getPageName() {
        return "lb";
    }

    @Override
    public void showTicketPackages(List<TicketPackage> ticketPackages) {
        // Hides the loading toast and swaps the empty view for the list. It then stores the list
        // for the sort and click handlers and sets the list config before the data, and the
        // adapter is set again on every delivery.
        dismissProgressDialog();
        emptyView.setVisibility(View.GONE);
        flightListView.setVisibility(View.VISIBLE);

        this.ticketPackages = ticketPackages;
        ticketAdapter.setListConfig(((ChangeContract.Presenter) presenter).getListConfig());
        ticketAdapter.setData(ticketPackages);
        flightListView.setAdapter(ticketAdapter);
    }

    @Override
    public void showEmptyView(String emptyString) {
        dismissProgressDialog();
        emptyView.setVisibility(View.VISIBLE);
        flightListView.setVisibility(View.GONE);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.date_is_null);
        ImageView emptyImgView = (ImageView) emptyView.findViewById(R.id.iv_search_flight_empty);
        emptyTextView.setText(emptyString);

        // The image is chosen by comparing the message text with two string resources; any other
        // message falls back to the date-choice image.
        if (emptyString.equals(getContext().getResources().getString(R.string.selection_data))) {
            emptyImgView.setImageDrawable(getResources().getDrawable(R.drawable.empty_selection_data));
        } else if (emptyString.equals(getContext().getResources().getString(R.string.net_suck))) {
            emptyImgView.setImageDrawable(getResources().getDrawable(R.drawable.empty_net_suck));
        } else {
            emptyImgView.setImageDrawable(getResources().getDrawable(R.drawable.empty_choice_date));
        }
    }

    @Override
    public HotelSearchHistory getSearchHistory() {
        return searchHistory;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        ActivityRegistry.getInstance(this).unregister(this);
    }
}
