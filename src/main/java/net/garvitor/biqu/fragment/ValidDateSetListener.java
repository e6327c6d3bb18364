/*
 * Shows the picked month on the holder's label as "year-month" without padding, so a single-digit
 * month stays one digit.
 */
package net.garvitor.biqu.fragment;

import com.ralvovo.common.picker.MonthPopup;

class ValidDateSetListener implements MonthPopup.OnMonthSelectedListener {

    final ValidDateClickListener holder;

    ValidDateSetListener(ValidDateClickListener validDateClickListener) {
        holder = validDateClickListener;
    }

    @Override
    public void onMonthSelected(int year, int month) {
        holder.view.setText(year + "-" + month);
    }
}
