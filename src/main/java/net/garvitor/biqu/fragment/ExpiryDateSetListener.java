/*
 * Writes the picked month to the holder's label as year, dash, month with no zero padding, so
 * month 3 appears as "-3" after the year.
 */
package net.garvitor.biqu.fragment;

import com.ralvovo.common.picker.MonthPopup;

class ExpiryDateSetListener implements MonthPopup.OnMonthSelectedListener {

    final ExpiryDateClickListener holder;

    ExpiryDateSetListener(ExpiryDateClickListener expiryDateClickListener) {
        holder = expiryDateClickListener;
    }

    @Override
    public void onMonthSelected(int year, int month) {
        holder.view.setText(year + "-" + month);
    }
}
