/*
 * Change handler shared by all three wheels of a DatePopup; each move copies the wheel positions
 * into the popup's year, month and day fields.
 */
package com.ralvovo.common.picker;

import spinnerwheel.AbstractWheel;

class DateChangeListener implements spinnerwheel.OnWheelChangedListener {
    final DatePopup owner;
    DateChangeListener(DatePopup owner){
        this.owner = owner;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        owner.year = owner.yearWheel.getCurrentItem() + owner.minYear;
        //因为月是从0开始,所以要加一 (斟酌)
        owner.month = owner.monthWheel.getCurrentItem() + 1;
        //因为日是从0开始,所以要加一 (斟酌)
        owner.day = owner.dayWheel.getCurrentItem() + 1;
        /*
		 * 滑动了年或者月（不滑动日）的时候,更新日的Adapter
		 */
        if (wheel.getId() != owner.dayWheel.getId()) {
            // Only year or month moves get here; the day wheel is resized to the new month and a
            // day past its end is pulled back, e.g. day 31 moved to February 2023 gives 28, item
            // 27.
            int days = owner.getDaysInMonth(owner.year, owner.month);
            owner.dayAdapter.setMaxValue(days);
            if (owner.day > days) {
                owner.day = days;
                owner.dayWheel.setCurrentItem(days - 1);
            }
        }
    }
}
