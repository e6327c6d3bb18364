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
        // The access$3600 helper belongs to FlightFilterView; it runs before selectedFilter is
        // changed to the time button's name.
        FlightFilterView.access$3600(this.owner, v);
        this.owner.selectedFilter = "mTimeFilterBtn";
        this.owner.showTimeFilter();
    }
}
