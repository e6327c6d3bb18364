/*
 * Runs when a cabin tab animation ends and asks the presenter to show flight detail for the cabin
 * held by this listener. The index and name are fixed when the listener is built. The first
 * argument to showFlightDetail is true only when the presenter has flights and the name matches
 * the cabin expected for that index: 0 ECONOMY, 1 BUSINESS, 2 FIRST.
 */
package net.garvitor.biqu.mvp.presenter;

import android.view.animation.Animation;

class CabinTabAnimationListener implements Animation.AnimationListener {

    final AdvancedSearchPresenter presenter;

    final int cabinIndex;

    final String cabinName;

    CabinTabAnimationListener(AdvancedSearchPresenter presenter, int tabIndex, String cabinValue) {
        this.presenter = presenter;
        this.cabinIndex = tabIndex;
        this.cabinName = cabinValue;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // An index outside 0 to 2 does nothing. As an example, index 1 with the name "ECONOMY"
        // passes false.
        switch (cabinIndex) {
            case 0:
                // equals is case-sensitive, and presenter.flights is passed through even when it
                // is null.
                if (presenter.flights != null && this.cabinName.equals("ECONOMY")) {
                    presenter.showFlightDetail(true, this.cabinName, presenter.flights);
                } else {
                    presenter.showFlightDetail(false, this.cabinName, presenter.flights);
                }
                break;
            case 1:
                if (presenter.flights != null && this.cabinName.equals("BUSINESS")) {
                    presenter.showFlightDetail(true, this.cabinName, presenter.flights);
                } else {
                    presenter.showFlightDetail(false, this.cabinName, presenter.flights);
                }

                break;
            case 2:
                if (presenter.flights != null && this.cabinName.equals("FIRST")) {
                    presenter.showFlightDetail(true, this.cabinName, presenter.flights);
                } else {
                    presenter.showFlightDetail(false, this.cabinName, presenter.flights);
                }

                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
