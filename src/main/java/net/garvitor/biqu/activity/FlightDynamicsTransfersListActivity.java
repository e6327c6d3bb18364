/*
 * Shows the segments of a connecting flight for one flight number and day. It starts from the list
 * passed in the intent and reloads through the flight detail presenter whenever the day changes.
 * The day is kept in the date field as a yyyy-MM-dd string. The yesterday and tomorrow buttons
 * step it by one day within the allowed query window, the date picker replaces it, and each change
 * rewrites the date label and calls loadData. Results come back through the FlightDetailView
 * callbacks, which either refill the adapter or switch to the empty view with an image and retry
 * label chosen from the error text.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.TransfersAdapter;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.bean.FlightDynamicsDetailBean;
import net.garvitor.biqu.flight.dynamics.bean.FlightDynamicsListBean;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.data.AppDataManager;
import net.garvitor.biqu.mvp.contract.flight.FlightDetailPresenter;
import net.garvitor.biqu.mvp.contract.flight.FlightDetailView;
import net.garvitor.biqu.mvp.presenter.BasePresenter;
import net.garvitor.biqu.mvp.presenter.FlightDetailPresenterImpl;
import net.garvitor.biqu.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.LogUtil;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.views.DatePickerParam;

/**
 * 联程航班信息列表
 */
public class FlightDynamicsTransfersListActivity extends MvpBaseActivity implements FlightDetailView {

	/**
	 * Tag used when logging load errors.
	 */
	public static final String LOG_TAG = "FlightDynamicsTransfersList";

	/**
	 * 联程航班 航班信息
	 */
	public static final String EXTRA_TRANSFERS_LIST = "DATA_FLIGHT_DYNAMICS_TRANSFERS_LIST";
	/**
	 * Intent key for the flight number sent with every reload.
	 */
	public static final String EXTRA_TRANSFERS_NUMBER = "DATA_FLIGHT_DYNAMICS_TRANSFERS_NUMBER";
	/**
	 * Intent key for the starting day, expected as yyyy-MM-dd because every later parse and format
	 * uses that pattern.
	 */
	public static final String EXTRA_TRANSFERS_TIME = "DATA_FLIGHT_DYNAMICS_TRANSFERS_TIME";

	/**
	 * Request code for the date picker; onActivityResult acts only on results carrying it.
	 */
	private static final int REQUEST_DATE = 0;
	/**
	 * 24 × 60 × 60 × 1000 = 86400000 ms, the step used by the previous and next day buttons.
	 */
	private static final long ONE_DAY_MILLIS = 86400000;


	private TextView dateText;
	private RecyclerView recyclerView;
	private TransfersAdapter adapter;
	private RelativeLayout emptyView;
	private LinearLayout yesterdayLayout;
	private LinearLayout todayLayout;
	private LinearLayout tomorrowLayout;

	/**
	 * Segments on screen; replaced by the list from each successful reload.
	 */
	List<FlightDynamicsDetailBean> transfers;
	String flightNumber;
	/**
	 * Current query day as yyyy-MM-dd, read by loadData and the date picker and rewritten by every
	 * day change.
	 */
	String date;
	/**
	 * Set only by setupList from the segment numbered "0"; stays null if there is no such segment
	 * or a lookup finds nothing.
	 */
	CityBean departureCity;
	CityBean arrivalCity;

	@Override
	protected BasePresenter createPresenter() {
		return newTransfersPresenter();
	}

	/**
	 * createPresenter returns whatever this builds, and loadData casts the base presenter back to
	 * FlightDetailPresenter, so an override must still return that type.
	 */
	protected FlightDetailPresenter newTransfersPresenter() {
		return new FlightDetailPresenterImpl();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_dynamics_list);
		ButterKnife.inject(this);

		// The extra must be present, since setupList iterates this list directly.
		transfers = (List<FlightDynamicsDetailBean>) getIntent().getSerializableExtra(EXTRA_TRANSFERS_LIST);
		flightNumber = getIntent().getStringExtra(EXTRA_TRANSFERS_NUMBER);
		date = getIntent().getStringExtra(EXTRA_TRANSFERS_TIME);
		// Order matters: views must be found (initListViews) before setupList touches emptyView and dateText, and
		// the adapter must exist before populateList and bindListeners use it.
		initListViews();
		setupList();
		populateList();
		bindListeners();
	}

	public String getPageId() {
		return "hbdtlb";
	}

	private void initListViews() {
		dateText = (TextView) findViewById(R.id.tv_fdl_today);
		recyclerView = (RecyclerView) findViewById(R.id.rv_fdl);
		emptyView = (RelativeLayout) findViewById(R.id.rl_view_flight_search_empty);
		yesterdayLayout = (LinearLayout) findViewById(R.id.ll_fdl_yesterday);
		todayLayout = (LinearLayout) findViewById(R.id.rl_fdl_today);
		tomorrowLayout = (LinearLayout) findViewById(R.id.ll_fdl_tomorrow);
	}

	private void setupList() {
		// The first segment decides the departure and arrival cities shown in the title
		for (FlightDynamicsDetailBean flightDetail : transfers) {
			// If several segments carry "0", the title ends up with the cities of the last one.
			if (flightDetail.getSegNo().equals("0")) {
				// Airport code leads to an airport entry, whose parent id leads to the city whose
				// name goes into the title.
				CityBean departureCityBean = AppDataManager.getInstance().getAirportStore().findByCode(flightDetail.getDepartureAirport());
				// An airport code missing from the store, like a missing city, only blanks that
				// side of the title.
				departureCity = departureCityBean != null ? AppDataManager.getInstance().getCityStore().findById(departureCityBean.getParentId()) : null;
				CityBean arrivalCityBean = AppDataManager.getInstance().getAirportStore().findByCode(flightDetail.getArriveAirport());
				arrivalCity = arrivalCityBean != null ? AppDataManager.getInstance().getCityStore().findById(arrivalCityBean.getParentId()) : null;
				setTitleInfo(!BiquUtils.isEmpty(departureCity) ? departureCity.getName() : null, R.drawable.title_togo,
						!BiquUtils.isEmpty(arrivalCity) ? arrivalCity.getName() : null);
			}
		}

		// The list starts visible; only a failed or empty reload brings up the empty view.
		emptyView.setVisibility(View.GONE);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new TransfersAdapter(this);
		recyclerView.setAdapter(adapter);
		// The label is month-day plus weekday, both derived from date; the same three steps repeat
		// after every date change.
		String monthDate = DateUtils.formatDate(date, "yyyy-MM-dd", "MM-dd");
		String week = DateUtils.getWeekDay(date);
		dateText.setText(String.valueOf(monthDate + " " + week));
	}

	private void populateList() {
		// With an empty initial list the adapter receives no data until a reload succeeds.
		if (!BiquUtils.isEmpty(transfers)) {
			adapter.setData(transfers);
			adapter.refresh();
		}
	}

	private void bindListeners() {
		adapter.setOnItemClickListener(new TransfersItemClickListener(this));
		yesterdayLayout.setOnClickListener(new TransfersYesterdayClickListener(this));
		todayLayout.setOnClickListener(new TransfersTodayClickListener(this));
		tomorrowLayout.setOnClickListener(new TransfersTomorrowClickListener(this));
	}

	/**
	 * Click Yesterday button
	 */
	public void showPreviousDay() {
		// Moves the query one day back. It refuses to go before DateUtils.getEarliestQueryDay() and
		// then keeps the current date and skips the reload.
		Date currentDate = DateUtils.parseDate(date, "yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		boolean shouldLoad = true;
		if (!BiquUtils.isEmpty(currentDate)) {
			// Example: stepping back gives the same clock time one day earlier; if that lies
			// before the earliest query day, the original time is restored so the label below
			// re-shows the unchanged day.
			cal.setTimeInMillis(currentDate.getTime() - ONE_DAY_MILLIS);
			Calendar cCalendar = DateUtils.getEarliestQueryDay();
			if (cal.getTimeInMillis() < cCalendar.getTimeInMillis()) {
				cal.setTimeInMillis(currentDate.getTime());
				showToast("过往日期不可查询");
				shouldLoad = false;
			}
		} else {
			// An unparseable date falls back to yesterday relative to now, and that day is loaded
			// without the earliest-day check.
			cal.setTimeInMillis(new Date().getTime() - ONE_DAY_MILLIS);
		}
		// Written back even when the step was refused, in which case date is only reformatted, not
		// changed.
		date = DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
		String monthDate = DateUtils.formatDate(date, "yyyy-MM-dd", "MM-dd");
		String week = DateUtils.getWeekDay(date);
		dateText.setText(String.valueOf(monthDate + " " + week));
		if (shouldLoad)
			loadData();
	}

	/**
	 * Click Tomorrow button
	 */
	public void showNextDay() {
		// Mirror of showPreviousDay: one day forward, capped by DateUtils.getLatestQueryDay(), and an
		// unparseable date falls back to tomorrow.
		Date currentDate = DateUtils.parseDate(date, "yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		boolean shouldLoad = true;
		if (!BiquUtils.isEmpty(currentDate)) {
			cal.setTimeInMillis(currentDate.getTime() + ONE_DAY_MILLIS);
			Calendar cCalendar = DateUtils.getLatestQueryDay();
			// Same test reversed: a result later than getLatestQueryDay() is rejected.
			if (cCalendar.getTimeInMillis() < cal.getTimeInMillis()) {
				cal.setTimeInMillis(currentDate.getTime());
				showToast("未来日期不可查询");
				shouldLoad = false;
			}
		} else {
			cal.setTimeInMillis(new Date().getTime() + ONE_DAY_MILLIS);
		}
		date = DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
		String monthDate = DateUtils.formatDate(date, "yyyy-MM-dd", "MM-dd");
		String week = DateUtils.getWeekDay(date);
		dateText.setText(String.valueOf(monthDate + " " + week));
		if (shouldLoad)
			loadData();
	}

	/**
	 * Click today button
	 */
	public void onDateClick() {
		openDatePicker();
	}

	/**
	 * Shows the loading indicator before querying; each view callback below hides it again,
	 * whether the load succeeded or failed.
	 */
	final void loadData() {
		showLoading("数据加载中");
		((FlightDetailPresenter) presenter).queryFlightDetail(flightNumber, date);
	}

	/**
	 * Opens the calendar with today as the earliest choice, AppConstants.DATE_PICKER_RANGE as the
	 * range and the current day preselected, allowing a single selection.
	 */
	public void openDatePicker() {
		final Intent intent = new Intent(this, FlightCalendarActivity.class);
		final Bundle bundle = new Bundle();
		DatePickerParam param = new DatePickerParam();
		Calendar selectedDate = DateUtils.parseDay(date);
		param.minDate = DateUtils.getToday();
		param.dateRange = AppConstants.DATE_PICKER_RANGE;
		param.selectedDate = selectedDate;
		param.singleSelect = true;
		param.showSelectableDays = true;
		bundle.putSerializable("FlightDatePickerParam", param);
		intent.putExtra("data", bundle);
		startActivityForResult(intent, REQUEST_DATE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves date and the list untouched. Unlike the day buttons, the
		// chosen day is not range-checked here; the picker's minDate limits it instead.
		if (resultCode == RESULT_OK && requestCode == REQUEST_DATE) {
			// The picker returns the day under this key, and it is then formatted with the same
			// yyyy-MM-dd pattern as everywhere else.
			date = data.getStringExtra("DATE_SELECTED");
			String weekdate = DateUtils.formatDate(date, "yyyy-MM-dd", "MM-dd");
			String week = DateUtils.getWeekDay(date);
			dateText.setText(String.valueOf(weekdate + " " + week));
			loadData();
		}
	}

	@Override
	public void onTransfersLoaded(List<FlightDynamicsListBean> list) {
		// Connecting-flight list results are not used on this screen; only the loading indicator
		// is cleared.
		hideLoading();
	}

	@Override
	public void onDetailsLoaded(List<FlightDynamicsDetailBean> list) {
		hideLoading();
		// An empty list, or a first entry that BiquUtils.isEmpty rejects, counts as failure and
		// shows the network-error empty state.
		if (BiquUtils.isEmpty(list) || BiquUtils.isEmpty(list.get(0))) {
			showEmptyView(getResources().getString(R.string.fdl_net_error));
		} else {
			transfers = list;
			// Undo any earlier empty state before refilling.
			emptyView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			adapter.setData(transfers);
			adapter.refresh();
		}
	}

	@Override
	public void onLoadError(String error) {
		hideLoading();
		LogUtil.log(LOG_TAG, error);
		showEmptyView(error);
	}

	@Override
	protected View createRightView() {
		LinearLayout layout = null;
		// A refresh button is built only when the KEY_IS_FROM_TP extra is false; otherwise null is
		// returned as the right view.
		boolean isFromTp = getIntent().getBooleanExtra("KEY_IS_FROM_TP", false);
		if (!isFromTp) {
			layout = new LinearLayout(this);
			layout.setGravity(Gravity.CENTER);
			// -2 and -1 are WRAP_CONTENT and MATCH_PARENT: as wide as the text and as tall as the
			// parent.
			layout.setLayoutParams(new RelativeLayout.LayoutParams(-2, -1));
			// 16 scaled by density, so 32 px of side padding at density 2.
			layout.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
			layout.setDuplicateParentStateEnabled(true);

			TextView mRefreshText = new TextView(this);
			mRefreshText.setTextColor(Color.parseColor("#ffffff"));
			mRefreshText.setText("刷新");
			layout.setOnClickListener(new TransfersRefreshClickListener(this));
			layout.addView(mRefreshText);
		}
		return layout;
	}

	@Override
	public void onLoadErrorToast(String error) {
		hideLoading();
		LogUtil.log(LOG_TAG, error);
		showEmptyView(error);
		// Same as onLoadError, plus a short toast showing the message.
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
	}

	/**
	 * error must not be null, since it is compared with equals below.
	 */
	private void showEmptyView(String error) {
		hideLoading();
		emptyView.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
		TextView noDataText = (TextView) findViewById(R.id.date_is_null);
		ImageView noDataImg = (ImageView) findViewById(R.id.iv_search_flight_empty);
		TextView retryText = (TextView) findViewById(R.id.btn_refresh);
		noDataText.setText(error);
		// Chosen by exact match with string resources: the data-error text gets the date image and
		// "重选日期", the network-error text gets the network image, and anything else gets the server
		// image; the last two both say "重新查询".
		if (error.equals(getResources().getString(R.string.fdl_data_error))) {
			noDataImg.setImageDrawable(getResources().getDrawable(R.drawable.empty_choice_date));
			retryText.setVisibility(View.VISIBLE);
			retryText.setText("重选日期");
		} else if (error.equals(getResources().getString(R.string.fdl_net_error))) {
			noDataImg.setImageDrawable(getResources().getDrawable(R.drawable.empty_net_suck));
			retryText.setVisibility(View.VISIBLE);
			retryText.setText("重新查询");
		} else {
			noDataImg.setImageDrawable(getResources().getDrawable(R.drawable.empty_server_suck));
			retryText.setVisibility(View.VISIBLE);
			retryText.setText("重新查询");
		}
		// A new retry listener carrying this message replaces the previous one on each call.
		retryText.setOnClickListener(new TransfersRetryClickListener(this, error));
	}

	@Override
	protected int getTitleLayoutId() {
		return R.layout.flight_title_layout;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with PageTracker.onPageEnd in onPause.
		PageTracker.onPageStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this);
	}
}
