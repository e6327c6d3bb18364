package net.garvitor.biqu.views;

import android.view.View;

class TimeFilterListener implements View.OnClickListener {
    final FlightFilterView owner;

    TimeFilterListener(FlightFilterView view) {
        super();
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        // The tab colours switch before selectedFilter is changed to the time button's name.
        this.owner.switchTabsColor(v);
        this.owner.selectedFilter = "mTimeFilterBtn";
        this.owner.showTimeFilterLayout();
    }
}
