/*
 * Builds a scrollable calendar, one section per month, for picking a flight departure or return
 * date, and returns the chosen day to the caller. onCreate reads the picker parameters, loads
 * holidays, requests fares, attaches the adapter and calls buildCalendar. buildCalendar fills
 * adapter.items with CalendarViews and records in selectedPositions where the preselected days
 * sit. onDayClick uses those positions to clear the old selection, then finishes with the tapped
 * date as a yyyy-MM-dd string. applyFares copies prices from dateFares into the cells by formatted
 * date.
 */
package net.garvitor.biqu.activity;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.CalendarSectionAdapter;
import net.garvitor.biqu.common.bean.Holiday;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.response.GetPriceCalendarResponse;
import net.garvitor.biqu.manager.HolidayManager;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.views.DatePickerParam;
import net.garvitor.biqu.views.FlightDatepickerParams;
import net.garvitor.biqu.views.Calendar.AmazingListView;
import net.garvitor.biqu.views.Calendar.CalendarView;
import net.garvitor.biqu.views.Calendar.DayActionListener;
import net.garvitor.biqu.views.Calendar.DayCell;

/**
 * 机票日历界面
 */
public class FlightCalendarActivity extends BaseActivity implements DayActionListener {

    private static final String HINT_SELECT_DEPART = "请选择去程日期";
    private static final String HINT_SELECT_RETURN = "请选择返程日期";
    private static final int MODE_NONE = 0;
    private static final int MODE_DEPART = 1;
    private static final int MODE_RETURN = 2;
    public static final String EXTRA_DATE_SELECTED = "DATE_SELECTED";
    /**
     * Cell geometry is shared statically and written in onCreate before buildCalendar needs it.
     */
    public static float screenWidth;
    public static float rowHeight;
    public static float dayWidth;
    private AmazingListView listView;
    private TextView tipsView;
    private boolean isSelectingDepart;
    private final CalendarSectionAdapter adapter = new CalendarSectionAdapter();
    /**
     * Index 0 is the month in adapter.items that holds the preselected day, index 1 is the
     * departure cell's index in that month's days, and index 2 is the return cell's index. Entries
     * that buildCalendar does not set stay 0.
     */
    private final int[] selectedPositions = new int[3];
    /**
     * Maps yyyy-MM-dd dates to fare text. loadPriceCalendar replaces it with an empty map, and
     * applyFares reads from it.
     */
    HashMap<String, String> dateFares = null;

    /**
     * Keyed by yyyy-MM-dd. It must be loaded before buildCalendar, because every built day calls
     * containsKey on it.
     */
    private HashMap<String, Holiday> holidays = null;

    private FlightDatepickerParams datepickerParam = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_flight);
        screenWidth = BiquUtils.getScreenSize(FlightCalendarActivity.this).x;
        // Seven columns share the screen width minus a 20dp margin. On a 1080px screen where 20dp
        // is 60px, that is (1080 - 60) / 7, about 145.7px per day.
        dayWidth = (BiquUtils.getScreenSize(FlightCalendarActivity.this).x - BiquUtils.dpToPx(this, 20.0F)) / 7.0F;
        rowHeight = BiquUtils.getScreenSize(this).y / 13;

        setTitleText("选择日期");

        listView = (AmazingListView) findViewById(R.id.alv);
        tipsView = (TextView) findViewById(R.id.tv_date_tips);

        Bundle b = getIntent().getBundleExtra("data");

        // The two lookups use keys that differ only in the case of the P. This one expects a
        // FlightDatepickerParams directly.
        datepickerParam = (FlightDatepickerParams) b.getSerializable("FlightDatepickerParam");
        // The flight-dynamics screens ask with their DatePickerParam under "FlightDatePickerParam".
        if (datepickerParam == null && b.getSerializable("FlightDatePickerParam") instanceof DatePickerParam) {
            datepickerParam = ((DatePickerParam) b.getSerializable("FlightDatePickerParam")).toCalendarParams();
        }
        // With no usable parameters the screen closes at once and none of the setup below runs.
        if (datepickerParam == null) {
            finish();
        } else {
            // Holidays are read before buildCalendar because each built day asks for its holiday
            // name and its rest or workday badge.
            holidays = HolidayManager.getInstance().getHolidayMap();


            // 拉取机票价格
            loadPriceCalendar();

            listView.setCacheColorHint(Color.TRANSPARENT);
            listView.setPinnedHeaderView(LayoutInflater.from(this).inflate(
                    R.layout.calendar_item_header2, listView, false));
            listView.setDivider(null);
            listView.setAdapter(adapter);

            // Must run before setSelection, since it fills selectedPositions[0] with the month to
            // scroll to. If no day matched, the list stays on the first month.
            buildCalendar();

            // 跳转
            listView.setSelection(selectedPositions[0]);

        }
    }

    /**
     * Walks day by day from the 1st of the departure month, appending a DayCell to the current
     * month's list and starting a new CalendarView on each 1st. Cell flags depend on holidays,
     * today, weekends and the single-day or range mode.
     */
    private void buildCalendar() {

        Calendar date = (Calendar) datepickerParam.departureDate.clone();
        // The walk starts on the 1st, so adding the day of the month makes it end dateType days
        // after departure. A departure on the 15th with dateType 180 gives 195 iterations, from
        // the 1st through departure plus 180 days.
        int count = datepickerParam.dateType + date.get(Calendar.DATE);

        // A round trip starts in the departure-picking branches; otherwise the return branches
        // run.
        isSelectingDepart = datepickerParam.isRoundTrip;

        date.set(Calendar.DATE, 1);

        ArrayList<DayCell> cells = null;
        int weekth = 0;
        Calendar today = DateUtils.getToday();

        for (int i = 0; i < count; i++) {

            int weekday = date.get(Calendar.DAY_OF_WEEK);

            // 判断是否是新的一月
            if (date.get(Calendar.DATE) == 1) {
                // The walk begins on day 1, so this branch runs on the first iteration and cells
                // is never null below.
                weekth = 0;
                cells = new ArrayList<>();
                adapter.items.add(new CalendarView(this, DateUtils.formatDate(date, "yyyy年MM月"), cells, this));
            } else {
                // Rows start on Sunday (DAY_OF_WEEK 1), so each Sunday after the 1st moves cells
                // to the next row.
                if (weekday == 1) {
                    weekth++;
                }
            }

            RectF position = getDayRect(weekday, weekth * DayCell.rowHeight);
            DayCell cell = new DayCell(position, (Calendar) date.clone(),
                    getHolidayName((Calendar) date.clone()));
            DayCell.screenWidth = BiquUtils.getScreenSize(FlightCalendarActivity.this).x;

            if (isRestDay(date)) {
                cell.addFlags(64);
            }

            if (isWorkday(date)) {
                cell.addFlags(128);
            }

            // Single-day mode flags the start date with 32 and 256 and the end date with 32 and
            // 512. It then flags and records cells according to which end is being picked.
            if (datepickerParam.isSingleDay) {

                if (DateUtils.compareDays(date, datepickerParam.startDate) == 0) {
                    cell.addFlags(32);
                    cell.addFlags(256);
                }

                if (DateUtils.compareDays(date, datepickerParam.endDate) == 0) {
                    cell.addFlags(32);
                    cell.addFlags(512);
                }

                // 去程
                if (isSelectingDepart) {

                    if (DateUtils.compareDays(date, DateUtils.getToday()) == -1) {
                        cell.addFlags(2);
                    }
                    tipsView.setText(HINT_SELECT_DEPART);

                    if (datepickerParam.startDate == null) {
                        break;
                    }

                    if (DateUtils.compareDays(date, datepickerParam.startDate) == 0) {
                        cell.addFlags(32);
                        // cells.size() is read before cells.add below, so it equals the index this
                        // cell will take in the month's list.
                        selectedPositions[0] = adapter.items.size() - 1;
                        selectedPositions[1] = cells.size();
                    }

                    if (DateUtils.compareDays(date, datepickerParam.endDate) == 0) {
                        cell.addFlags(32);
                    }

                }
                // 返程
                else {
                    // While the return day is being picked, flag 2 goes to days that compare as -1
                    // against startDate instead of against today.
                    if (DateUtils.compareDays(date, datepickerParam.startDate) == -1) {
                        cell.addFlags(2);
                    }
                    tipsView.setText(HINT_SELECT_RETURN);

                    if (DateUtils.compareDays(date, datepickerParam.endDate) == 0) {
                        cell.addFlags(32);
                        selectedPositions[0] = adapter.items.size() - 1;
                        selectedPositions[2] = cells.size();
                    }

                    if (DateUtils.compareDays(date, datepickerParam.startDate) == 0) {
                        cell.addFlags(32);
                    }
                }
            } else {
                // In range mode every day gets 256, and days that compare as -1 against today get
                // flag 2. The return branch also flags days that compare as -1 against startDate.
                cell.addFlags(256);

                if (DateUtils.compareDays(date, DateUtils.getToday()) == -1) {
                    cell.addFlags(2);
                }

                // 去程
                if (isSelectingDepart) {
                    tipsView.setText(HINT_SELECT_DEPART);
                } else {
                    if (DateUtils.compareDays(date, datepickerParam.startDate) == -1) {
                        cell.addFlags(2);
                    }
                    tipsView.setText(HINT_SELECT_RETURN);
                }

                if (datepickerParam.startDate == null) {
                    break;
                }

                if (DateUtils.compareDays(date, datepickerParam.startDate) == 0) {
                    cell.addFlags(32);
                    selectedPositions[0] = adapter.items.size() - 1;
                    selectedPositions[1] = cells.size();
                }
            }


            if (DateUtils.compareDays(date, today) == 0) {
                cell.addFlags(16);
            }

            if (weekday == 1 || weekday == 7) {
                cell.addFlags(1);
            }


            // Each cell starts at type 0. onDayClick later sets the tapped cell to 2 and the
            // previous selection to 3.
            cell.setType(0);
            cells.add(cell);
            date.add(Calendar.DATE, 1);
        }
    }

    /**
     * Resets the previously selected cell to type 3 using selectedPositions. In single-day mode
     * that is the departure or return index for the side being picked; in range mode it happens
     * only while picking departure. For editable params, rejectSameDayQuery can veto the choice;
     * otherwise the date is put under EXTRA_DATE_SELECTED in the launching intent and the screen
     * closes.
     */
    @Override
    public void onDayClick(CalendarView view, DayCell cell) {

        if (datepickerParam.isSingleDay) {
            CalendarView lastView = adapter.items.get(selectedPositions[0]);
            if (isSelectingDepart) {
                lastView.days.get(selectedPositions[1]).setType(3);
            } else {
                lastView.days.get(selectedPositions[2]).setType(3);
            }
        } else {
            // 将上次选中的去掉
            if (isSelectingDepart) {
                CalendarView lastView = adapter.items.get(selectedPositions[0]);
                lastView.days.get(selectedPositions[1]).setType(3);
            }
        }

        // 设置这次选中的
        cell.setType(2);
        view.refresh();

        boolean sameDayQuery = false;
        if (datepickerParam.isEditable) {
            sameDayQuery = BiquUtils.rejectSameDayQuery(this, DateUtils.formatDate(cell.date, "yyyy-MM-dd"));
        }

        if (!sameDayQuery) {
            setResult(RESULT_OK, getIntent().putExtra(EXTRA_DATE_SELECTED,
                    DateUtils.formatDate(cell.date, "yyyy-MM-dd")));
            finish();
        }
    }

    @Override
    public void onDayLongPress(CalendarView view, DayCell cell) {

    }

    @Override
    public void onDayCancel(CalendarView view, DayCell cell) {

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Returns the holiday name stored for the day's yyyy-MM-dd key, or an empty string when there
     * is no entry or its name is empty.
     */
    private String getHolidayName(Calendar calendar) {

        String name = "";

        // 从假期列表中获取排休信息
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(calendar.getTime());


        if (holidays.containsKey(date)) {
            Holiday holiday = holidays.get(date);

            if (!holiday.getName().isEmpty()) {
                name = holiday.getName();
            }
        }

        return name;
    }

    // 判断是否休假
    private boolean isRestDay(Calendar calendar) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(calendar.getTime());

        // True only when the day has an entry whose badge equals 休; such days get flag 64 in
        // buildCalendar.
        return holidays.containsKey(date) && holidays.get(date).getBadge().equals("休");

    }

    // 判断是否调休上班
    private boolean isWorkday(Calendar calendar) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(calendar.getTime());

        // Same lookup as isRestDay, but for the 班 badge; matching days get flag 128.
        return holidays.containsKey(date) && holidays.get(date).getBadge().equals("班");

    }

    /**
     * Clears dateFares, then builds the request: title as o3Code, subtitle as d3Code, isInternat
     * fixed to false, and today as the start date. The request is sent only when showTime is set;
     * otherwise dateFares stays empty.
     */
    public void loadPriceCalendar() {

        dateFares = new HashMap<>();

        EncryptedParams encryptedParams = new EncryptedParams();
        encryptedParams.addParam("o3Code", datepickerParam.title);
        encryptedParams.addParam("d3Code", datepickerParam.subtitle);
        encryptedParams.addParam("isInternat", "false");

        encryptedParams.addParam("start", DateUtils.formatDate(new Date(), "yyyy-MM-dd"));


        if (datepickerParam.showTime) {
            ApiClient.getInstance().getPriceCalendar(encryptedParams, new FlightCalendarCallback(this,
                    GetPriceCalendarResponse.class));
        }
    }

    /**
     * Looks up each cell's yyyy-MM-dd date in dateFares and stores any fare found as its price;
     * cells without a fare keep their current price. Every month view is refreshed.
     */
    final void applyFares() {

        for (CalendarView month : adapter.items) {

            for (DayCell cell : month.days) {
                String fare = dateFares.get(DateUtils.formatDate(cell.date, "yyyy-MM-dd"));

                if (fare != null) {
                    cell.price = fare;
                }
            }

            month.refresh();
        }
    }

    /**
     * Turns a weekday (1 for Sunday to 7 for Saturday) and a row top into a rectangle dayWidth
     * wide and DayCell.rowHeight tall. With dayWidth 100, weekday 3, top 100 and a row height of
     * 50, the result is left 200, right 300, top 100, bottom 150.
     */
    public RectF getDayRect(int weekday, float height) {
        float left = dayWidth * (weekday - 1);
        float right = dayWidth * (weekday);

        float top = height;
        float bottom = top + DayCell.rowHeight;
        return new RectF(left, top, right, bottom);
    }
}
