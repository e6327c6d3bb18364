/*
 * Shows a full-screen date popup with year, month and day wheels, set up with no background
 * drawable and no click handler on its content view. The constructor stores the start date, shows
 * the window and runs setupWheels, which picks the year range by mode and wires
 * PlainConfirmClickListener, PlainCancelClickListener and one shared PlainChangeListener. The
 * change listener keeps year, month and day in step with the wheels and trims the day wheel to the
 * month length given by getDaysInMonth. Confirm dismisses the window and passes the stored date to
 * OnDateSelectedListener, while cancel only dismisses.
 */
package com.ralvovo.common.picker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ralvovo.common.R;
import com.ralvovo.common.util.KeyboardUtils;

import java.util.Calendar;
import java.util.Date;

import spinnerwheel.WheelVerticalView;

/**
 * 日期选择PopupWindow，适用于选择生日
 * 三个Wheel分别对应年，月，日
 */
public class DatePopupPlain {

    /**
     * 最小的年份
     */
    int minYear;
    /**
     * 最大的年份
     */
    private int maxYear;
    /**
     * 活动对象
     */
    private Activity activity;
    /**
     * 当前天
     */
    int day;
    /**
     * 当前年
     */
    int year;
    /**
     * 当前月
     */
    int month;
    /**
     * 日滑轮
     */
    WheelVerticalView dayWheel;
    /**
     * 月滑轮
     */
    WheelVerticalView monthWheel;
    /**
     * 年滑轮
     */
    WheelVerticalView yearWheel;

    /**
     * Private here; the Plain listeners close it through dismiss().
     */
    private PopupWindow popupWindow;
    private String mode;
    private View contentView;
    private Button confirmButton;
    private spinnerwheel.adapters.NumericWheelAdapter yearAdapter;
    private spinnerwheel.adapters.NumericWheelAdapter monthAdapter;
    /**
     * Package-visible so PlainChangeListener can reset its upper bound when the year or month
     * changes.
     */
    spinnerwheel.adapters.NumericWheelAdapter dayAdapter;
    /**
     * Read by PlainConfirmClickListener, which calls it only when it is non-null.
     */
    OnDateSelectedListener listener;

    /**
     * Month and day must be 1-based, since setupWheels selects items month - 1 and day - 1. The
     * window is shown before the wheels are configured.
     */
    public DatePopupPlain(Activity activity, int year, int month, int day, String mode) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.activity = activity;
        this.mode = mode;
        // The layout must contain views with ids year, month, day, btn_ok and btn_off.
        contentView = LayoutInflater.from(activity).inflate(R.layout.wheel_time_picker, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        KeyboardUtils.hideSoftInput(activity);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Upper bound for birth mode; other modes replace it with 2099 in setupWheels.
        maxYear = calendar.get(Calendar.YEAR);
        setupWheels();
    }

    private void setupWheels() {
        // In birth mode years run from 1920 to the current year; otherwise, also for a null mode,
        // they run from the current year to 2099.
        if ("birth".equals(mode) && !TextUtils.isEmpty(mode)) {
            minYear = 1920;
            yearAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, minYear, maxYear, "%04d" + activity.getString(R.string.year));
            monthAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, 1, 12, "%02d" + activity.getString(R.string.month));
            // The day wheel starts with the days of the given month and is trimmed again after
            // the year or month wheel moves.
            dayAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, 1, getDaysInMonth(year, month), "%02d" + activity.getString(R.string.days));
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());//设置为当前时间
            minYear = calendar.get(Calendar.YEAR);
            maxYear = 2099;
            yearAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, minYear, maxYear, "%04d" + activity.getString(R.string.year));
            monthAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, 1, 12, "%02d" + activity.getString(R.string.month));
            // The day range starts at the length of the given month, e.g. 30 for April, and
            // PlainChangeListener adjusts it later.
            dayAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, 1, getDaysInMonth(year, month), "%02d" + activity.getString(R.string.days));
        }
        yearWheel = (WheelVerticalView) contentView.findViewById(R.id.year);
        monthWheel = (WheelVerticalView) contentView.findViewById(R.id.month);
        dayWheel = (WheelVerticalView) contentView.findViewById(R.id.day);
        yearWheel.setSelectionDivider(activity.getResources().getDrawable(R.drawable.divider_hor));
        monthWheel.setSelectionDivider(activity.getResources().getDrawable(R.drawable.divider_hor));
        dayWheel.setSelectionDivider(activity.getResources().getDrawable(R.drawable.divider_hor));
        yearWheel.setViewAdapter(yearAdapter);
        monthWheel.setViewAdapter(monthAdapter);
        dayWheel.setViewAdapter(dayAdapter);
        // Day and month wrap around; the year wheel does not.
        dayWheel.setCyclic(true);
        monthWheel.setCyclic(true);
        // Items are offsets from each range start, so in the default mode a start year equal to
        // the current year is item 0 and month 12 is item 11.
        yearWheel.setCurrentItem(year - minYear);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);
        confirmButton = (Button) contentView.findViewById(R.id.btn_ok);
        // The cancel button is only needed to attach its handler, so it stays a local variable.
        Button cancelButton = (Button) contentView.findViewById(R.id.btn_off);
        confirmButton.setOnClickListener(new PlainConfirmClickListener(this));
        cancelButton.setOnClickListener(new PlainCancelClickListener(this));
        // A single listener for all three wheels; it compares view ids to tell a day move from a
        // year or month move, and it only starts running after the initial selection above.
        PlainChangeListener wheelChangeListener = new PlainChangeListener(this);
        yearWheel.addChangingListener(wheelChangeListener);
        monthWheel.addChangingListener(wheelChangeListener);
        dayWheel.addChangingListener(wheelChangeListener);
    }

    /**
     * Computes the last day of a 1-based month: month - 1 maps to Calendar's 0-based months, day 1
     * is set so the current day cannot overflow, and rolling DATE down from 1 wraps to the last
     * day within the same month and year, e.g. 2023 and 2 gives 28.
     */
    final int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DATE, false);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 时间选择监听
     */
    public interface OnDateSelectedListener {
        /**
         * 当确定选择日期
         */
        void onDateSelected(int year, int month, int day);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置年的范围
     */
    public void setYearRange(int maxYear, int minYear) {
        // Runs only for maxYear > minYear, with the maximum passed first; the wheel is
        // repositioned from the stored year against the new minimum.
        if (maxYear > minYear) {
            this.maxYear = maxYear;
            this.minYear = minYear;
            yearAdapter.setMaxValue(maxYear);
            yearAdapter.setMinValue(minYear);
            yearWheel.setCurrentItem(year - minYear);
        }
    }

    /**
     * Replaces PlainConfirmClickListener; the new listener must dismiss the popup and report the
     * date itself if that is wanted.
     */
    public void setOnConfirmClickListener(View.OnClickListener onClickListener) {
        confirmButton.setOnClickListener(onClickListener);
    }

    /**
     * Holds the constructor value until PlainChangeListener first runs.
     */
    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * Also called by the confirm and cancel handlers.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }
}
