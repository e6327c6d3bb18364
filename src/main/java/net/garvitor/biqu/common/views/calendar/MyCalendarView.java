/*
 * Shows a flight date picker as a scrolling list of months, each a grid of days carrying price,
 * holiday name, badge and state flags, and reports the picked dates to a CalendarClickListener.
 * The caller sets the param and holiday map, then calls refresh, which builds the months from the
 * start date to a year past it. Each day is marked as disabled, selected, depart, return or today,
 * and the positions of the depart and return days are stored in selectedIndexes. Clicks come back
 * through OnDayClickListener, and onDayClick uses those stored positions to clear the old choice
 * before it marks the new one.
 */
package net.garvitor.biqu.common.views.calendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.garvitor.biqu.common.R;
import net.garvitor.biqu.common.bean.Holiday;
import net.garvitor.biqu.common.listener.CalendarClickListener;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.DateUtils;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.views.view.AmazingListView;

/**
 * 自定义机票日历
 */

public class MyCalendarView extends RelativeLayout implements OnDayClickListener {
    /**
     * Positions of the marked days: [0] and [2] hold the depart month's index in the adapter and
     * the day's index within that month, and [1] and [3] hold the same for return. They stay 0,
     * the first day of the first month, when no built day matches, and onDayClick reads them to
     * find the previous choice.
     */
    private final int[] selectedIndexes = new int[4];
    private HashMap<String, String> priceMap = null;
    /**
     * Produces the holiday map keys, so holiday entries must be keyed as yyyy-MM-dd to be found.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private Context context;
    private Calendar departDate;
    private Calendar returnDate;
    private TextView dateTipsView;
    private AmazingListView listView;
    /**
     * These sizes are static, so all instances share them and the most recently constructed view
     * sets them; getDayBounds reads dayWidth.
     */
    public static float screenWidth = 0;
    public static float dayWidth = 0;
    public static float rowHeight = 0;
    private CalendarAdapter calendarAdapter;
    /**
     * Grows by one on each range-mode click and is never cleared here, so only the first click
     * after construction takes the depart path.
     */
    private List<String> selectedDates = new ArrayList<String>();
    private HashMap<String, Holiday> holidayMap = null;
    private DatePickerParam datePickerParam;

    public CalendarClickListener calendarClickListener;

    private static final String DEPART_HINT = "请选择去程日期";
    private static final String RETURN_HINT = "请选择返程日期";

    /**
     * Only the one- and two-argument constructors inflate the layout and create the adapter and
     * list. The others leave those fields null.
     */
    public MyCalendarView(Context context) {
        this(context, null);
    }

    public MyCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.calendar_flight, this, true);

        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        Point p = DisplayUtils.getScreenSize((Activity) context);
        screenWidth = p.x;
        // One column is a seventh of the screen width, for example 1080 / 7 ≈ 154.29 pixels.
        dayWidth = p.x / 7f;
        // p.y / 13 is integer division done before the result is widened to float, so a height of
        // 1920 gives 147 rather than 147.69.
        rowHeight = p.y / 13;

        calendarAdapter = new CalendarAdapter();
        listView = (AmazingListView) findViewById(R.id.alv);
        dateTipsView = (TextView) findViewById(R.id.tv_date_tips);
        listView.setPinnedHeaderView(LayoutInflater.from(context).inflate(R.layout.calendar_item_header2, listView, false));
        listView.setDivider(null);
        listView.setAdapter(calendarAdapter);

    }

    public MyCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public MyCalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCalendarClickListener(CalendarClickListener l) {
        this.calendarClickListener = l;
    }

    public void setMapHoliday(HashMap<String, Holiday> holidayMap) {
        this.holidayMap = holidayMap;
    }

    /**
     * Stores the map for later builds and also writes prices into the days that are already built.
     */
    public void setPriceDataSource(HashMap<String, String> priceMap) {
        this.priceMap = priceMap;
        /*把价格填充到日历数据源 calendarAdapter.months*/
        for (CalendarMonth cal : calendarAdapter.months) {
            for (CalendarDay cad : cal.days) {
                String price = priceMap.get(DateUtils.formatDate(cad.date, "yyyy-MM-dd"));
                //机票价格 HashMap<String,String>
                //cad.date 格式化 yyyy-MM-dd
                if (price != null) {
                    cad.price = price;//价格填充
                }
            }
            cal.notifyDataChanged();
        }

    }

    public void setDatePickerParam(DatePickerParam param) {
        datePickerParam = param;
        // A null param, or a null date string in it, leaves any earlier parsed departDate or
        // returnDate in place.
        if (param != null) {
            if (param.departDate != null) {
                departDate = DateUtils.parseCalendar(param.departDate, "yyyy-MM-dd");
            }
            if (param.returnDate != null) {
                returnDate = DateUtils.parseCalendar(param.returnDate, "yyyy-MM-dd");
            }
        }
    }

    /**
     * Rebuilds every month from scratch, so the param and holiday map must be set before this
     * call.
     */
    public void refresh() {
        buildCalendar(context);
    }

    private void buildCalendar(Context context) {
        Calendar currentDate;

        if (datePickerParam != null && datePickerParam.startDate != null) {
            // Cloned because the loop below moves currentDate forward in place, which would
            // otherwise change the caller's start date.
            currentDate = (Calendar) datePickerParam.startDate.clone();
        } else {
            currentDate = DateUtils.getToday();
        }
        // Field 5 is Calendar.DATE, the day of the month. Starting on day 10 gives 375 iterations
        // from day 1, so the last day built is 365 days after the start date.
        int numOfDays = currentDate.get(5) + 365;
        currentDate.set(Calendar.DAY_OF_MONTH, 1);//月
        int row = 0;
        int col = 0;

        Calendar today = DateUtils.getToday();
        List<CalendarDay> daysList = null;
        // Clearing first means a repeated refresh replaces the months instead of appending a
        // second year.
        calendarAdapter.months.clear();

        for (int i = 0; i < numOfDays; i++) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and getDayBounds uses it
            // directly as the column.
            col = currentDate.get(Calendar.DAY_OF_WEEK);
            if (currentDate.get(Calendar.DAY_OF_MONTH) == 1) {
                daysList = new ArrayList<CalendarDay>();
                calendarAdapter.months.add(new CalendarMonth(context, DateUtils.formatDate(currentDate, "MM月 yyyy"), daysList, this));
                row = 0;
            } else if (col == Calendar.SUNDAY) {//周日
                row++;
            }

            // The date is cloned so that each day keeps its own date while currentDate keeps
            // advancing.
            CalendarDay cad = new CalendarDay(getDayBounds(col, row * CalendarDay.dayHeight), (Calendar) currentDate.clone());
            CalendarDay.screenWidth = DisplayUtils.getScreenSize((Activity) context).x;//屏幕宽度

            Holiday holiday = null;
            //1 查找当天的节假日数据
            if (holidayMap != null) {
                String key = dateFormat.format(currentDate.getTime());
                if (holidayMap.containsKey(key)) {
                    holiday = holidayMap.get(key);
                }
                //2 节假日名称
                cad.setHolidayName(getHolidayName(holiday));
                //3 休息日角标"休"
                if (isRestDay(holiday)) {
                    cad.addFlag(64);
                }
                //4 工作日角标"班"
                if (isWorkDay(holiday)) {
                    cad.addFlag(128);
                }
            }

            if (priceMap != null) {
                // The lookup result is passed on as is, null for dates without a price.
                cad.setPrice(priceMap.get(DateUtils.formatDate(cad.date, "yyyy-MM-dd")));
            }
            // 标记：2 不可选，32 选中，256 去程，512 返程
            if (datePickerParam != null) {
                if (datePickerParam.isRoundTrip) {
                    if (DateUtils.compareDay(currentDate, departDate) == 0) {
                        cad.addFlag(32);
                        cad.addFlag(256);
                        // daysList.size() is read before this day is added, so it equals the index
                        // the day will get.
                        selectedIndexes[0] = calendarAdapter.months.size() - 1;
                        selectedIndexes[2] = daysList.size();
                    }
                    if (DateUtils.compareDay(currentDate, returnDate) == 0) {
                        cad.addFlag(32);
                        cad.addFlag(512);
                        selectedIndexes[1] = calendarAdapter.months.size() - 1;
                        selectedIndexes[3] = daysList.size();
                    }

                    if (datePickerParam.isDepart) {//选择去程
                        // In depart mode, a compareDay result of -1 against today marks earlier
                        // days as not selectable unless past dates are allowed.
                        if (DateUtils.compareDay(currentDate, DateUtils.getToday()) == -1 && !datePickerParam.allowPastDates) {
                            cad.addFlag(2);
                        }
                        dateTipsView.setText(DEPART_HINT);
                        // Without a depart date no day is marked selected; every day is still
                        // built.
                        if (datePickerParam.departDate != null && (DateUtils.compareDay(currentDate, departDate) == 0 || DateUtils.compareDay(currentDate, returnDate) == 0)) {
                            cad.addFlag(32);
                        }
                    } else {
                        // In return mode the limit is the depart date instead, so no return day
                        // can be picked before the outbound flight.
                        if (DateUtils.compareDay(currentDate, departDate) == -1 && !datePickerParam.allowPastDates) {
                            cad.addFlag(2);
                        }
                        dateTipsView.setText(RETURN_HINT);
                        if (DateUtils.compareDay(currentDate, returnDate) == 0 || DateUtils.compareDay(currentDate, departDate) == 0) {
                            cad.addFlag(32);
                        }
                    }
                } else {
                    // On a one-way trip every day carries the depart flag, and only the selected
                    // flag distinguishes the chosen day.
                    cad.addFlag(256);

                    if (DateUtils.compareDay(currentDate, DateUtils.getToday()) == -1 && !datePickerParam.allowPastDates) {
                        cad.addFlag(2);
                    }

                    if (datePickerParam.isDepart) {
                        dateTipsView.setText(DEPART_HINT);
                    } else {
                        // Return mode on a one-way trip applies both limits, today and the depart
                        // date.
                        if (DateUtils.compareDay(currentDate, departDate) == -1 && !datePickerParam.allowPastDates) {
                            cad.addFlag(2);
                        }
                        dateTipsView.setText(RETURN_HINT);
                    }

                    if (datePickerParam.departDate != null && DateUtils.compareDay(currentDate, departDate) == 0) {
                        cad.addFlag(32);
                        selectedIndexes[0] = calendarAdapter.months.size() - 1;
                        selectedIndexes[2] = daysList.size();
                    }

                    // 只有列表中的日期可选，其余日期设置为无效
                    List<String> availableDays = datePickerParam.availableDates;
                    // With a non-empty list, every day is first disabled and then re-enabled if it
                    // matches a listed date; a list holding two dates leaves exactly those two
                    // selectable.
                    if (!CommonUtils.isEmpty(availableDays)) {
                        cad.addFlag(2);
                        for (String date : availableDays) {
                            if (DateUtils.compareDay(currentDate, DateUtils.parseDate(date)) == 0) {
                                cad.removeFlag(2);
                            }
                        }
                    }
                }
            }

            if (DateUtils.compareDay(currentDate, today) == 0) {
                cad.addFlag(16);//今天
            }

            // Every day starts in state 0; onDayClick later sets states 2 and 3.
            cad.setState(0);
            daysList.add(cad);
            currentDate.add(Calendar.DATE, 1);

        }

        // Scrolls to the depart month, or to the return month when a return date is being picked
        // on a round trip.
        if (datePickerParam != null) {
            if (datePickerParam.isDepart || !datePickerParam.isRoundTrip) {
                listView.setSelection(selectedIndexes[0]);
            } else {
                listView.setSelection(selectedIndexes[1]);
            }
        } else {
            listView.setSelection(selectedIndexes[0]);
        }

    }

    /**
     * 根据列数求出日期位置
     *
     * @param dayColumn 列数
     * @param top       顶部坐标
     * @return 边界
     */
    public RectF getDayBounds(int dayColumn, float top) {
        // Columns start at 1 for Sunday, so the left edge is one column earlier. For example, with
        // dayWidth 150, column 4 spans from 450 to 600.
        float leftX = dayColumn - 1;
        float rightX = dayColumn;

        float left = dayWidth * leftX;
        float right = dayWidth * rightX;
        return new RectF(left, top, right, top + CalendarDay.dayHeight);
    }

    @Override
    public void onDayTouchUp(CalendarMonth calendar, CalendarDay cd) {
    }


    @Override
    public void onDayLongClick(CalendarMonth calendar, CalendarDay cd) {
        return;

    }

    // 获取节假日名称
    private String getHolidayName(Holiday holiday) {
        if (holiday == null || holiday.getName().isEmpty()) {
            return "";
        } else {
            return holiday.getName();
        }
    }

    //休息
    private boolean isRestDay(Holiday holiday) {
        if (holiday != null) {
            if (holiday.getBadge().equals("休")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    //工作日
    private boolean isWorkDay(Holiday holiday) {
        if (holiday != null) {
            if (holiday.getBadge().equals("班")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onDayClick(CalendarMonth calendar, CalendarDay cd) {
        // A blocked day shows disabledTip and returns before any flag or state changes.
        if (datePickerParam != null) {
            if (datePickerParam.disableToday && DateUtils.compareDay(cd.date, DateUtils.getToday()) == 0) {
                Toast.makeText(context, datePickerParam.disabledTip, Toast.LENGTH_SHORT).show();
                return;
            } else if (datePickerParam.disableDepartDate && DateUtils.compareDay(cd.date, departDate) == 0) {
                Toast.makeText(context, datePickerParam.disabledTip, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The clicked day is marked before the old selection is looked up, so clicking the already
        // selected day keeps it selected.
        cd.setState(2);
        cd.addFlag(32);

        // These lookups rely on selectedIndexes from the last build and are not updated by the
        // click.
        CalendarMonth departMonth = calendarAdapter.months.get(selectedIndexes[0]);
        CalendarMonth returnMonth = calendarAdapter.months.get(selectedIndexes[1]);
        CalendarDay departDay = departMonth.days.get(selectedIndexes[2]);
        CalendarDay returnDay = returnMonth.days.get(selectedIndexes[3]);

        boolean isSameAsDepartDate = DateUtils.compareDay(departDay.date, cd.date) == 0 ? true : false;
        boolean isSameAsReturnDate = DateUtils.compareDay(returnDay.date, cd.date) == 0 ? true : false;
        // Without a param a click picks a single depart date, as the build marks none.
        if (datePickerParam != null && datePickerParam.selectRange) {
            selectedDates.add(DateUtils.formatDate(cd.date, "yyyy-MM-dd"));
            // The first range click fixes the depart day, disables every earlier day across all
            // months unless past dates are allowed, and refreshes each month.
            if (selectedDates.size() == 1) {
                for (CalendarMonth calendarMonth : calendarAdapter.months) {
                    for (CalendarDay cDay : calendarMonth.days) {
                        if (DateUtils.compareDay(cDay.date, cd.date) == -1 && !datePickerParam.allowPastDates) {
                            cDay.addFlag(2);
                            cDay.setState(3);
                        }
                    }
                    calendarMonth.notifyDataChanged();
                }

                // The old depart day is moved to state 3 only when it differs from the new one.
                if (!isSameAsDepartDate) {
                    departDay.setState(3);
                }
                cd.addFlag(256);
                dateTipsView.setText(RETURN_HINT);
            } else {
                // Any click after the first takes this path, marks the return day and hands the
                // whole selectedDates list to the listener, which must already be set.
                if (!isSameAsReturnDate) {
                    returnDay.setState(3);
                }
                cd.addFlag(512);
                returnMonth.notifyDataChanged();
                calendar.notifyDataChanged();
                calendarClickListener.onDatesSelected(selectedDates);
            }
        } else {
            // With no param, or in depart mode, the click replaces the depart day; otherwise it
            // replaces the return day.
            if (datePickerParam == null || datePickerParam.isDepart) {
                if (!isSameAsDepartDate) {
                    departDay.setState(3);
                }
                cd.addFlag(256);
            } else {
                if (!isSameAsReturnDate) {
                    returnDay.setState(3);
                }
                cd.addFlag(512);
            }

            // All months are refreshed because the old and new selections can lie in different
            // months.
            for (CalendarMonth calendarMonth : calendarAdapter.months) {
                calendarMonth.notifyDataChanged();
            }
            // Reports the single date as yyyy-MM-dd; calendarClickListener must be set before any
            // click reaches here.
            calendarClickListener.onDateSelected(DateUtils.formatDate(cd.date, "yyyy-MM-dd"));
        }
    }
}
