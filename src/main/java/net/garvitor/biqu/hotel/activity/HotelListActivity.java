/*
 * Shows the hotels found for a search passed in through the launching intent, and lets the user
 * sort them, filter them by star level, location and price, and page in more results. The current
 * query is held in sortType, sortOrder, locationFilter, priceFilter and starFilter. Every sort,
 * star or filter change sends all five, plus searchHistory, to the presenter's loadHotelList; its
 * last argument is true only when paging. The presenter answers through showHotelSelect,
 * showHotelList, setLoadMoreEnabled and showEmptyView. onCreate must run bindViews before
 * bindListeners, and bindListeners ends by triggering the first load.
 */
package net.garvitor.biqu.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.views.CardTypePopup;
import net.garvitor.biqu.common.views.view.BQFooterRefreshListView;
import net.garvitor.biqu.hotel.R;
import net.garvitor.biqu.hotel.bean.HotelInfo;
import net.garvitor.biqu.hotel.bean.HotelSelect;
import net.garvitor.biqu.hotel.mvp.contract.HotelListContract;
import net.garvitor.biqu.hotel.widget.HotelFilterHelper;
import net.garvitor.biqu.hotel.widget.HotelSearchBar;

/**
 * Serves both as the view of the hotel list contract and as the confirm callback of the location
 * and price filter panel, which calls onFilterConfirm.
 */
public class HotelListActivity extends MvpBaseActivity implements HotelListContract.HotelListView, HotelFilterHelper.OnFilterConfirmListener {

    private TextView dateView;
    private BQFooterRefreshListView listView;
    private net.garvitor.biqu.hotel.adapter.HotelListAdapter hotelAdapter;
    private LinearLayout searchContainer;
    private HotelSearchBar searchBar;
    private HotelSearchHistory searchHistory;
    /**
     * "0" sorts by price and "1" by star level, as the sort handlers set it; sortOrder pairs with
     * it as "asc" or "desc".
     */
    private String sortType;
    private String sortOrder;

    /**
     * locationFilter and priceFilter stay null until onFilterConfirm first runs; after that, ""
     * means no restriction.
     */
    private String locationFilter;
    private String priceFilter;
    /**
     * Holds the chosen star levels as comma-separated digits, such as "2,4", or "" for no limit;
     * it is null until the star popup's confirm or reset button first runs.
     */
    private String starFilter;
    private CardTypePopup sortPopup;
    private CheckBox priceMinBox;
    private CheckBox priceMaxBox;
    private CheckBox starMinBox;
    private CheckBox starMaxBox;
    private LinearLayout sortLayout;
    private View emptyView;
    private CardTypePopup starPopup;
    private LinearLayout starContainer;
    private CheckBox noLimitBox;
    private CheckBox oneStarBox;
    private CheckBox twoStarBox;
    private CheckBox threeStarBox;
    private CheckBox fourStarBox;
    private CheckBox fiveStarBox;
    private LinearLayout oneStarContainer;
    private LinearLayout twoStarContainer;
    private LinearLayout threeStarContainer;
    private LinearLayout fourStarContainer;
    private LinearLayout fiveStarContainer;
    private TextView resetButton;
    private TextView sureButton;
    private HotelFilterHelper searchFilter;
    private CardTypePopup filterPopup;
    /**
     * Only the price low-to-high handler reads this, so the programmatic click at the end of
     * bindListeners loads the list without sending tracking event "ac96".
     */
    private boolean firstLoad = true;

    /**
     * The handlers below cast the inherited presenter field to
     * HotelListContract.HotelListPresenter, so what this returns must implement that interface.
     */
    @Override
    protected BasePresenter addLeftView() {
        return createPresenter();
    }

    /**
     * Builds the presenter through a separate overridable method, so a subclass can supply another
     * HotelListPresenter.
     */
    protected HotelListContract.HotelListPresenter createPresenter() {
        return new net.garvitor.biqu.hotel.mvp.presenter.HotelListPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_list);
        setTitleText("酒店列表");
        // searchHistory is null when the extra is missing; bindViews skips the date line in that
        // case, but every loadHotelList call still passes it as it is.
        searchHistory = (HotelSearchHistory) getIntent().getParcelableExtra("hotel_search_history");
        // The views and popups are looked up here; every listener registered next dereferences
        // them.
        bindViews();
        bindListeners();
    }

    @Override
    public String getPageName() {
        return "jdlb";
    }

    private void bindListeners() {
        searchBar.setOnFilterClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The helper is refreshed each time before the panel opens; a tap while the panel
                // is already showing does nothing.
                if (!filterPopup.isShowing()) {
                	searchFilter.refresh();
                    filterPopup.show();
                }
            }
        });

        searchBar.setOnSortClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (!sortPopup.isShowing()) {
                    sortPopup.show();
                }
            }
        });

        searchBar.setOnStarClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (!sortPopup.isShowing()) {
                    starPopup.show();
                }
            }
        });

        searchFilter.setOnFilterConfirmListener(this);

        // A touch that lands outside the visible sort panel closes the popup and first sets
        // dismissedByTouch. Returning false lets the event carry on to the popup's own views.
        sortPopup.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!DisplayUtils.isTouchInView(event.getRawX(), event.getRawY(), sortLayout)) {
                    sortPopup.dismissedByTouch = true;
                    sortPopup.dismiss();
                }
                return false;
            }
        });

        // Sorts by price, ascending. updateSortState highlights this box and closes the popup,
        // then the first page is reloaded with the current filters.
        priceMinBox.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                searchBar.setSortSelected(true, "价格 低—高");
                updateSortState(true, false, false, false);
                sortType = "0"; //按价格排序:0
                sortOrder = "asc";
                ((HotelListContract.HotelListPresenter) presenter).loadHotelList(searchHistory, sortType, sortOrder, locationFilter, priceFilter, starFilter, false);
                // Skipped only on the first run, which comes from performClick during setup, so
                // only choices the user makes are tracked.
                if (!firstLoad) {
                    PageTracker.onEvent(HotelListActivity.this, new PageTracker.TrackEvent("ac96"));
                }
                firstLoad = false;
            }
        });

        priceMaxBox.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                searchBar.setSortSelected(true, "价格 高—低");
                updateSortState(false, true, false, false);
                sortType = "0"; //按价格排序:0
                sortOrder = "desc";
                ((HotelListContract.HotelListPresenter) presenter).loadHotelList(searchHistory, sortType, sortOrder, locationFilter, priceFilter, starFilter, false);
                PageTracker.onEvent(HotelListActivity.this, new PageTracker.TrackEvent("ac96"));
            }
        });

        starMinBox.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                searchBar.setSortSelected(true, "星级 低—高");
                updateSortState(false, false, true, false);
                sortType = "1"; //按星级排序:1
                sortOrder = "asc";
                ((HotelListContract.HotelListPresenter) presenter).loadHotelList(searchHistory, sortType, sortOrder, locationFilter, priceFilter, starFilter, false);
                PageTracker.onEvent(HotelListActivity.this, new PageTracker.TrackEvent("ac96"));
            }
        });

        starMaxBox.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                searchBar.setSortSelected(true, "星级 高—低");
                updateSortState(false, false, false, true);
                sortType = "1"; //按星级排序:1
                sortOrder = "desc";
                ((HotelListContract.HotelListPresenter) presenter).loadHotelList(searchHistory, sortType, sortOrder, locationFilter, priceFilter, starFilter, false);
                PageTracker.onEvent(HotelListActivity.this, new PageTracker.TrackEvent("ac96"));
            }
        });

        // Same outside-touch dismissal as the sort popup, with starContainer as the inside region.
        starPopup.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!DisplayUtils.isTouchInView(event.getRawX(), event.getRawY(), starContainer)) {
                    starPopup.dismissedByTouch = true;
                    starPopup.dismiss();
                }
                return false;
            }
        });

        //关闭弹窗时恢复已确认的星级选择
        starPopup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Rebuilds the boxes from the confirmed starFilter so that unconfirmed changes are
            // dropped. The order matters because of starCheckListener. For starFilter "3,5":
            // checking noLimit clears all five star boxes, then checking three and five each
            // unchecks noLimit again. When no star filter is confirmed, checking noLimit alone
            // clears the stars. isStarSelected is set true only in the confirm handler, which
            // assigns starFilter in the same run, so starFilter is non-null here.
            @Override
            public void onDismiss() {
                if (searchBar.isStarSelected()) {
                    noLimitBox.setChecked(true);
                    // A plain contains test is enough because each level is a single digit and the
                    // digits are separated by commas.
                    if (starFilter.contains("1")) {
                        oneStarBox.setChecked(true);
                    }
                    if (starFilter.contains("2")) {
                        twoStarBox.setChecked(true);
                    }
                    if (starFilter.contains("3")) {
                        threeStarBox.setChecked(true);
                    }
                    if (starFilter.contains("4")) {
                        fourStarBox.setChecked(true);
                    }
                    if (starFilter.contains("5")) {
                        fiveStarBox.setChecked(true);
                    }
                } else {
                    noLimitBox.setChecked(true);
                }
            }
        });

        // Clears the star filter, reloads with the same sort and the other filters, and closes the
        // popup. Checking noLimit clears all star boxes through starCheckListener.
        resetButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                noLimitBox.setChecked(true);
                starFilter = "";
                searchBar.setStarSelected(false);
                ((HotelListContract.HotelListPresenter) presenter).loadHotelList(searchHistory, sortType, sortOrder, locationFilter, priceFilter, starFilter, false);
                if (starPopup.isShowing()) {
                    starPopup.dismiss();
                }
            }
        });

        sureButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The star badge on the search bar is on whenever at least one star level is
                // chosen.
                if (noLimitBox.isChecked()) {
                    searchBar.setStarSelected(false);
                } else {
                    searchBar.setStarSelected(true);
                }
                //将选中的星级拼成以逗号分隔的字符串
                StringBuilder stringBuilder = new StringBuilder();
                // A comma goes after a digit only when a higher box is also checked, so the result
                // never has a leading or trailing comma. For example, with boxes two and four
                // checked, two sees four and appends "2,", and four sees five unchecked and
                // appends "4", giving "2,4". With noLimit checked, the listener has cleared every
                // star box, so the builder stays empty.
                starFilter = "";
                if (oneStarBox.isChecked()) {
                    if (twoStarBox.isChecked() || threeStarBox.isChecked() || fourStarBox.isChecked() || fiveStarBox.isChecked()) {
                        stringBuilder.append("1").append(",");
                    } else {
                        stringBuilder.append("1");
                    }
                }
                if (twoStarBox.isChecked()) {
                    if (threeStarBox.isChecked() || fourStarBox.isChecked() || fiveStarBox.isChecked()) {
                        stringBuilder.append("2").append(",");
                    } else {
                        stringBuilder.append("2");
                    }
                }
                if (threeStarBox.isChecked()) {
                    if (fourStarBox.isChecked() || fiveStarBox.isChecked()) {
                        stringBuilder.append("3").append(",");
                    } else {
                        stringBuilder.append("3");
                    }
                }
                if (fourStarBox.isChecked()) {
                    if (fiveStarBox.isChecked()) {
                        stringBuilder.append("4").append(",");
                    } else {
                        stringBuilder.append("4");
                    }
                }
                if (fiveStarBox.isChecked()) {
                    stringBuilder.append("5");
                }
                if (noLimitBox.isChecked()) {
                    starFilter = "";
                }
                starFilter = stringBuilder.toString();
                ((HotelListContract.HotelListPresenter) presenter).loadHotelList(searchHistory, sortType, sortOrder, locationFilter, priceFilter, starFilter, false);
                PageTracker.onEvent(HotelListActivity.this, new PageTracker.TrackEvent("ac95"));
                if (starPopup.isShowing()) {
                    starPopup.dismiss();
                }
            }
        });

        // Asks for the next page with the same query; the trailing true marks a load-more request
        // rather than a fresh search.
        listView.setOnLoadMoreListener(new BQFooterRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((HotelListContract.HotelListPresenter) presenter).loadHotelList(searchHistory, sortType, sortOrder, locationFilter, priceFilter, starFilter, true);
            }
        });

        listView.setOnNoMoreLoadListener(new BQFooterRefreshListView.OnNoMoreLoadListener() {
            @Override
            public void onNoMoreLoad() {
                showToast("没有更多的数据!");
            }
        });
        // One shared listener keeps "不限" and the five star boxes mutually exclusive and keeps
        // their text colours in step.
        noLimitBox.setOnCheckedChangeListener(starCheckListener);
        oneStarBox.setOnCheckedChangeListener(starCheckListener);
        twoStarBox.setOnCheckedChangeListener(starCheckListener);
        threeStarBox.setOnCheckedChangeListener(starCheckListener);
        fourStarBox.setOnCheckedChangeListener(starCheckListener);
        fiveStarBox.setOnCheckedChangeListener(starCheckListener);
        // Must come last, after every listener is set. It runs the price low-to-high handler,
        // which sets sortType "0" and sortOrder "asc" and makes the first loadHotelList call with
        // the filters still null.
        priceMinBox.performClick(); //默认按照价格由低到高进行排序
    }

    /**
     * Resets all four sort boxes to the normal colour, then highlights only the first flag that is
     * true. Callers pass exactly one true flag. The popup is closed afterwards so the sort choice
     * ends the interaction.
     */
    private void updateSortState(boolean priceMin, boolean priceMax, boolean starMin, boolean starMax) {
        priceMinBox.setTextColor(getResources().getColor(R.color.color_text1));
        priceMaxBox.setTextColor(getResources().getColor(R.color.color_text1));
        starMinBox.setTextColor(getResources().getColor(R.color.color_text1));
        starMaxBox.setTextColor(getResources().getColor(R.color.color_text1));
        if (priceMin) {
            priceMinBox.setTextColor(getResources().getColor(R.color.color_cc9f36));
        } else if (priceMax) {
            priceMaxBox.setTextColor(getResources().getColor(R.color.color_cc9f36));
        } else if (starMin) {
            starMinBox.setTextColor(getResources().getColor(R.color.color_cc9f36));
        } else if (starMax) {
            starMaxBox.setTextColor(getResources().getColor(R.color.color_cc9f36));
        }
        priceMinBox.setChecked(priceMin);
        priceMaxBox.setChecked(priceMax);
        starMinBox.setChecked(starMin);
        starMaxBox.setChecked(starMax);
        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
    }


    /**
     * Finds the activity's own views. Each popup's controls are looked up in that popup's content
     * view, not in the activity layout, because the controls live in the popup.
     */
    private void bindViews() {
        dateView = (TextView) findViewById(R.id.hotel_date);
        if (searchHistory != null) {
            // Converts the check-in and check-out values from yyyy-MM-dd into the month-day form
            // shown in the header.
            String startDate = DateUtils.formatDate(searchHistory.getHotelInfo().getCheckin(), "yyyy-MM-dd", "MM-dd日");
            String endDate = DateUtils.formatDate(searchHistory.getHotelInfo().getCheckout(), "yyyy-MM-dd", "MM-dd日");
            dateView.setText(startDate + "入住" + "-" + endDate + "离店");
        }
        listView = (BQFooterRefreshListView) findViewById(R.id.hotel_list);
        hotelAdapter = new net.garvitor.biqu.hotel.adapter.HotelListAdapter(this);
        listView.setAdapter(hotelAdapter);

        searchContainer = (LinearLayout) findViewById(R.id.hotel_search);
        // The search bar is built in code and added to the hotel_search container. Its filter,
        // sort and star taps open the three popups.
        searchBar = new HotelSearchBar();
        searchContainer.addView(searchBar.createView(this));

        sortPopup = new CardTypePopup(this, R.layout.hotel_sort_layout);
        sortLayout = (LinearLayout) sortPopup.getContentView().findViewById(R.id.bottom_sort_layout);
        priceMinBox = (CheckBox) sortPopup.getContentView().findViewById(R.id.price_min);
        priceMaxBox = (CheckBox) sortPopup.getContentView().findViewById(R.id.price_max);
        starMinBox = (CheckBox) sortPopup.getContentView().findViewById(R.id.star_min);
        starMaxBox = (CheckBox) sortPopup.getContentView().findViewById(R.id.star_max);

        starPopup = new CardTypePopup(this, R.layout.hotel_star_layout);
        starContainer = (LinearLayout) starPopup.getContentView().findViewById(R.id.star_container);
        noLimitBox = (CheckBox) starPopup.getContentView().findViewById(R.id.no_limit);
        oneStarBox = (CheckBox) starPopup.getContentView().findViewById(R.id.one_star);
        twoStarBox = (CheckBox) starPopup.getContentView().findViewById(R.id.two_star);
        threeStarBox = (CheckBox) starPopup.getContentView().findViewById(R.id.three_star);
        fourStarBox = (CheckBox) starPopup.getContentView().findViewById(R.id.four_star);
        fiveStarBox = (CheckBox) starPopup.getContentView().findViewById(R.id.five_star);
        // These rows are made visible by showHotelSelect for the star levels the select data
        // contains.
        oneStarContainer = (LinearLayout) starPopup.getContentView().findViewById(R.id.one_star_container);
        twoStarContainer = (LinearLayout) starPopup.getContentView().findViewById(R.id.two_star_container);
        threeStarContainer = (LinearLayout) starPopup.getContentView().findViewById(R.id.three_star_container);
        fourStarContainer = (LinearLayout) starPopup.getContentView().findViewById(R.id.four_star_container);
        fiveStarContainer = (LinearLayout) starPopup.getContentView().findViewById(R.id.five_star_container);
        resetButton = (TextView) starPopup.getContentView().findViewById(R.id.star_reset);
        sureButton = (TextView) starPopup.getContentView().findViewById(R.id.star_sure);

        searchFilter = new HotelFilterHelper(this);
        // The filter popup wraps the helper's own view, so the helper and the popup share one
        // content view.
        if (filterPopup == null) {
            filterPopup = new CardTypePopup(this, searchFilter.getFilterView());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page-level tracking is paired across onResume and onPause, and uses getPageName for the
        // page id.
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    @Override
    public void showHotelSelect(HotelSelect select) {
        // The select data goes to the filter helper first. Then, for each value 1 to 5 in the star
        // list, the matching row in the star popup is made visible. Other values are ignored,
        // repeats do no harm, and rows are never hidden again.
        searchFilter.setSelectData(select);
        if (!CommonUtils.isEmpty(select)) {
            for (int i = 0; i < select.getStar().size(); i++) {
                if (select.getStar().get(i) == 1) {
                    oneStarContainer.setVisibility(View.VISIBLE);
                }
                if (select.getStar().get(i) == 2) {
                    twoStarContainer.setVisibility(View.VISIBLE);
                }
                if (select.getStar().get(i) == 3) {
                    threeStarContainer.setVisibility(View.VISIBLE);
                }
                if (select.getStar().get(i) == 4) {
                    fourStarContainer.setVisibility(View.VISIBLE);
                }
                if (select.getStar().get(i) == 5) {
                    fiveStarContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showHotelList(final List<HotelInfo> hotels) {
        // The click listener is set again on every call, so a tap indexes into the list from the
        // most recent delivery. The position is used as an index into hotels directly.
        hotelAdapter.setData(hotels);
        hotelAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HotelListActivity.this, HotelDetailActivity.class);
                intent.putExtra("hotel_search_history", searchHistory);
                // The hotel number travels as a String, alongside the same search history this
                // screen received.
                intent.putExtra("hotel_search_no", String.valueOf(hotels.get(position).getNo()));
                PageTracker.onEvent(HotelListActivity.this, new PageTracker.TrackEvent("ac93"));
                HotelListActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void setLoadMoreEnabled(boolean canLoad) {
        // true only ends the current footer loading state. false switches the footer to its
        // no-more state, which then fires the no-more callback registered in bindListeners.
        if (canLoad) {
            listView.finishLoadMore();
        } else {
            listView.setLoadState(BQFooterRefreshListView.LoadState.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        }
    }

    @Override
    public void showEmptyView(String error) {
        // The previous empty view is removed from the list's parent first, so repeated calls never
        // stack empty views.
        if (emptyView != null) {
            ((ViewGroup) listView.getParent()).removeView(emptyView);
        }
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_flight_search_lv_empty, null);
        // The layout params and the ABOVE rule expect the list's parent to be a RelativeLayout
        // that also holds hotel_search.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, R.id.hotel_search);
        emptyView.setLayoutParams(params);
        TextView dateIsNull = (TextView) emptyView.findViewById(R.id.date_is_null);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.iv_search_flight_empty);
        dateIsNull.setText(error);
        // The image is chosen by comparing the message text with string resources. The
        // selection-data message and the network message each get their own image, and any other
        // text gets the server image. error must be non-null, since equals is called on it.
        if (error.equals(getResources().getString(R.string.hotel_selection_data))) {
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_selection_data));
        } else if (error.equals(getResources().getString(R.string.net_suck))) {
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_net_suck));
        } else {
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_server_suck));
        }
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onFilterConfirm(String locationFilter, String priceFilter) {
        // "不限" from the panel is stored as "", so an unrestricted choice is never sent as a
        // literal label. For example, location "不限" with a chosen price becomes location "" and a
        // price filter, and the filter badge turns on. The sort order and starFilter are kept in
        // the reload.
        this.locationFilter = locationFilter;
        this.priceFilter = priceFilter;
        if ("不限".equals(this.locationFilter)) {
            this.locationFilter = "";
        }
        if ("不限".equals(this.priceFilter)) {
            this.priceFilter = "";
        }
        if (!CommonUtils.isEmpty(this.locationFilter) || !CommonUtils.isEmpty(this.priceFilter)) {
            searchBar.setFilterSelected(true);
        } else {
            searchBar.setFilterSelected(false);
        }
        PageTracker.onEvent(this, new PageTracker.TrackEvent("ac94"));
        ((HotelListContract.HotelListPresenter) presenter).loadHotelList(searchHistory, sortType, sortOrder, this.locationFilter, this.priceFilter, starFilter, false);
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /**
     * Checking "不限" (noLimit is recognised by its text) unchecks all five stars. Their false
     * callbacks find every star unchecked and call setChecked(true) on noLimit, which is already
     * checked, so nothing more fires. Checking a star unchecks noLimit, and noLimit's false
     * callback sees the just-checked star and does not re-check itself. Unchecking the last star
     * re-checks noLimit and gives it the highlight colour.
     */
    CompoundButton.OnCheckedChangeListener starCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if ("不限".equals(buttonView.getText())) {
                    oneStarBox.setChecked(false);
                    twoStarBox.setChecked(false);
                    threeStarBox.setChecked(false);
                    fourStarBox.setChecked(false);
                    fiveStarBox.setChecked(false);
                } else {
                    noLimitBox.setChecked(false);
                }
                buttonView.setTextColor(getResources().getColor(R.color.color_cc9f36));
            } else {
                buttonView.setTextColor(getResources().getColor(R.color.color_text1));
                if (!oneStarBox.isChecked() && !twoStarBox.isChecked() && !threeStarBox.isChecked() && !fourStarBox.isChecked() && !fiveStarBox.isChecked()) {
                    noLimitBox.setChecked(true);
                    noLimitBox.setTextColor(getResources().getColor(R.color.color_cc9f36));
                }
            }
        }
    };
}
