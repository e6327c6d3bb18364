/*
 * Change handler shared by the year and month wheels of MonthPopup; each move sets year to item
 * plus minYear and month to item plus one.
 */
package com.ralvovo.common.picker;

import spinnerwheel.AbstractWheel;

class MonthChangeListener implements spinnerwheel.OnWheelChangedListener {
    final MonthPopup popup;
    MonthChangeListener(MonthPopup popup){
        this.popup = popup;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        popup.year = popup.yearWheel.getCurrentItem() + popup.minYear;
        //因为月是从0开始,所以要加一 (斟酌)
        popup.month = popup.monthWheel.getCurrentItem() + 1;
    }
}
