/*
 * Shows flight-status results for one route and day, and lets the user change the day and open a
 * flight's details. The route and start day come from a SearchHistoryBean passed in the launching
 * intent, and an optional first result list comes with it. currentDate holds the shown day as
 * "yyyy-MM-dd". It is moved by the previous and next day steps or by a date picker, and each
 * change asks the presenter for flights again. Presenter results come back through the
 * FlightDetailView callbacks, which either fill the adapter, show an empty or error panel, or
 * start FlightDynamicsDetailActivity.
 */
package net.garvitor.biqu.activity;

import android.app.Activity;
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

import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.adapter.FlightDynamicsListAdapter;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.bean.FlightDynamicsDetailBean;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsListBean;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.data.AppDataManager;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.LogUtil;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.mvp.contract.flight.FlightDetailPresenter;
import net.garvitor.biqu.mvp.contract.flight.FlightDetailView;
import net.garvitor.biqu.mvp.presenter.BasePresenter;
import net.garvitor.biqu.mvp.presenter.FlightDetailPresenterImpl;
import net.garvitor.biqu.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.views.DatePickerParam;

/**
 * 航班列表页
 */
public class FlightDynamicsListActivity extends MvpBaseActivity implements FlightDetailView {

    public static final String TAG = "FlightDynamicsList";
    public static final String EXTRA_SEARCH_HISTORY = "DATA_SEARCH_HISTORY";
    public static final String EXTRA_FLIGHT_DYNAMICS_LIST = "DATA_FLIGHT_DYNAMICS_LIST";
    private static final int REQUEST_DATE = 0;
    /**
     * 24 * 60 * 60 * 1000 is 86,400,000, which fits in an int before it is widened to long. Day
     * steps add or subtract this fixed span rather than a calendar day.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * Holds the day as "yyyy-MM-dd". It is parsed and formatted with that pattern everywhere and
     * sent to the presenter unchanged.
     */
    String currentDate;
    CityBean toCity;
    CityBean fromCity;
    private FlightDynamicsListAdapter adapter;
    private RecyclerView recyclerView;
    private TextView dateText;
    private RelativeLayout emptyLayout;
    private LinearLayout yesterdayLayout;
    private LinearLayout todayLayout;
    private LinearLayout tomorrowLayout;
    private List<FlightDynamicsListBean> flightList;
    private SearchHistoryBean searchHistory;

    @Override
    protected BasePresenter createPresenter() {
        // queryFlights casts presenter to FlightDetailPresenter. Routing creation through
        // newPresenter, whose return type is FlightDetailPresenter, keeps that cast valid when a
        // subclass overrides the hook.
        return newPresenter();
    }

    protected FlightDetailPresenter newPresenter() {
        return new FlightDetailPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_dynamics_list);
        ButterKnife.inject(this);
        // The list extra may be absent. bindFlightList tolerates a null or empty list, but
        // searchHistory must be present because initListData dereferences it.
        flightList = (List<FlightDynamicsListBean>) getIntent().getSerializableExtra(FlightDynamicsListActivity.EXTRA_FLIGHT_DYNAMICS_LIST);
        searchHistory = (SearchHistoryBean) getIntent().getParcelableExtra(FlightDynamicsListActivity.EXTRA_SEARCH_HISTORY);
        initListViews();
        // initListData must run after initListViews, which fills emptyLayout, recyclerView and dateText,
        // and before bindFlightList, which needs the adapter it creates.
        initListData();
        bindFlightList();
        setListeners();
    }

    private void initListViews() {

        dateText = (TextView) findViewById(R.id.tv_fdl_today);
        recyclerView = (RecyclerView) findViewById(R.id.rv_fdl);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_view_flight_search_empty);
        yesterdayLayout = (LinearLayout) findViewById(R.id.ll_fdl_yesterday);
        todayLayout = (LinearLayout) findViewById(R.id.rl_fdl_today);
        tomorrowLayout = (LinearLayout) findViewById(R.id.ll_fdl_tomorrow);
    }

    private void initListData() {

        // toCity is used as the departure side throughout. It comes first in the adapter, the
        // title and the presenter query, and it is matched against the departure airport in
        // findMatchingFlight.
        toCity = searchHistory.getToCity();
        fromCity = searchHistory.getFromCity();
        currentDate = searchHistory.getStartTime();
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FlightDynamicsListAdapter(this, toCity, fromCity);
        recyclerView.setAdapter(adapter);
        setTitleInfo(toCity.getName(), R.drawable.title_togo, fromCity.getName());
        // Drops the year for display, and the weekday is appended after a space.
        String month = DateUtils.formatDate(currentDate, "yyyy-MM-dd", "MM-dd");
        String weekday = DateUtils.getWeekDay(currentDate);
        dateText.setText(month + " " + weekday);
    }

    private void bindFlightList() {

        // With no list in the intent, the adapter keeps its initial contents and no query is
        // started here.
        if (!BiquUtils.isEmpty(flightList)) {
            adapter.setData(flightList);
            adapter.refresh();
        }
    }

    private void setListeners() {

        adapter.setOnItemClickListener(new FlightListItemClickListener(this));
        yesterdayLayout.setOnClickListener(new YesterdayClickListener(this));
        todayLayout.setOnClickListener(new TodayClickListener(this));
        tomorrowLayout.setOnClickListener(new TomorrowClickListener(this));
    }

    /**
     * Moves currentDate back one day and queries it, but never before
     * DateUtils.getEarliestQueryDay.
     */
    public void showPreviousDay() {

        // An unparseable currentDate leads to yesterday relative to now, with no lower-bound
        // check. A parsed date is stepped back and compared with the earliest allowed day.
        Date current = DateUtils.parseDate(currentDate, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        boolean query = true;
        if (BiquUtils.isEmpty(current)) {
            current = new Date();
            calendar.setTimeInMillis(current.getTime() - ONE_DAY_MILLIS);
        } else {
            calendar.setTimeInMillis(current.getTime() - ONE_DAY_MILLIS);
            Calendar c = DateUtils.getEarliestQueryDay();
            // If stepping back crosses the earliest query day, the day is restored and only a
            // toast is shown. For example, when the earliest day equals currentDate, one step back
            // is below it, so currentDate is rewritten as itself and query stays false.
            if (calendar.getTimeInMillis() < c.getTimeInMillis()) {
                calendar.setTimeInMillis(current.getTime());
                showToast("过往日期不可查询");
                query = false;
            }
        }
        // The label is rewritten even when no query follows, so it always matches currentDate.
        currentDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        String date = DateUtils.formatDate(currentDate, "yyyy-MM-dd", "MM-dd");
        String weekday = DateUtils.getWeekDay(currentDate);
        dateText.setText(date + " " + weekday);
        if (query) queryFlights();
    }

    /**
     * Mirror of showPreviousDay, bounded by DateUtils.getLatestQueryDay.
     */
    public void showNextDay() {

        Date current = DateUtils.parseDate(currentDate, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        boolean query = true;
        if (BiquUtils.isEmpty(current)) {
            current = new Date();
            calendar.setTimeInMillis(current.getTime() + ONE_DAY_MILLIS);
        } else {
            calendar.setTimeInMillis(current.getTime() + ONE_DAY_MILLIS);
            Calendar c = DateUtils.getLatestQueryDay();
            // The bound is inclusive: a next day exactly equal to getLatestQueryDay's time is
            // still queried.
            if (c.getTimeInMillis() < calendar.getTimeInMillis()) {
                calendar.setTimeInMillis(current.getTime());
                showToast("未来日期不可查询");
                query = false;
            }
        }
        currentDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        String date = DateUtils.formatDate(currentDate, "yyyy-MM-dd", "MM-dd");
        String weekday = DateUtils.getWeekDay(currentDate);
        dateText.setText(date + " " + weekday);
        if (query) queryFlights();
    }

    public void onDateClick() {

        showDatePicker();
    }

    final void queryFlights() {

        // Every FlightDetailView callback in this class calls hideLoading, which ends the
        // indicator started here.
        showLoading("数据加载中");
        ((FlightDetailPresenter) presenter).loadFlightList(toCity.getCode(), fromCity.getCode(), currentDate);
    }

    public void showDatePicker() {

        Intent intent = new Intent(this, FlightCalendarActivity.class);
        Bundle bundle = new Bundle();
        DatePickerParam param = new DatePickerParam();
        // The picker opens on the day currently shown. Its reply returns to onActivityResult under
        // REQUEST_DATE.
        Calendar selected = DateUtils.parseDay(currentDate);
        Calendar today = DateUtils.getToday();
        param.today = today;
        param.mode = AppConstants.FLIGHT_DYNAMICS_PICKER_MODE;
        param.selectedDate = selected;
        param.singleDay = true;
        param.showToday = true;
        // The parameters are nested in a Bundle under "FlightDatePickerParam", and that Bundle is
        // stored in the intent extra "data".
        bundle.putSerializable("FlightDatePickerParam", param);
        intent.putExtra("data", bundle);
        startActivityForResult(intent, REQUEST_DATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves currentDate and the label untouched. On success, the returned
        // "DATE_SELECTED" string replaces currentDate as is and is queried right away.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_DATE) {
                currentDate = data.getStringExtra("DATE_SELECTED");
                String date = DateUtils.formatDate(currentDate, "yyyy-MM-dd", "MM-dd");
                String weekday = DateUtils.getWeekDay(currentDate);
                dateText.setText(date + " " + weekday);
                queryFlights();
            }
        }
    }

    @Override
    public void onFlightListLoaded(List<FlightDynamicsListBean> flightList) {

        hideLoading();
        this.flightList = flightList;
        // Restores the list that showEmptyView hides. Unlike bindFlightList, it passes the list to
        // the adapter even when it is empty.
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(this.flightList);
        adapter.refresh();
    }

    @Override
    public void onFlightDetailLoaded(List<FlightDynamicsDetailBean> flightList) {

        hideLoading();
        if (!BiquUtils.isEmpty(flightList)) {
            Intent intent = new Intent(this, FlightDynamicsDetailActivity.class);
            FlightDynamicsDetailBean bean = flightList.get(0);
            // A single entry is used directly. With several, findMatchingFlight chooses one,
            // falling back to the first.
            if (flightList.size() > 1) {
                bean = findMatchingFlight(flightList);
            }
            /** PT上报，航班动态列表页-航班详情 */
            HashMap<String, String> params = new HashMap<>();
            params.put("og", toCity.getCode()); // 查询的始发机场
            params.put("dt", fromCity.getCode()); // 查询的到达机场
            params.put("st", bean.getDepScheduled()); // 查询的起飞时间
            params.put("at", bean.getArrScheduled()); // 查询的降落时间
            // The flight type is derived only from the count: one entry is reported as direct and
            // more as a stopover.
            params.put("qtype", flightList.size() == 1 ? "直飞" : "经停"); // 航班类型
            params.put("hbh", bean.getFlightNo()); //查询的航班号
            params.put("htype", bean.getFlightState()); // 航班状态
            PageTracker.trackEvent(this, new PageTracker.TrackEvent("ac76", params));
            intent.putExtra(FlightDynamicsDetailActivity.EXTRA_DETAIL_OBJ, bean);
            intent.putExtra(FlightDynamicsDetailActivity.EXTRA_DETAIL_NUM, bean.getFlightNo());
            intent.putExtra(FlightDynamicsDetailActivity.EXTRA_DETAIL_DATE, currentDate);
            startActivity(intent);
        }
    }

    private FlightDynamicsDetailBean findMatchingFlight(List<FlightDynamicsDetailBean> flightList) {

        // Each entry's departure and arrival airport codes are resolved to airports, then to their
        // parent cities through the local DAOs. The first entry whose departure city code equals
        // toCity and whose arrival city code equals fromCity wins.
        for (FlightDynamicsDetailBean bean : flightList) {
            CityBean startAirport = AppDataManager.getInstance().getAirportDao().findByCode(bean.getDepartureAirport());
            // Entries whose airport code is not in the local tables are skipped.
            if (startAirport == null) {
                continue;
            }
            CityBean startCity = AppDataManager.getInstance().getCityDao().findById(startAirport.getParentId());
            CityBean endAirport = AppDataManager.getInstance().getAirportDao().findByCode(bean.getArriveAirport());
            if (endAirport == null) {
                continue;
            }
            CityBean endCity = AppDataManager.getInstance().getCityDao().findById(endAirport.getParentId());
            if (toCity.getCode().equals(startCity.getCode()) && fromCity.getCode().equals(endCity.getCode())) {
                return bean;
            }
        }
        // When no entry matches, or every entry is skipped, the first entry is returned, so the
        // caller always gets a bean from a non-empty list.
        FlightDynamicsDetailBean bean = flightList.get(0);
        return bean;
    }

    @Override
    public void showError(String msg) {

        hideLoading();
        LogUtil.log(TAG, msg);
        // Errors replace the list with the empty panel, while showMessage below only toasts and
        // leaves the list as it is.
        showEmptyView(msg);
    }

    @Override
    public void showMessage(String msg) {

        hideLoading();
        LogUtil.log(TAG, msg);
        Toast.makeText(FlightDynamicsListActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    private void showEmptyView(String msg) {

        hideLoading();
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        TextView hint = (TextView) findViewById(R.id.date_is_null);
        ImageView emptyImg = (ImageView) findViewById(R.id.iv_search_flight_empty);
        TextView refresh = (TextView) findViewById(R.id.btn_refresh);
        hint.setText(msg);
        // The image and button text are chosen by exact comparison with two string resources. Any
        // other message gets the server-error image. Every branch shows the button.
        if (msg.equals(getResources().getString(R.string.fdl_data_error))) {
            emptyImg.setImageDrawable(getResources().getDrawable(R.drawable.empty_choice_date));
            refresh.setVisibility(View.VISIBLE);
            refresh.setText("重选日期");
        } else if (msg.equals(getResources().getString(R.string.fdl_net_error))) {
            emptyImg.setImageDrawable(getResources().getDrawable(R.drawable.empty_net_suck));
            refresh.setVisibility(View.VISIBLE);
            refresh.setText("重新查询");
        } else {
            emptyImg.setImageDrawable(getResources().getDrawable(R.drawable.empty_server_suck));
            refresh.setVisibility(View.VISIBLE);
            refresh.setText("重新查询");
        }
        // The listener is replaced on each call and receives the message that chose the panel.
        refresh.setOnClickListener(new RetryClickListener(this, msg));
    }

    @Override
    protected int getTitleLayoutId() {
        return R.layout.flight_title_layout;
    }

    @Override
    protected View createRightView() {

        View view = null;
        // When "KEY_IS_FROM_TP" is true, null is returned and no refresh action is placed in the
        // title.
        boolean isFromTp = getIntent().getBooleanExtra("KEY_IS_FROM_TP", false);
        if (!isFromTp) {
            LinearLayout rightView = new LinearLayout(this);
            rightView.setGravity(Gravity.CENTER);
            rightView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The 16-unit side padding is scaled by density; at density 2 it becomes 32 pixels on
            // each side.
            rightView.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            rightView.setDuplicateParentStateEnabled(true);
            TextView title = new TextView(this);
            title.setTextColor(Color.parseColor("#ffffff"));
            title.setText("刷新");
            rightView.setOnClickListener(new RefreshClickListener(this));
            rightView.addView(title);
            view = rightView;
        }
        return view;
    }

    public String getPageName() {
        return "hbdtlb";
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }
}
