/*
 * Builds and immediately shows a full-screen popup with year, month and day wheels, and keeps the
 * chosen date in package-visible fields that its listener classes read and write. The constructor
 * stores the start date, shows the window and then calls setupWheels, which picks the year range
 * by mode, binds numeric adapters and attaches the confirm, cancel and change listeners. One
 * DateChangeListener rewrites year, month and day on every wheel move and trims the day wheel to
 * the month length from getDaysInMonth. Confirm dismisses and hands the stored date to
 * OnDateSelectedListener; cancel and clicks on the bare content view only dismiss.
 */
package com.ralvovo.common.picker;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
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
public class DatePopup {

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
     * Package-visible so OutsideTouchListener can check outside-touchability and dismiss the
     * window.
     */
    PopupWindow popupWindow;
    private String mode;
    private View contentView;
    private Button confirmButton;
    private Button cancelButton;
    private spinnerwheel.adapters.NumericWheelAdapter yearAdapter;
    private spinnerwheel.adapters.NumericWheelAdapter monthAdapter;
    /**
     * Package-visible because DateChangeListener resets its maximum whenever the year or month
     * wheel moves.
     */
    spinnerwheel.adapters.NumericWheelAdapter dayAdapter;
    /**
     * Null until setOnDateSelectedListener is called; ConfirmClickListener skips the callback
     * while it is null.
     */
    OnDateSelectedListener dateListener;

    /**
     * Month and day are taken as 1-based values, since setupWheels selects items month - 1 and day
     * - 1. The window is already visible before the wheels are configured.
     */
    public DatePopup(Activity activity, int year, int month, int day, String mode) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.activity = activity;
        this.mode = mode;
        // The layout must contain views with ids year, month, day, btn_ok and btn_off, which
        // setupWheels casts and uses.
        contentView = LayoutInflater.from(activity).inflate(R.layout.wheel_time_picker, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x8c000000));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The content fills the whole window, so clicks that reach the content view itself go to
        // this listener and close the popup.
        contentView.setOnClickListener(new OutsideTouchListener(this));
        KeyboardUtils.hideSoftInput(activity);
        // Anchored to the activity's decor view so the popup sits at the bottom of the activity
        // window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Current year, the upper bound for birth mode; the other branch of setupWheels replaces
        // it with 2099.
        maxYear = calendar.get(Calendar.YEAR);
        setupWheels();
    }

    /**
     * 设置滑轮
     */
    private void setupWheels() {
        // Birth mode offers years from 1920 to the current year; any other mode, null included,
        // offers the current year up to 2099.
        if ("birth".equals(mode) && !TextUtils.isEmpty(mode)) {
            minYear = 1920;
            // Each label is the zero-padded number followed by a localized suffix, e.g. %04d makes
            // 1990 print as four digits before the year string.
            yearAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, minYear, maxYear, "%04d" + activity.getString(R.string.year));
            monthAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, 1, 12, "%02d" + activity.getString(R.string.month));
            // The day wheel starts with the days of the given month and is trimmed again after
            // the year or month wheel moves.
            dayAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, 1, getDaysInMonth(year, month), "%02d" + activity.getString(R.string.days));
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            minYear = calendar.get(Calendar.YEAR);
            maxYear = 2099;
            yearAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, minYear, maxYear, "%04d" + activity.getString(R.string.year));
            monthAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, 1, 12, "%02d" + activity.getString(R.string.month));
            dayAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, 1, getDaysInMonth(year, month), "%02d" + activity.getString(R.string.days));
        }
        //获取滑轮对象
        yearWheel = (WheelVerticalView) contentView.findViewById(R.id.year);
        monthWheel = (WheelVerticalView) contentView.findViewById(R.id.month);
        dayWheel = (WheelVerticalView) contentView.findViewById(R.id.day);
        //设置滑轮选中样式
        yearWheel.setSelectionDivider(activity.getResources().getDrawable(R.drawable.divider_hor));
        monthWheel.setSelectionDivider(activity.getResources().getDrawable(R.drawable.divider_hor));
        dayWheel.setSelectionDivider(activity.getResources().getDrawable(R.drawable.divider_hor));
        //设置滑轮的adapter
        yearWheel.setViewAdapter(yearAdapter);
        monthWheel.setViewAdapter(monthAdapter);
        dayWheel.setViewAdapter(dayAdapter);
        //设置月和日滑轮的循环显示
        dayWheel.setCyclic(true);
        monthWheel.setCyclic(true);
        //设置当前日期的选择项
        yearWheel.setCurrentItem(year - minYear);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);
        //获取确定取消按钮对象
        confirmButton = (Button) contentView.findViewById(R.id.btn_ok);
        cancelButton = (Button) contentView.findViewById(R.id.btn_off);
        //设置确定取消按钮的点击事件
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        //给滑轮设置滑动监听只要一滑动就获取当前的年月日，并且解决不同月日的显示
        DateChangeListener wheelChangeListener = new DateChangeListener(this);
        yearWheel.addChangingListener(wheelChangeListener);
        monthWheel.addChangingListener(wheelChangeListener);
        dayWheel.addChangingListener(wheelChangeListener);
    }

    /**
     * Returns the day count of a 1-based month: month - 1 maps to Calendar's 0-based months, day 1
     * is set first so the current day cannot spill into the next month, and rolling DATE back from
     * day 1 wraps to the month's last day without changing month or year, e.g. year 2024, month 2
     * gives 29.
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
        this.dateListener = listener;
    }

    /**
     * 设置年的范围
     */
    public void setYearRange(int maxYear, int minYear) {
        // Applied only when maxYear is strictly greater than minYear, with the maximum passed
        // first. Example: stored year 2030 with range 1950..2020 becomes 2020, shown as item 70.
        if (maxYear > minYear) {
            this.maxYear = maxYear;
            this.minYear = minYear;
            // Changes the adapter, keeps the stored year inside the range and reselects it.
            yearAdapter.setMaxValue(maxYear);
            yearAdapter.setMinValue(minYear);
            year = Math.max(minYear, Math.min(maxYear, year));
            yearWheel.setCurrentItem(year - minYear);
        }
    }

    /**
     * 设置确定监听
     */
    public void setOnConfirmClickListener(View.OnClickListener onClickListener) {
        // Replaces the ConfirmClickListener set in setupWheels, so confirming then neither
        // dismisses the popup nor calls OnDateSelectedListener unless the new listener does so.
        confirmButton.setOnClickListener(onClickListener);
    }

    /**
     * Returns the constructor value until a wheel moves or setYearRange clamps it.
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
     * Also called by the confirm, cancel and outside-click handlers.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }
}
