/*
 * Shows a full-screen popup with only year and month wheels and keeps the selected year and month
 * in package-visible fields. The constructor stores the start values, shows the window and then
 * calls setupWheels, which chooses the year range by mode, binds the adapters and attaches the
 * confirm and change listeners. MonthChangeListener rewrites year and month after every wheel
 * move, and MonthConfirmClickListener dismisses the window and passes them to
 * OnMonthSelectedListener. Clicks on the bare content view close the popup through
 * MonthOutsideTouchListener, and no cancel handler is attached.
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

public class MonthPopup {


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
     * 当前年
     */
    int year;
    /**
     * 当前月
     */
    int month;
    /**
     * 月滑轮
     */
    WheelVerticalView monthWheel;
    /**
     * 年滑轮
     */
    WheelVerticalView yearWheel;

    /**
     * Package-visible so MonthOutsideTouchListener can test outside-touchability and dismiss the
     * window.
     */
    PopupWindow popupWindow;
    private String mode;
    private View contentView;
    private Button confirmButton;
    private spinnerwheel.adapters.NumericWheelAdapter yearAdapter;
    private spinnerwheel.adapters.NumericWheelAdapter monthAdapter;
    /**
     * Stays null until setOnMonthSelectedListener is called; the confirm handler skips the
     * callback while it is null.
     */
    OnMonthSelectedListener monthListener;

    /**
     * Month is 1-based, as setupWheels selects item month - 1; the window is already visible
     * before the wheels are configured.
     */
    public MonthPopup(Activity activity, int year, int month, String mode) {
        this.month = month;
        this.year = year;
        this.activity = activity;
        this.mode = mode;
        // The month layout must hold views with ids year, month and btn_ok.
        contentView = LayoutInflater.from(activity).inflate(R.layout.wheel_month_picker, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x8c000000));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The content fills the window, so clicks reaching the content view itself close the
        // popup.
        contentView.setOnClickListener(new MonthOutsideTouchListener(this));
        KeyboardUtils.hideSoftInput(activity);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Current year, the upper bound of the birth range; the non-birth branch overwrites it
        // with 2099.
        maxYear = calendar.get(Calendar.YEAR);
        setupWheels();
    }

    private void setupWheels() {
        // Birth mode offers 1920 to the current year; any other mode, null included, offers the
        // current year to 2099.
        if ("birth".equals(mode) && !TextUtils.isEmpty(mode)) {
            minYear = 1920;
            yearAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, minYear, maxYear, "%04d" + activity.getString(R.string.year));
            monthAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, 1, 12, "%02d" + activity.getString(R.string.month));
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            minYear = calendar.get(Calendar.YEAR);
            maxYear = 2099;
            yearAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, minYear, maxYear, "%04d" + activity.getString(R.string.year));
            monthAdapter = new spinnerwheel.adapters.NumericWheelAdapter(activity, 1, 12, "%02d" + activity.getString(R.string.month));
        }
        yearWheel = (WheelVerticalView) contentView.findViewById(R.id.year);
        monthWheel = (WheelVerticalView) contentView.findViewById(R.id.month);
        yearWheel.setSelectionDivider(activity.getResources().getDrawable(R.drawable.divider_hor));
        monthWheel.setSelectionDivider(activity.getResources().getDrawable(R.drawable.divider_hor));
        yearWheel.setViewAdapter(yearAdapter);
        monthWheel.setViewAdapter(monthAdapter);
        // Only the month wheel wraps around; the year wheel stops at both ends.
        monthWheel.setCyclic(true);
        // Selection is an offset from the range start: in birth mode, year 1985 is item 65 and
        // month 7 is item 6.
        yearWheel.setCurrentItem(year - minYear);
        monthWheel.setCurrentItem(month - 1);

        confirmButton = (Button) contentView.findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(new MonthConfirmClickListener(this));
        // Attached after the initial selection, so year and month keep the constructor values
        // until a wheel moves.
        MonthChangeListener wheelChangeListener = new MonthChangeListener(this);
        yearWheel.addChangingListener(wheelChangeListener);
        monthWheel.addChangingListener(wheelChangeListener);
    }

    private int getDaysInMonth(int year, int month) {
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
    public interface OnMonthSelectedListener {
        /**
         * 当确定选择年月
         */
        void onMonthSelected(int year, int month);
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener listener) {
        this.monthListener = listener;
    }

    /**
     * Applied only when maxYear exceeds minYear, with the maximum passed first. The current item
     * index is kept, capped at the last index, and the year is derived from it: item 5 with range
     * 2000..2003 becomes item 3 and year 2003.
     */
    public void setYearRange(int maxYear, int minYear) {
        if (maxYear > minYear) {
            this.maxYear = maxYear;
            this.minYear = minYear;
            yearAdapter.setMaxValue(maxYear);
            yearAdapter.setMinValue(minYear);
            int item = Math.min(yearWheel.getCurrentItem(), maxYear - minYear);
            yearWheel.setCurrentItem(item);
            year = minYear + item;
        }
    }

    /**
     * Replaces MonthConfirmClickListener, so confirming then no longer dismisses the popup or
     * calls OnMonthSelectedListener unless the new listener does so.
     */
    public void setOnConfirmClickListener(View.OnClickListener onClickListener) {
        confirmButton.setOnClickListener(onClickListener);
    }

    /**
     * Updated by MonthChangeListener and setYearRange; before either runs, it is the constructor
     * value.
     */
    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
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
     * Also used by the confirm and outside-click handlers.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }
}
