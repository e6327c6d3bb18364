/*
 * Shows the flights for one city pair and date, starting from the list passed in the Intent and
 * refreshing through FlightDynamicsContract.Presenter. selectedDate, toCity and fromCity are
 * shared by every query. The previous and next buttons move selectedDate by one day within
 * DateUtils limits, and the middle button opens a calendar whose result replaces it; each accepted
 * change calls queryFlightList. The presenter answers through showFlightList, showError2 or
 * showToast3. Tapping a row calls queryFlightDetail, and showFlightDetail picks one result and
 * opens FlightDynamicsDetailActivity.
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
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.data.CityDataManager;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.DateUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.util.log.Logger;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.views.calendar.DatePickerParam;
import net.garvitor.biqu.flight.R;
import net.garvitor.biqu.flight.activity.FlightCalendarActivity;
import net.garvitor.biqu.flight.dynamics.FlightDynamicsContract;
import net.garvitor.biqu.flight.dynamics.FlightDynamicsPresenter;
import net.garvitor.biqu.flight.dynamics.adapter.FlightDynamicsListAdapter;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsDetailBean;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsListBean;

/**
 * 航班动态列表页
 */
public class FlightDynamicsListActivity extends MvpBaseActivity implements FlightDynamicsContract.View2 {

    /**
     * onActivityResult checks this code to tell the calendar's answer apart from other results.
     */
    private static final int REQUEST_CODE_CALENDAR = 0;
    /**
     * 24 * 3600 * 1000 = 86,400,000, which fits in an int, so the product does not overflow before
     * it is widened to long.
     */
    private static final long ONE_DAY_MILLIS = 24 * 3600 * 1000;

    public static final String LOG_TAG = "FlightDynamicsList";
    /**
     * The caller must supply both extras. onCreate passes the list to ArrayList.addAll, which
     * throws NullPointerException on null, and initViews reads the cities and start time from the
     * history without a null check.
     */
    public static final String EXTRA_SEARCH_HISTORY = "DATA_SEARCH_HISTORY";
    public static final String EXTRA_FLIGHT_DYNAMICS_LIST = "DATA_FLIGHT_DYNAMICS_LIST";

    private TextView dateText;
    private RecyclerView flightList2;
    private RelativeLayout emptyView;
    private LinearLayout yesterdayButton;
    private LinearLayout todayButton;
    private LinearLayout tomorrowButton;

    private SearchHistoryBean searchHistory;
    /**
     * selectedDate is always handled as yyyy-MM-dd, and every query and the date label read it.
     * After initViews, only the day buttons and the calendar result change it.
     */
    private String selectedDate;
    private CityBean toCity;
    private CityBean fromCity;

    /**
     * This starts as a copy of the Intent list. showFlightList later replaces it with the
     * presenter's own list.
     */
    private List<FlightDynamicsListBean> flightList;
    private FlightDynamicsListAdapter adapter;

    @Override
    protected BasePresenter addLeftView() {
        return createPresenter();
    }

    /**
     * This is an overridable factory whose result addLeftView hands to the base activity. The
     * queries below cast presenter to FlightDynamicsContract.Presenter, so any replacement must
     * implement that interface.
     */
    protected FlightDynamicsContract.Presenter createPresenter() {
        return new FlightDynamicsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_dynamics_list);
        ArrayList<FlightDynamicsListBean> flightDynamicsListBeen = getIntent().getParcelableArrayListExtra(EXTRA_FLIGHT_DYNAMICS_LIST);
        flightList = new ArrayList<>();
        flightList.addAll(flightDynamicsListBeen);
        searchHistory = getIntent().getParcelableExtra(EXTRA_SEARCH_HISTORY);
        //初始化界面
        bindViews();
        initViews();
        //传入的数据不为空时显示列表
        refreshCachedList();
        //初始化所有事件监听器
        setupListeners();
    }

    //初始化控件
    private void bindViews() {
        dateText = (TextView) findViewById(R.id.tv_fdl_today);
        flightList2 = (RecyclerView) findViewById(R.id.rv_fdl);
        emptyView = (RelativeLayout) findViewById(R.id.rl_view_flight_search_empty);
        yesterdayButton = (LinearLayout) findViewById(R.id.ll_fdl_yesterday);
        todayButton = (LinearLayout) findViewById(R.id.rl_fdl_today);
        tomorrowButton = (LinearLayout) findViewById(R.id.ll_fdl_tomorrow);
    }

    //初始化视图展示内容
    private void initViews() {
        // toCity is passed as the first code to queryFlightList, sent as og in tracking and
        // matched against the departure airport's city. fromCity fills the arrival side in each of
        // those places.
        toCity = searchHistory.getToCity();
        fromCity = searchHistory.getFromCity();
        selectedDate = searchHistory.getStartTime();
        // The empty view starts hidden. showEmptyView shows it again, and showFlightList hides it.
        emptyView.setVisibility(View.GONE);
        flightList2.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FlightDynamicsListAdapter(this, toCity, fromCity);
        flightList2.setAdapter(adapter);
        setCityTitle(toCity.getName(), R.drawable.title_togo, fromCity.getName());
        //设置顶部日期显示
        String date = DateUtils.convertFormat(selectedDate, "yyyy-MM-dd", "MM-dd");
        String week = DateUtils.getWeekName(selectedDate);
        dateText.setText(date + " " + week);
    }

    //传入的数据不为空时显示列表
    private void refreshCachedList() {
        // An empty incoming list skips setData, so the adapter stays unfilled until a query
        // returns.
        if (!CommonUtils.isEmpty((Object) flightList)) {
            adapter.setData(flightList);
            adapter.refresh();
        }
    }

    //初始化所有事件监听器
    private void setupListeners() {
        adapter.setOnItemClickListener(new FlightDynamicsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FlightDynamicsListBean bean) {
                // The detail query uses the row's flight number with the current selectedDate, not
                // a date stored in the row, and the answer arrives in showFlightDetail.
                showToast2("加载中...");
                ((FlightDynamicsContract.Presenter) presenter).queryFlightDetail(bean.getFlightNo(), selectedDate);
            }
        });
        yesterdayButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showPreviousDay();
            }
        });
        todayButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openCalendar();
            }
        });
        tomorrowButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showNextDay();
            }
        });
    }

    //日期减一天
    public void showPreviousDay() {
        // If parsing gives an empty result, the else branch falls back to the day before now and
        // does not check the earliest-day limit.
        Date dateFormat = DateUtils.parseDate(selectedDate, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        boolean newDate = true;
        if (!CommonUtils.isEmpty(dateFormat)) {
            calendar.setTimeInMillis(dateFormat.getTime() - ONE_DAY_MILLIS);
            Calendar cal = DateUtils.getEarliestQueryDay();
            // Only a day strictly earlier than getEarliestQueryDay is rejected. Example: if
            // selectedDate already equals the earliest day, subtracting 86,400,000 ms lands before
            // it. The date is then restored, a toast is shown and no query runs, though the label
            // below is still rewritten with the unchanged date.
            if (calendar.getTimeInMillis() < cal.getTimeInMillis()) {
                newDate = false;
                calendar.setTimeInMillis(dateFormat.getTime());
                showToast("过往日期不可查询");
            }
        } else {
            calendar.setTimeInMillis(new Date().getTime() - ONE_DAY_MILLIS);
        }
        selectedDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        String date = DateUtils.convertFormat(selectedDate, "yyyy-MM-dd", "MM-dd");
        String week = DateUtils.getWeekName(selectedDate);
        dateText.setText(date + " " + week);
        //显示已选择的日期对应的航班列表
        if (newDate) {
            queryFlights();
        }
    }

    //日期加一天
    public void showNextDay() {
        Date dateFormat = DateUtils.parseDate(selectedDate, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        boolean newDate = true;
        if (!CommonUtils.isEmpty(dateFormat)) {
            calendar.setTimeInMillis(dateFormat.getTime() + ONE_DAY_MILLIS);
            Calendar cal = DateUtils.getLatestQueryDay();
            // Only a day strictly later than getLatestQueryDay is rejected. A result that lands
            // exactly on the latest day is accepted and queried.
            if (cal.getTimeInMillis() < calendar.getTimeInMillis()) {
                newDate = false;
                calendar.setTimeInMillis(dateFormat.getTime());
                showToast("未来日期不可查询");
            }
        } else {
            // Without a parsed date, the next day is counted from now and the latest-day limit is
            // not checked.
            calendar.setTimeInMillis(new Date().getTime() + ONE_DAY_MILLIS);
        }
        selectedDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        String date = DateUtils.convertFormat(selectedDate, "yyyy-MM-dd", "MM-dd");
        String week = DateUtils.getWeekName(selectedDate);
        dateText.setText(date + " " + week);
        //显示已选择的日期对应的航班列表
        if (newDate) {
            queryFlights();
        }
    }

    //点击日期显示日历。
    public void onDateClick() {
        openCalendar();

    }

    //查询航班列表
    private void queryFlights() {
        // The presenter answers in showFlightList, showError2 or showToast3, and each of them
        // calls dismissProgressDialog.
        showToast2("加载中...");
        ((FlightDynamicsContract.Presenter) presenter).queryFlightList(toCity.getCode(), fromCity.getCode(), selectedDate);
    }

    //打开日历选择日期
    public void openCalendar() {
        // The calendar is limited on both past and future sides and starts from today.
        // onActivityResult reads its answer under DATE_SELECTED as a yyyy-MM-dd string.
        Intent intent = new Intent(this, FlightCalendarActivity.class);
        DatePickerParam datePickerParam = new DatePickerParam();
        datePickerParam.selectedDate = selectedDate;
        datePickerParam.limitPastDates = true;
        datePickerParam.limitFutureDates = true;
        datePickerParam.startDate = DateUtils.getToday();
        intent.putExtra("FlightDatePickerParam", datePickerParam);
        startActivityForResult(intent, REQUEST_CODE_CALENDAR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with this request code triggers a query, even if the same date was picked
        // again. Any other result code leaves selectedDate unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CALENDAR) {
            selectedDate = data.getStringExtra("DATE_SELECTED");
            String date = DateUtils.convertFormat(selectedDate, "yyyy-MM-dd", "MM-dd");
            String week = DateUtils.getWeekName(selectedDate);
            dateText.setText(date + " " + week);
            //显示航班列表
            queryFlights();
        }
    }

    @Override
    public void showFlightList(List<FlightDynamicsListBean> beanList) {
        dismissProgressDialog();
        // This keeps the presenter's list itself, not a copy. An empty list shows as an empty
        // RecyclerView, because this path always hides emptyView.
        flightList = beanList;
        emptyView.setVisibility(View.GONE);
        flightList2.setVisibility(View.VISIBLE);
        adapter.setData(flightList);
        adapter.refresh();
    }

    @Override
    public void showFlightDetail(List<FlightDynamicsDetailBean> beanList) {
        dismissProgressDialog();
        // An empty result only dismisses the dialog, and no screen opens.
        if (!CommonUtils.isEmpty((Object) beanList)) {
            Intent intent = new Intent(this, FlightDynamicsDetailActivity.class);
            FlightDynamicsDetailBean data = beanList.get(0);
            // When several entries come back, findMatchingFlight narrows them to one; a single
            // entry is used as is.
            if (beanList.size() > 1) {
                data = findMatchingFlight(beanList);
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("og", toCity.getCode());
            params.put("dt", fromCity.getCode());
            params.put("st", data.getDepScheduled());
            params.put("at", data.getArrScheduled());
            // qtype takes the first label when exactly one entry came back and the second label
            // otherwise. The times, flight number and state come from the chosen entry.
            params.put("qtype", (beanList.size() == 1 ? "直飞" : "经停"));
            params.put("hbh", data.getFlightNo());
            params.put("htype", data.getFlightState());
            PageTracker.onEvent(this, new PageTracker.TrackEvent("ac76", params));
            // The detail screen receives the chosen bean, its flight number and the current
            // selectedDate.
            intent.putExtra(FlightDynamicsDetailActivity.EXTRA_DETAIL, data);
            intent.putExtra(FlightDynamicsDetailActivity.EXTRA_FLIGHT_NO, data.getFlightNo());
            intent.putExtra(FlightDynamicsDetailActivity.EXTRA_DATE, selectedDate);
            startActivity(intent);
        }
    }

    //多条结果时按出发、到达城市匹配航班，无匹配时取第一条
    private FlightDynamicsDetailBean findMatchingFlight(List<FlightDynamicsDetailBean> detailList) {
        // Entries whose airport code is not in the local data are skipped.
        for (FlightDynamicsDetailBean detailBean : detailList) {
            // An entry matches when its departure airport's parent city has toCity's code and its
            // arrival airport's parent city has fromCity's code, and the first match wins.
            // Example: entries X to Y and Y to Z, with toCity X and fromCity Z, match neither, so
            // the first entry is returned.
            CityBean departAirPrt = CityDataManager.getInstance().getAirportStore().findAirportByCode(detailBean.getDepartureAirport());
            if (departAirPrt == null) {
                continue;
            }
            CityBean departCity = CityDataManager.getInstance().getCityStore().findCityById(departAirPrt.getParentId());
            CityBean arriveAirPrt = CityDataManager.getInstance().getAirportStore().findAirportByCode(detailBean.getArriveAirport());
            if (arriveAirPrt == null) {
                continue;
            }
            CityBean arriveCity = CityDataManager.getInstance().getCityStore().findCityById(arriveAirPrt.getParentId());
            if (toCity.getCode().equals(departCity.getCode()) && fromCity.getCode().equals(arriveCity.getCode())) {
                return detailBean;
            }
        }
        return detailList.get(0);
    }

    @Override
    public void showError2(String error) {
        dismissProgressDialog();
        Logger.log(LOG_TAG, error);
        // The error text also decides the empty view's image and button, by exact comparison with
        // two string resources.
        showEmptyView(error);
    }

    @Override
    public void showToast3(String msg) {
        // Unlike showError2, this leaves the current list and empty view as they are.
        dismissProgressDialog();
        Logger.log(LOG_TAG, msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    //航班列表为空时显示空界面
    private void showEmptyView(final String error) {
        // Each call finds the views again and installs a new click listener that replaces the
        // previous one, so the button always acts on the latest error.
        dismissProgressDialog();
        emptyView.setVisibility(View.VISIBLE);
        flightList2.setVisibility(View.GONE);
        TextView errorText = (TextView) findViewById(R.id.date_is_null);
        ImageView errorImg = (ImageView) findViewById(R.id.iv_search_flight_empty);
        TextView button = (TextView) findViewById(R.id.btn_refresh);
        errorText.setText(error);
        // Only exact equality with fdl_data_error gives the pick-date button, whose click goes
        // back. fdl_net_error and any other text both give a retry button that reruns
        // queryFlights, and they differ only in image.
        if (error.equals(getResources().getString(R.string.fdl_data_error))) {
            errorImg.setImageDrawable(getResources().getDrawable(R.drawable.empty_choice_date));
            button.setVisibility(View.VISIBLE);
            button.setText("重选日期");
        } else if (error.equals(getResources().getString(R.string.fdl_net_error))) {
            errorImg.setImageDrawable(getResources().getDrawable(R.drawable.empty_net_suck));
            button.setVisibility(View.VISIBLE);
            button.setText("重新查询");
        } else {
            errorImg.setImageDrawable(getResources().getDrawable(R.drawable.empty_server_suck));
            button.setVisibility(View.VISIBLE);
            button.setText("重新查询");
        }
        button.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (error.equals(getResources().getString(R.string.fdl_data_error))) {
                    FlightDynamicsListActivity.this.onBackPressed();
                } else {
                    queryFlights();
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
        LinearLayout wapLayout = new LinearLayout(this);
        wapLayout.setGravity(Gravity.CENTER);
        wapLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 16 dp of side padding is converted to pixels: at screenDensity 2.0 this is 32 px, with
        // any fraction dropped by the int cast.
        wapLayout.setPadding((int) (16 * screenDensity), 0, (int) (16 * screenDensity), 0);
        wapLayout.setDuplicateParentStateEnabled(true);
        TextView textView = new TextView(this);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setText("刷新");
        wapLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Refresh sends the same request as queryFlights, for the same cities and
                // selectedDate.
                showToast2("加载中...");
                ((FlightDynamicsContract.Presenter) presenter).queryFlightList(toCity.getCode(), fromCity.getCode(), selectedDate);
            }
        });
        wapLayout.addView(textView);
        return wapLayout;
    }

    @Override
    public String getPageName() {
        return "hbdtlb";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PageTracker.onResume here and PageTracker.onPause below are paired around each visible
        // period, so removing one leaves tracking unbalanced.
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }
}
