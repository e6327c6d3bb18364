/*
 * Shows a flight date-picker calendar and returns the chosen date or dates to the caller as an
 * activity result. onCreate reads the departure and arrival codes, a price flag and a
 * DatePickerParam from the intent. If the flag is set, it starts a price request, then sets
 * holidays and the selectable range and refreshes the view. When the price response arrives, a
 * non-empty map is copied into priceMap and handed to the calendar. The selection callbacks from
 * the view set the result and finish the activity.
 */
package net.garvitor.biqu.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.common.bean.request.PriceCalendarRequest;
import net.garvitor.biqu.common.bean.response.PriceCalendarResponse;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.listener.CalendarClickListener;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.common.util.helper.HolidayProvider;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.views.calendar.DatePickerParam;
import net.garvitor.biqu.common.views.calendar.MyCalendarView;
import net.garvitor.biqu.flight.R;
import net.garvitor.biqu.flight.api.FlightApi;

import okhttp3.Response;

/**
 * 机票日历Activity
 */
public class FlightCalendarActivity extends BaseActivity implements CalendarClickListener {

    /**
     * Result keys: a single date is returned under EXTRA_DATE_SELECTED and several dates under
     * EXTRA_DATE_SELECTED_LIST.
     */
    public static final String EXTRA_DATE_SELECTED = "DATE_SELECTED";
    public static final String EXTRA_DATE_SELECTED_LIST = "DATE_SELECTED_LIST";
    /**
     * Input keys whose values become the departure and arrivals fields of the price request.
     */
    public static final String EXTRA_DEPARTURE_DATE = "DATE_O3D";
    public static final String EXTRA_ARRIVAL_DATE = "DATE_D3D";
    public static final String EXTRA_IS_GET_PRICEMAP = "KEY_IS_GET_PRICEMAP";

    private MyCalendarView calendarView;
    /**
     * Recreated on each loadPriceCalendar call and filled only in the success callback.
     */
    private HashMap<String, String> priceMap;

    private DatePickerParam datePickerParam;
    private String departureDate;
    private String arrivalDate;
    private boolean hasPriceMapRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_view);
        setTitleText("选择日期");

        calendarView = (MyCalendarView) findViewById(R.id.myCalendar);
        calendarView.setCalendarClickListener(this);
        departureDate = this.getIntent().getStringExtra(EXTRA_DEPARTURE_DATE);
        arrivalDate = this.getIntent().getStringExtra(EXTRA_ARRIVAL_DATE);
        hasPriceMapRequest = this.getIntent().getBooleanExtra(EXTRA_IS_GET_PRICEMAP, false);
        // Read under a literal key rather than one of the constants above; a missing extra gives
        // null, which is passed to setDatePickerParam unchanged.
        datePickerParam = (DatePickerParam) this.getIntent().getSerializableExtra("FlightDatePickerParam");
        // The request is started before refresh, and prices that arrive later are applied through
        // setPriceDataSource.
        if (hasPriceMapRequest) {
            loadPriceCalendar();
        }
        //提供节日数据
        calendarView.setMapHoliday(HolidayProvider.getHolidays());
        //设置日历可选范围
        calendarView.setDatePickerParam(datePickerParam);
        //刷新日历
        calendarView.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    public String getPageName() {
        return "rqxz";
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    @Override
    public void onDateSelected(String date) {
        // Returns the launching intent itself with the date added, so the caller also gets back
        // its original extras.
        setResult(Activity.RESULT_OK, this.getIntent().putExtra(EXTRA_DATE_SELECTED, date));
        finish();
    }

    @Override
    public void onDatesSelected(List<String> date) {
        // A new intent carries only an ArrayList copy of the selected dates.
        Intent data = new Intent();
        data.putExtra(EXTRA_DATE_SELECTED_LIST, new ArrayList<String>(date));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Builds and sends the price calendar request. It is called from
     * onCreate only when EXTRA_IS_GET_PRICEMAP is true.
     */
    public void loadPriceCalendar() {
        //价格地图数据
        priceMap = new HashMap<>();

        //请求参数配置
        PriceCalendarRequest request = new PriceCalendarRequest();
        //起飞城市三字码
        request.departure = departureDate;
        //降落城市三字码
        request.arrivals = arrivalDate;
        //开始日期，当前日期
        request.start = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        //截止日期，一年后
        Calendar cal = Calendar.getInstance();
        // Adds one year to today's date. The lenient Calendar turns a February 29 into March 1 of
        // the following year.
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 1);
        request.end = DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
        FlightApi.getPriceCalendar(this, request, new ResponseCallback<PriceCalendarResponse>() {

            @Override
            public void onSuccess(Response call, PriceCalendarResponse response) {
                if (this == null || response == null) {
                    return;
                }
                // A missing or empty map leaves the calendar without prices, and each value is
                // cast to String as it is copied.
                if (response.getMap() != null && response.getMap().size() > 0) {
                    for (String key : response.getMap().keySet()) {
                        String value = (String) response.getMap().get(key);
                        priceMap.put(key, value);
                    }
                    calendarView.setPriceDataSource(priceMap);
                }
            }

            // Failures are ignored, so the calendar stays without prices.
            @Override
            public void onFailure(Response call, BaseResponse response) {

            }
        });
    }
}
