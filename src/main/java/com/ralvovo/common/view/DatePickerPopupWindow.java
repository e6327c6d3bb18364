/*
 * Shows a full-screen popup with year, month and day wheels as soon as it is constructed, and
 * hands the chosen date to a registered listener when OK is tapped. The constructor stores the
 * starting date, shows the window, records the current year, then builds the wheels. The tag picks
 * the year range: 1920 to the current year for "birth", and the current year to 2099 for anything
 * else. One listener on all three wheels caps the day wheel at the length of the chosen month and
 * copies the wheel positions into the year, 1-based month and day fields that the getters and the
 * OK callback read.
 */
package com.ralvovo.common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ralvovo.common.R;
import com.ralvovo.common.util.SystemUtils;

import java.util.Calendar;
import java.util.Date;

import spinnerwheel.AbstractWheel;
import spinnerwheel.OnWheelChangedListener;
import spinnerwheel.WheelVerticalView;
import spinnerwheel.adapters.NumericWheelAdapter;

public class DatePickerPopupWindow  {

    private Activity context;
    private WheelVerticalView dayWheel;
    private WheelVerticalView monthWheel;
    private WheelVerticalView yearWheel;

    private View view;

    private NumericWheelAdapter yearAdapter;
    private NumericWheelAdapter monthAdapter;
    private NumericWheelAdapter dayAdapter;
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private int maxYear;
    private int minYear;
    private OnDateSelectedListenr mListener;
    private Button okBtn;
    private PopupWindow popupWindow;
    /**
     * Only the value "birth" changes behaviour; any other value, including null, gets the range
     * that starts at the current year.
     */
    private String curentTag;

    /**
     * Month and day are 1-based and become wheel indexes by subtracting 1, and the year's index is
     * defaultYear minus minYear, so 1990 with the "birth" tag lands on item 70.
     */
    public DatePickerPopupWindow(Activity context, int defaultYear, int defaultMonth, int defaultDay, String tag) {
        this.currentDay = defaultDay;
        this.currentMonth = defaultMonth;
        this.currentYear = defaultYear;
        this.context = context;
        this.curentTag = tag;
        view = LayoutInflater.from(context).inflate(R.layout.wheel_date_picker, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Semi-transparent black
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x8c000000));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A click on the root view itself, not on a child that takes the click, dismisses the
        // popup; outside touch is enabled above, so the check passes.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isOutsideTouchable()) {
                    popupWindow.dismiss();
                }
            }
        });
        SystemUtils.hideIME(context);
        // The window is shown before the wheels are built, so it appears first and its content is
        // filled in on the same call.
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindow.update();

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Sets the upper year bound used by the "birth" range; the other branch of initWheelView
        // overwrites it with 2099.
        maxYear = c.get(Calendar.YEAR);
        initWheelView();
    }

    private void initWheelView() {
        if ("birth".equals(curentTag) && !TextUtils.isEmpty(curentTag)) {   //设置出生年月日
            minYear = 1920;       //最小的1920
            // Years are padded to four digits and months and days to two, followed by a localized
            // suffix, so month 3 shows as "03" plus the month string.
            yearAdapter = new NumericWheelAdapter(context, minYear, maxYear, "%04d" + context.getString(R.string.year));
            monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d" + context.getString(R.string.month));
            dayAdapter = new NumericWheelAdapter(context, 1, 31, "%02d" + context.getString(R.string.days));
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            minYear = c.get(Calendar.YEAR);   //最小值为当年
            maxYear = 2099;
            yearAdapter = new NumericWheelAdapter(context, minYear, maxYear, "%04d" + context.getString(R.string.year));
            monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d" + context.getString(R.string.month));
            dayAdapter = new NumericWheelAdapter(context, 1, 31, "%02d" + context.getString(R.string.days));
        }

        yearWheel = (WheelVerticalView) view.findViewById(R.id.year);
        monthWheel = (WheelVerticalView) view.findViewById(R.id.month);
        dayWheel = (WheelVerticalView) view.findViewById(R.id.day);
        yearWheel.setSelectionDivider(context.getResources().getDrawable(R.drawable.divider_hor));
        monthWheel.setSelectionDivider(context.getResources().getDrawable(R.drawable.divider_hor));
        dayWheel.setSelectionDivider(context.getResources().getDrawable(R.drawable.divider_hor));
        yearWheel.setViewAdapter(yearAdapter);
        monthWheel.setViewAdapter(monthAdapter);
        dayWheel.setViewAdapter(dayAdapter);
        // Day and month wrap around when scrolled; the year wheel does not, so it stops at minYear
        // and maxYear.
        dayWheel.setCyclic(true);
        monthWheel.setCyclic(true);
        // Converts the stored values to zero-based items, for example month 3 becomes item 2 and
        // day 15 becomes item 14.
        yearWheel.setCurrentItem(currentYear - minYear);
        monthWheel.setCurrentItem(currentMonth - 1);
        dayWheel.setCurrentItem(currentDay - 1);
        okBtn = (Button) view.findViewById(R.id.btn_ok);
        // OK dismisses first and then reports the fields last written by the wheel listener, which
        // are still the constructor defaults if no wheel moved.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onDateSelected(currentYear, currentMonth, currentDay);
                }

            }
        });
        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // Only a year or month change can alter the month's length; for February 2023
                // maxDay is 28, so a day item of 30 (the 31st) is moved to item 27 (the 28th).
                if (wheel.getId() != dayWheel.getId()) {
                    // Use the newly selected year and month, not the previous ones
                    int maxDay = getMaxDaysIn(yearWheel.getCurrentItem() + minYear, monthWheel.getCurrentItem() + 1);
                    dayAdapter.setMaxValue(maxDay);
                    if (dayWheel.getCurrentItem() >= maxDay) {
                        dayWheel.setCurrentItem(maxDay - 1);
                    }
                }
                currentYear = yearWheel.getCurrentItem() + minYear;
                currentMonth = monthWheel.getCurrentItem() + 1;
                // A day item beyond the new month's limit has already been moved back to the
                // month's last day above.
                currentDay = dayWheel.getCurrentItem() + 1;
            }
        };
        yearWheel.addChangingListener(wheelListener);
        monthWheel.addChangingListener(wheelListener);
        dayWheel.addChangingListener(wheelListener);
    }

    /**
     * Returns the day count of a 1-based month: the day is set to 1 so a current day such as the
     * 31st cannot spill into the next month, then rolling DATE back one wraps to the last day
     * without changing month or year, so (2024, 2) gives 29.
     */
    private int getMaxDaysIn(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, false);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    public interface OnDateSelectedListenr {
        /**
         * Receives the year, the 1-based month and the day of month.
         */
        void onDateSelected(int year, int month, int day);
    }

    public void setOnDateSelectedListener(OnDateSelectedListenr listener) {
        this.mListener = listener;
    }

    /**
     * Ignores the call unless maxYear is strictly greater than minYear. The year wheel keeps its
     * item index, which the listener then reads against the new minYear, and currentYear changes
     * only when a wheel next moves.
     */
    public void setMaxAndMinYear(int maxYear, int minYear) {
        if (maxYear > minYear) {
            this.maxYear = maxYear;
            this.minYear = minYear;
            yearAdapter.setMaxValue(maxYear);
            yearAdapter.setMinValue(minYear);
        }
    }

    /**
     * Replaces the default OK handler, so OK no longer dismisses the popup or calls the
     * OnDateSelectedListenr.
     */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        okBtn.setOnClickListener(listener);
    }

    /**
     * These getters return the values from the last wheel change, or the constructor's values if
     * no wheel has moved.
     */
    public int getCurrentYear() {
        return currentYear;
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

}
