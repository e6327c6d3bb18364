/*
 * Writes the date from the expiry popup into the expiry field, zero-padding month and day, so
 * 2030, 1, 5 shows as 2030-01-05.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import com.ralvovo.common.picker.DatePopup;

class ExpiryDatePickerListener implements DatePopup.OnDateSelectedListener {
    final AddPassengerActivity activity;

    ExpiryDatePickerListener(AddPassengerActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onDateSelected(final int year, final int month, final int day) {
        activity.mExpiryTv.setText(year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day));
    }
}
