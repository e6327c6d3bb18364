/*
 * Shows a full-screen popup with year and month wheels as soon as it is constructed, and hands the
 * chosen year and 1-based month to a registered listener when OK is tapped. The constructor stores
 * the starting values, shows the window, records the current year, then builds the wheels. The tag
 * picks the year range: 1920 to the current year for "birth", and the current year to 2099
 * otherwise. One listener on both wheels copies their positions into the year and month fields
 * that the getters and the OK callback read.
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

public class MonthPickerPopupWindow {

    private Activity context;
    private WheelVerticalView monthWheel;
    private WheelVerticalView yearWheel;
    private View view;
    private NumericWheelAdapter yearAdapter;
    private NumericWheelAdapter monthAdapter;
    private int currentYear;
    private int currentMonth;
    private int maxYear;
    private int minYear;
    private OnMonthSelectedListenr mListener;
    private Button okBtn;
    private PopupWindow popupWindow;
    /**
     * Only the value "birth" changes behaviour; any other value, including null, gets the range
     * that starts at the current year.
     */
    private String curentTag;

    /**
     * The month is 1-based and the year's wheel index is defaultYear minus minYear, so 2030 with
     * any tag other than "birth" sits 2030 minus the current year items down.
     */
    public MonthPickerPopupWindow(Activity context, int defaultYear, int defaultMonth, String tag) {
        this.currentMonth = defaultMonth;
        this.currentYear = defaultYear;
        this.context = context;
        this.curentTag = tag;
        view = LayoutInflater.from(context).inflate(R.layout.wheel_month_picker, null);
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
        if ("birth".equals(curentTag) && !TextUtils.isEmpty(curentTag)) {   //设置出生年月
            minYear = 1920;       //最小的1920
            // Years are padded to four digits and months to two, followed by a localized suffix,
            // so month 7 shows as "07" plus the month string.
            yearAdapter = new NumericWheelAdapter(context, minYear, maxYear, "%04d" + context.getString(R.string.year));
            monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d" + context.getString(R.string.month));
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            minYear = c.get(Calendar.YEAR);   //最小值为当年
            maxYear = 2099;
            yearAdapter = new NumericWheelAdapter(context, minYear, maxYear, "%04d" + context.getString(R.string.year));
            monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d" + context.getString(R.string.month));
        }

        yearWheel = (WheelVerticalView) view.findViewById(R.id.year);
        monthWheel = (WheelVerticalView) view.findViewById(R.id.month);
        yearWheel.setSelectionDivider(context.getResources().getDrawable(R.drawable.divider_hor));
        monthWheel.setSelectionDivider(context.getResources().getDrawable(R.drawable.divider_hor));
        yearWheel.setViewAdapter(yearAdapter);
        monthWheel.setViewAdapter(monthAdapter);
        // Months wrap around when scrolled; the year wheel does not, so it stops at minYear and
        // maxYear.
        monthWheel.setCyclic(true);
        yearWheel.setCurrentItem(currentYear - minYear);
        // Converts the stored 1-based month to a zero-based item, so month 12 becomes item 11.
        monthWheel.setCurrentItem(currentMonth - 1);
        okBtn = (Button) view.findViewById(R.id.btn_ok);
        // OK dismisses first and then reports the fields last written by the wheel listener, which
        // are still the constructor defaults if no wheel moved.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onMonthSelected(currentYear, currentMonth);
                }
            }
        });
        // There is no day wheel to cap, so any change simply recomputes both fields from the
        // current wheel positions.
        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                currentYear = yearWheel.getCurrentItem() + minYear;
                currentMonth = monthWheel.getCurrentItem() + 1;
            }
        };
        yearWheel.addChangingListener(wheelListener);
        monthWheel.addChangingListener(wheelListener);
    }

    /**
     * Returns the day count of a 1-based month: the day is set to 1 so a current day such as the
     * 31st cannot spill into the next month, then rolling DATE back one wraps to the last day of
     * that month, so (2023, 4) gives 30.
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

    public interface OnMonthSelectedListenr {
        /**
         * Receives the year and the 1-based month.
         */
        void onMonthSelected(int year, int month);
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListenr listener) {
        this.mListener = listener;
    }

    /**
     * Ignores the call unless maxYear is strictly greater than minYear. The year wheel keeps its
     * item index, which the listener then reads against the new minYear.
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
     * OnMonthSelectedListenr.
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
