/*
 * Opens a month picker that starts at the fragment's stored expiry year and month, with a year
 * range from the given calendar's year to ten years later. The pick goes to ValidDateSetListener,
 * which writes it to this listener's label, as ExpiryDateClickListener does.
 */
package net.garvitor.biqu.fragment;

import android.view.View;
import android.widget.TextView;

import com.ralvovo.common.picker.MonthPopup;

import java.util.Calendar;

class ValidDateClickListener implements View.OnClickListener {

    final PayOrderFragment fragment;
    final Calendar calendar;
    final TextView view;

    ValidDateClickListener(PayOrderFragment payOrderFragment, Calendar calendar,
                           TextView textView) {
        this.fragment = payOrderFragment;
        this.calendar = calendar;
        this.view = textView;
    }
    @Override
    public void onClick(View v) {
        MonthPopup popup = new MonthPopup(fragment.getActivity(), fragment.expireYear,
                fragment.expireMonth, "");
        popup.setYearRange(calendar.get(Calendar.YEAR) + 10, calendar.get(Calendar.YEAR));
        popup.setOnMonthSelectedListener(new ValidDateSetListener(this));
    }
}
