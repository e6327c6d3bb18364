/*
 * Shows a calendar and returns the picked date, or list of dates, to the caller as an activity
 * result. onCreate reads the departure and arrival codes, the price flag and a DatePickerParam
 * from the Intent. It gives the calendar view the holiday map and that param, then refreshes it.
 * When the price flag is true, it first sends a price request covering today through one year
 * ahead. If the request succeeds, the prices are handed to the calendar later, so the calendar can
 * appear without prices at first. Selection callbacks from MyCalendarView set the result and
 * finish the activity.
 */
package net.garvitor.biqu.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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
import net.garvitor.biqu.main.R;
import net.garvitor.biqu.main.api.ApiClient;

import okhttp3.Response;

public class FlightCalendarActivity extends BaseActivity implements CalendarClickListener {
    public static final String EXTRA_DATE_SELECTED = "DATE_SELECTED";       //单日期选择
    public static final String EXTRA_DATE_SELECTED_LIST = "DATE_SELECTED_LIST";     //日期回传
    public static final String EXTRA_DATE_O3D = "DATE_O3D";
    public static final String EXTRA_DATE_D3D = "DATE_D3D";
    /**
     * When this boolean extra is absent, it defaults to false and no price request is made.
     */
    public static final String EXTRA_IS_GET_PRICEMAP = "KEY_IS_GET_PRICEMAP";
    private MyCalendarView calendarView;

    private DatePickerParam datePickerParam;

    private String departureCity,arrivalCity;
    /**
     * Recreated on every addLeftView call, so prices from an earlier request are not kept.
     */
    private HashMap<String, String> priceMap;
    private boolean isGetPriceMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_view);
        setTitleText("日历");
        calendarView = (MyCalendarView) findViewById(R.id.myCalendar);
        calendarView.setCalendarClickListener(this);

        departureCity = getIntent().getStringExtra(EXTRA_DATE_O3D) ;
        arrivalCity = getIntent().getStringExtra(EXTRA_DATE_D3D) ;
        isGetPriceMap = getIntent().getBooleanExtra(EXTRA_IS_GET_PRICEMAP,false);
        // Read under its own key, not through one of the constants above.
        datePickerParam = (DatePickerParam) getIntent().getSerializableExtra("FlightDatePickerParam");

        if (isGetPriceMap) {
            addLeftView();
        }

        calendarView.setMapHoliday(HolidayProvider.getHolidayMap());
        calendarView.setDatePickerParam(datePickerParam);
        calendarView.refresh();
    }


    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(this);
    }

    @Override
    public String getPageName() {
        return "rqxz";
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this);
    }

    /**
     * Puts the date into the Intent that launched this activity and returns that, so the caller
     * gets its own extras back along with the selected date.
     */
    @Override
    public void onDateSelected(String date) {
        //默认传递一个日期过去
        setResult(Activity.RESULT_OK, getIntent().putExtra(EXTRA_DATE_SELECTED, date));
        finish();

    }

    @Override
    public void onDatesSelected(List<String> list) {
        //传递一个集合过去
        Intent intent = new Intent();
        // Copied into an ArrayList because Intent stores it as a Serializable, which the List type
        // alone is not.
        intent.putExtra(EXTRA_DATE_SELECTED_LIST, new ArrayList(list));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    //添加价格日历逻辑
    public void addLeftView() {

        priceMap = new HashMap<>();

        PriceCalendarRequest request = new PriceCalendarRequest();
        request.departure = departureCity;
        request.arrivals = arrivalCity;
        // The range runs from today to the same month and day one year later, both formatted as
        // yyyy-MM-dd. Because Calendar is lenient, a February 29 start rolls to March 1 of the
        // following year.
        request.start = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
        request.end = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");

        ApiClient.getPriceCalendar(this, request, new ResponseCallback<PriceCalendarResponse>() {

            @Override
            public void onSuccess(Response call, PriceCalendarResponse baseResponseBean) {
                // A null or empty map leaves the calendar without price data.
                if(FlightCalendarActivity.this != null && baseResponseBean!= null && baseResponseBean.getMap()!= null && baseResponseBean.getMap().size()>0){
                    String key;
                    String value;
                    for(Iterator iter=baseResponseBean.getMap().keySet().iterator();iter.hasNext();) {
                        key=(String)iter.next();
                        value=(String)baseResponseBean.getMap().get(key);
                        // Each key from the response is copied with its value into priceMap, and
                        // the map is handed to the calendar once after the loop.
                        priceMap.put(key,value);
                    }
                    calendarView.setPriceDataSource(priceMap);
                }
            }

            @Override
            public void onFailure(Response call, BaseResponse baseResponseBean) {

            }
        });

    }
}
