/*
 * Change handler shared by DatePopupPlain's three wheels; each move copies the wheel items into
 * year, month and day as offsets from minYear and from one.
 */
package com.ralvovo.common.picker;

import spinnerwheel.AbstractWheel;

class PlainChangeListener implements spinnerwheel.OnWheelChangedListener {
    final DatePopupPlain popup;
    PlainChangeListener(DatePopupPlain popup){
        this.popup = popup;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        popup.year = popup.yearWheel.getCurrentItem() + popup.minYear;
        //因为月是从0开始,所以要加一 (斟酌)
        popup.month = popup.monthWheel.getCurrentItem() + 1;
        //因为日是从0开始,所以要加一 (斟酌)
        popup.day = popup.dayWheel.getCurrentItem() + 1;
        //滑动了年或者月（不滑动日）的时候,更新日的Adapter
        if (wheel.getId() != popup.dayWheel.getId()) {
            // Reached only for year or month moves: the day wheel's maximum becomes the new month
            // length, and a larger day is clamped, e.g. 30 January moved to February 2024 becomes
            // 29.
            int days = popup.getDaysInMonth(popup.year, popup.month);
            popup.dayAdapter.setMaxValue(days);
            if (popup.day > days) {
                popup.day = days;
                popup.dayWheel.setCurrentItem(days - 1);
            }
        }
    }
}
