/*
 * Shows the segments of one flight, passed in through the intent, as a list, and lets the user
 * move the query date back or forward or pick it from a calendar. onCreate reads the extras,
 * builds the route title from segment "0", fills the adapter and wires the clicks. Each date
 * change updates queryDate and the date label, then asks the presenter to query by flight number
 * and date. The answer comes back through one of the four DynamicsView callbacks: onDetailLoaded
 * refills transfersList in place, and the failure callbacks switch to the empty layout. Tapping a
 * row opens the detail screen with the current date and number.
 */
package net.garvitor.biqu.flight.dynamics.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.common.data.CityDataManager;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.DateUtils;
import net.garvitor.biqu.common.util.log.Logger;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.views.calendar.DatePickerParam;
import net.garvitor.biqu.flight.R;
import net.garvitor.biqu.flight.activity.FlightCalendarActivity;
import net.garvitor.biqu.flight.dynamics.FlightDynamicsContract;
import net.garvitor.biqu.flight.dynamics.FlightDynamicsPresenter;
import net.garvitor.biqu.flight.dynamics.adapter.FlightDynamicsAdapter;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsDetailBean;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsListBean;

/**
 * Function: 航班动态查询 经停航班列表界面
 */
public class FlightDynamicsTransfersListActivity extends MvpBaseActivity implements FlightDynamicsContract.DynamicsView {
    /**
     * Tag used for the Logger calls in the failure callbacks.
     */
    public static final String LOG_TAG = "FlightDynamicsTransfersList";
    /**
     * Intent extra keys a caller uses to pass the segment list, the flight number and the query
     * date. onCreate reads the number through a literal with the same text as
     * EXTRA_TRANSFERS_NUMBER.
     */
    public static final String EXTRA_TRANSFERS_LIST = "DATA_FLIGHT_DYNAMICS_TRANSFERS_LIST";
    public static final String EXTRA_TRANSFERS_NUMBER = "DATA_FLIGHT_DYNAMICS_TRANSFERS_NUMBER";
    public static final String EXTRA_TRANSFERS_TIME = "DATA_FLIGHT_DYNAMICS_TRANSFERS_TIME";

    /**
     * 24*60*60*1000 = 86,400,000 ms. This fits in an int, so the int arithmetic does not overflow
     * before widening to long.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    private static final int NO_TRANSFER_SEG = 0;

    private String flightNumber;// 航班号
    /**
     * Always handled as "yyyy-MM-dd": every method parses it, formats it or converts it from that
     * pattern.
     */
    private String queryDate;// 按航班号查询日期
    /**
     * Resolved from the airports of segment "0" and possibly null. They are used only as optional
     * tracking values when a row is clicked.
     */
    private CityBean departureCity;
    private CityBean arrivalCity;
    private TextView dateText;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private LinearLayout yesterdayLayout;
    private LinearLayout todayLayout;
    private LinearLayout tomorrowLayout;
    /**
     * The same list object is passed to the adapter. onDetailLoaded clears and refills it in place
     * instead of replacing the reference.
     */
    private List<FlightDynamicsDetailBean> transfersList;
    private FlightDynamicsAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to createDynamicsPresenter, which a subclass can override. The result is later
        // cast to FlightDynamicsContract.Presenter, so an override must return one.
        return createDynamicsPresenter();
    }

    protected FlightDynamicsContract.Presenter createDynamicsPresenter() {
        return new FlightDynamicsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_dynamics_list);
        // The extras are read before setupList, which iterates transfersList and formats
        // queryDate.
        transfersList = getIntent().getParcelableArrayListExtra(EXTRA_TRANSFERS_LIST);
        flightNumber = getIntent().getStringExtra("DATA_FLIGHT_DYNAMICS_TRANSFERS_NUMBER");
        queryDate = getIntent().getStringExtra(EXTRA_TRANSFERS_TIME);

        // The order matters: setupList creates the adapter, loadTransfers fills it, and
        // bindListeners sets its item listener, so it needs the adapter to already exist.
        initListViews();
        setupList();
        loadTransfers();
        bindListeners();
    }

    private void initListViews() {
        dateText = (TextView) findViewById(R.id.tv_fdl_today);
        recyclerView = (RecyclerView) findViewById(R.id.rv_fdl);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_view_flight_search_empty);

        yesterdayLayout = (LinearLayout) findViewById(R.id.ll_fdl_yesterday);
        todayLayout = (LinearLayout) findViewById(R.id.rl_fdl_today);
        tomorrowLayout = (LinearLayout) findViewById(R.id.ll_fdl_tomorrow);
    }

    /**
     * 设置航班列表组件
     */
    private void setupList() {
        // Only segment "0" sets the route cities and the title; other segments only feed the list.
        // An airport code that does not resolve leaves the matching route city null.
        for (FlightDynamicsDetailBean t : transfersList) {
            if (t.getSegNo().equals("0")) {
                // Each airport code is looked up as an airport bean, and its parent id is then
                // looked up as a city.
                CityBean tempCity = CityDataManager.getInstance().getAirportDao().getByCode(t.getDepartureAirport());
                departureCity = tempCity == null ? null : CityDataManager.getInstance().getCityDao().getById(tempCity.getParentId());

                tempCity = CityDataManager.getInstance().getAirportDao().getByCode(t.getArriveAirport());
                arrivalCity = tempCity == null ? null : CityDataManager.getInstance().getCityDao().getById(tempCity.getParentId());
                String depCityName = null;
                String arrCityName = null;
                if (!CommonUtils.isEmpty(departureCity)) {
                    depCityName = departureCity.getName();
                }
                if (!CommonUtils.isEmpty(arrivalCity)) {
                    arrCityName = arrivalCity.getName();
                }
                // Puts the two city names around the arrow drawable in the title. Either name may
                // be null when its city did not resolve.
                addCustomTitleView(depCityName, R.drawable.title_togo, arrCityName);
            }
        }

        // The list starts visible with the empty layout hidden; only the failure paths in
        // showEmptyState reverse this.
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FlightDynamicsAdapter(this);
        recyclerView.setAdapter(adapter);
        // The label is the date shortened from "yyyy-MM-dd" to "MM-dd", followed by a space and
        // the day tip from DateUtils. The same three steps are repeated after every date change.
        String queryDateString = DateUtils.convertFormat(queryDate, "yyyy-MM-dd", "MM-dd");
        String tipString = DateUtils.getDayTip(queryDate);
        dateText.setText(queryDateString + " " + tipString);
    }


    /**
     * 显示航班列表
     */
    private void loadTransfers() {
        // The cast makes the call resolve to the isEmpty overload that takes Object. An empty list
        // leaves the adapter without data.
        if (!CommonUtils.isEmpty((Object) transfersList)) {
            adapter.setData(transfersList);
            adapter.refresh();
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // 跳转到航班动态详情页
        adapter.setOnItemClickListener(new FlightDynamicsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FlightDynamicsDetailBean item) {
                // Tracking parameters for the click. The route city codes are added only when they
                // resolved; the schedule, number and state come from the clicked item.
                HashMap<String, String> map = new HashMap<>();
                if (!CommonUtils.isEmpty(departureCity)) {
                    map.put("og", departureCity.getCode());
                }
                if (!CommonUtils.isEmpty(arrivalCity)) {
                    map.put("dt", arrivalCity.getCode());
                }
                map.put("st", item.getDepScheduled());
                map.put("at", item.getArrScheduled());
                map.put("hbh", item.getFlightNo());
                map.put("htype", item.getFlightState());
                map.put("qtype", "经停");
                PageTracker.onEvent(FlightDynamicsTransfersListActivity.this, new PageTracker.TrackEvent("ac76", map));

                // 跳转详情页同时也要传递数据到详情页去
                Intent intent = new Intent(FlightDynamicsTransfersListActivity.this, FlightDynamicsDetailActivity.class);
                intent.putExtra(FlightDynamicsDetailActivity.EXTRA_QUERY_DATE, queryDate);
                intent.putExtra(FlightDynamicsDetailActivity.EXTRA_FLIGHT_NUMBER, flightNumber);
                // Segment "0" sends the whole segment list, copied into a new ArrayList, under
                // EXTRA_DETAIL_LIST; any other segment sends only its own bean under EXTRA_DETAIL.
                if (item.getSegNo().equals("0")) {
                    intent.putExtra(FlightDynamicsDetailActivity.EXTRA_DETAIL_LIST, new ArrayList<>(transfersList));
                } else {
                    intent.putExtra(FlightDynamicsDetailActivity.EXTRA_DETAIL, item);
                }
                startActivity(intent);
            }
        });

        yesterdayLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showPreviousDay();
            }
        });

        todayLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openCalendar();
            }
        });

        tomorrowLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showNextDay();
            }
        });
    }

    /**
     * 显示前一天航班
     */
    public void showPreviousDay() {
        // If the date cannot be parsed, the fallback is one day before now, with no bound check.
        // Otherwise the previous day is checked against the earliest allowed calendar: a date that
        // is too early keeps the current date, shows a toast and skips the request.
        Date date = DateUtils.parse(queryDate, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        boolean isValid = true;
        if (!CommonUtils.isEmpty(date)) {
            calendar.setTimeInMillis(date.getTime() - ONE_DAY_MILLIS);
            Calendar currentCal = DateUtils.getEarliestQueryCalendar();
            if (calendar.getTimeInMillis() < currentCal.getTimeInMillis()) {
                calendar.setTimeInMillis(date.getTime());
                isValid = false;
                showToast("过往日期不可查询");
            }
        } else {
            calendar.setTimeInMillis(new Date().getTime() - ONE_DAY_MILLIS);
        }

        // Rewritten even when the move was refused. In that case it keeps the same day, so the
        // label below is re-rendered without change.
        queryDate = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");

        String queryDateString = DateUtils.convertFormat(queryDate, "yyyy-MM-dd", "MM-dd");
        String tipString = DateUtils.getDayTip(queryDate);
        dateText.setText(queryDateString + " " + tipString);

        // The query runs only when the date actually moved.
        if (isValid) {
            requestTransfers();
        }
    }

    /**
     * 显示下一天航班
     */
    public void showNextDay() {
        Date date = DateUtils.parse(queryDate, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        boolean isValid = true;
        if (!CommonUtils.isEmpty(date)) {
            calendar.setTimeInMillis(date.getTime() + ONE_DAY_MILLIS);
            // Strict less-than, so stepping onto exactly the latest allowed instant is still
            // permitted; only going past it is refused.
            if (DateUtils.getLatestQueryCalendar().getTimeInMillis() < calendar.getTimeInMillis()) {
                calendar.setTimeInMillis(date.getTime());
                isValid = false;
                showToast("未来日期不可查询");
            }
        } else {
            calendar.setTimeInMillis(new Date().getTime() + ONE_DAY_MILLIS);
        }

        queryDate = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");

        String queryDateString = DateUtils.convertFormat(queryDate, "yyyy-MM-dd", "MM-dd");
        String tipString = DateUtils.getDayTip(queryDate);
        dateText.setText(queryDateString + " " + tipString);

        if (isValid) {
            requestTransfers();
        }
    }

    public void onCalendarClick() {
        openCalendar();
    }

    /**
     * The progress dialog opened here is dismissed in each of the four presenter callbacks.
     */
    private void requestTransfers() {
        showProgressDialog("加载中...");
        ((FlightDynamicsContract.Presenter) presenter).queryFlightDynamics(flightNumber, queryDate);
    }

    /**
     * 显示日期选择组件
     */
    public void openCalendar() {
        Intent intent = new Intent(this, FlightCalendarActivity.class);
        DatePickerParam param = new DatePickerParam();
        // The calendar opens on the current date, allows a single choice and limits picks to the
        // range that ends at today.
        param.selectedDate = queryDate;
        param.singleSelect = true;
        param.limitToRange = true;
        // 航班动态不可查询未来
        param.endDate = DateUtils.getTodayString();
        intent.putExtra("FlightDatePickerParam", param);
        // Request code 0 is the only one that onActivityResult handles.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 0 is used. The picked date is read from
        // "DATE_SELECTED" and treated as "yyyy-MM-dd"; no earliest or latest check is made here,
        // unlike the day-step methods.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    queryDate = data.getStringExtra("DATE_SELECTED");
                    String queryDateString = DateUtils.convertFormat(queryDate, "yyyy-MM-dd", "MM-dd");
                    String tipString = DateUtils.getDayTip(queryDate);
                    dateText.setText(queryDateString + " " + tipString);

                    requestTransfers();
                    break;
            }
        }
    }

    /**
     * 接收网络查询结果
     */
    @Override
    public void onListLoaded(List<FlightDynamicsListBean> beans) {
        // This screen does not use list results; the callback only closes the progress dialog.
        dismissProgressDialog();
    }

    /**
     * 接收网络查询结果
     */
    @Override
    public void onDetailLoaded(List<FlightDynamicsDetailBean> transfers) {
        dismissProgressDialog();
        // Needs a non-empty list whose first element is also non-empty; any other answer is shown
        // as the network-error empty state. The list is refilled in place and then handed to the
        // adapter again before refresh.
        if (!CommonUtils.isEmpty((Object) transfers) && !CommonUtils.isEmpty(transfers.get(0))) {
            transfersList.clear();
            transfersList.addAll(transfers);
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(transfersList);
            adapter.refresh();
        } else {
            showEmptyState(getResources().getString(R.string.fdl_net_error));
        }
    }

    /**
     * 接收网络查询结果
     */
    @Override
    public void onLoadFailed(String tip) {
        dismissProgressDialog();
        // The failure tip is both logged and shown as the empty-state message.
        Logger.log(LOG_TAG, tip);
        showEmptyState(tip);
    }

    /**
     * 接收网络查询结果
     */
    @Override
    public void onNetworkError(String tip) {
        dismissProgressDialog();
        Logger.log(LOG_TAG, tip);
        showEmptyState(tip);
        // A network error also shows a toast, on top of the empty state that onLoadFailed shows.
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Picks the image and the button action by comparing message with two string resources: the
     * data-error text gets "重选日期" and leaves the screen, while anything else gets "重新查询" and
     * re-queries. A server tip whose text equals one of these resources takes that branch.
     */
    private void showEmptyState(final String message) {
        // This dismisses the dialog again, so the method also works when called from a path that
        // has not closed it.
        dismissProgressDialog();
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        TextView tv_msg = (TextView) findViewById(R.id.date_is_null);
        ImageView iv_msg = (ImageView) findViewById(R.id.iv_search_flight_empty);
        TextView btn_refresh = (TextView) findViewById(R.id.btn_refresh);

        tv_msg.setText(message);
        if (message.equals(getResources().getString(R.string.fdl_data_error))) {
            iv_msg.setImageDrawable(getResources().getDrawable(R.drawable.empty_choice_date));
            btn_refresh.setVisibility(View.VISIBLE);
            btn_refresh.setText("重选日期");
        } else if (message.equals(getResources().getString(R.string.fdl_net_error))) {
            iv_msg.setImageDrawable(getResources().getDrawable(R.drawable.empty_net_suck));
            btn_refresh.setVisibility(View.VISIBLE);
            btn_refresh.setText("重新查询");
        } else {
            iv_msg.setImageDrawable(getResources().getDrawable(R.drawable.empty_server_suck));
            btn_refresh.setVisibility(View.VISIBLE);
            btn_refresh.setText("重新查询");
        }

        // A new listener replaces the previous one on each call, and it captures this call's
        // message, so the button acts on the latest failure.
        btn_refresh.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (message.equals(getResources().getString(R.string.fdl_data_error))) {
                    // Here the data-error case leaves the screen through onBackPressed instead of
                    // reopening the calendar.
                    FlightDynamicsTransfersListActivity.this.onBackPressed();
                } else {
                    requestTransfers();
                }
            }
        });
    }

    @Override
    protected int getTitleLayoutId() {
        return R.layout.flight_title_layout;
    }

    @Override
    protected View createCustomTitleView() {
        LinearLayout tipView = new LinearLayout(this);
        tipView.setGravity(Gravity.CENTER);
        tipView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A padding of 16 dp converted to pixels through screenDensity; for example, a density of
        // 3.0 gives 48 px on the left and right.
        int padding = (int) (16 * screenDensity);
        tipView.setPadding(padding, 0, padding, 0);
        // The view takes its pressed and focused state from its parent instead of its own.
        tipView.setDuplicateParentStateEnabled(true);

        TextView textView = new TextView(this);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setText("刷新");

        // Re-runs the query for the current flight number and date, the same call that
        // requestTransfers makes.
        tipView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showProgressDialog("加载中...");
                ((FlightDynamicsContract.Presenter) presenter).queryFlightDynamics(flightNumber, queryDate);
            }
        });
        tipView.addView(textView);
        return tipView;
    }

    @Override
    public String getPageName() {
        // A fixed page name, unlike the search screen's name, which changes with the selected tab.
        return "hbdtlb";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with PageTracker.onPause, so the tracker records the span during which this page
        // is in the foreground.
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }
}
