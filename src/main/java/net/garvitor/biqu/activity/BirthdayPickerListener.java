/*
 * Writes the date picked in the birthday popup into the birthday field, zero-padding month and
 * day, so 1990, 3, 7 becomes 1990-03-07.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import com.ralvovo.common.picker.DatePopup;

class BirthdayPickerListener implements DatePopup.OnDateSelectedListener {
    final AddPassengerActivity activity;

    BirthdayPickerListener(AddPassengerActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onDateSelected(final int year, final int month, final int day) {
        activity.mBirthdayTv.setText(year + "-" + String.format("%02d", month) + "-"
                + String.format("%02d", day));
    }
}
