/*
 * Lets the user pick one travel date, or a departure and return pair, on a calendar that shows
 * fares per day, and returns the choice to the caller as yyyy-MM-dd extras. onCreate reads the
 * current date, an optional earliest date, a fare JSON object and a return-mode flag from the
 * Intent, fills the date-to-fare map and sets up the picker. The listener returns one date at
 * once, or in return mode rebuilds the picker from the first pick and returns both dates after the
 * second. Resume and pause are reported to the Umeng analytics agent.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.timessquare.CalendarPickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.garvitor.biqu.R;
import net.garvitor.biqu.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarActivity extends BaseActivity {

    public static final String DATE_CURRENT_SELECTED = "DATE_CURRENT_SELECTED";
    public static final String DATE_MIN_SELECTED = "DATE_MIN_SELECTED";
    public static final String CALENDAR_FLIGHT_PRICE_ARRAY = "CALENDAR_FLIGHT_PRICE_ARRAY";
    /**
     * 选择时候的时间
     */
    public static final String DATE_SELECTED = "DATE_SELECTED";
    public static final String DATE_SELECT_FOR_RETURN = "DATE_SELECT_FOR_RETURN";
    public static final String IS_DATE_SELECT_FOR_RETURN = "IS_DATE_SELECT_FOR_RETURN";
    @InjectView(R.id.tv_date_tips)
    TextView tvDateTips;
    private CalendarPickerView calendarPickerView;

    /**
     * Fare text per day, handed to every init call of the picker so that its cells can show
     * prices.
     */
    private Map<Date, String> priceDataSource = new HashMap<Date, String>();
    private Date firstSelectedDate = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ButterKnife.inject(this);
        Date current = DateUtils.parseDate(getIntent().getStringExtra(DATE_CURRENT_SELECTED), "yyyy-MM-dd");
        Date minDate = DateUtils.parseDate(getIntent().getStringExtra(DATE_MIN_SELECTED), "yyyy-MM-dd");
        String data = getIntent().getStringExtra(CALENDAR_FLIGHT_PRICE_ARRAY);

        //解析航班的价格信息
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject != null) {
                    // Each key is parsed as a yyyy-MM-dd date; keys that do not parse are skipped,
                    // and each value is read with getString.
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String str = it.next();
                        Date date = DateUtils.parseDate(str, "yyyy-MM-dd");
                        if (date != null) {
                            priceDataSource.put(date, jsonObject.getString(str));
                        }
                    }
                }

            } catch (JSONException e) {
                // A malformed fare object is only logged; the calendar still opens, with the fares
                // parsed before the error or with none.
                e.printStackTrace();
            }

        }


        if (current == null) {
            current = new Date();
        }
        calendarPickerView = (CalendarPickerView) findViewById(R.id.calendar_view);

        // The range ends twelve months after minDate when one is given, or else twelve months
        // after now; a minDate on the 10th of a month gives an end on the 10th of that month a
        // year later.
        Calendar c = Calendar.getInstance();
        if (minDate!=null)
        {
            c.setTime(minDate);
            tvDateTips.setText("请选择返程日期");
        }
        c.add(Calendar.MONTH, 12);

        final boolean flag = getIntent().getBooleanExtra(IS_DATE_SELECT_FOR_RETURN, false);
        // Outside return mode, a minDate opens the calendar at that date with nothing preselected;
        // otherwise it starts today with the current date preselected. Return mode starts today in
        // MULTIPLE mode.
        if (!flag) {
            if (minDate != null) {
                calendarPickerView.init(minDate, c.getTime(),priceDataSource)
                        .inMode(CalendarPickerView.SelectionMode.SINGLE);
            } else {
                calendarPickerView.init(new Date(), c.getTime(), priceDataSource)
                        .inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(current);
            }


        } else {
            calendarPickerView.init(new Date(), c.getTime(), priceDataSource)
                    .inMode(CalendarPickerView.SelectionMode.MULTIPLE);
        }

        setTitleText("选择日期");
        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                if (flag) {


                    // Second pick in return mode: the stored first date goes out as the departure,
                    // this date as the return, and the activity closes.
                    if (firstSelectedDate!=null) {
                        Intent intent = new Intent();
                        intent.putExtra(DATE_SELECTED, DateUtils.formatDate(firstSelectedDate, "yyyy-MM-dd"));
                        intent.putExtra(DATE_SELECT_FOR_RETURN, DateUtils.formatDate(date, "yyyy-MM-dd"));
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    else {
                        // First pick: the picker is rebuilt to start at the chosen date and end
                        // twelve months from today, in SINGLE mode, so the return cannot fall
                        // before the departure; the date is kept and the view scrolls to it.
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.MONTH, 12);

                        calendarPickerView.init(date, c.getTime(), priceDataSource)
                                .inMode(CalendarPickerView.SelectionMode.SINGLE);

                        firstSelectedDate=date;
                        calendarPickerView.scrollToDate(date);
                        tvDateTips.setText("请选择返程日期");
                    }


                } else {
                    Intent intent = new Intent();
                    intent.putExtra(DATE_SELECTED, DateUtils.formatDate(date, "yyyy-MM-dd"));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onDateUnselected(Date date) {
                // Unselecting a day in return mode returns that same day as both the departure and
                // the return.
                if (flag) {
                    Intent intent = new Intent();
                    intent.putExtra(DATE_SELECTED, DateUtils.formatDate(date, "yyyy-MM-dd"));
                    intent.putExtra(DATE_SELECT_FOR_RETURN, DateUtils.formatDate(date, "yyyy-MM-dd"));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
