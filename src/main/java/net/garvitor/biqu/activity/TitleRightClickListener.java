package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Title button of FlightSearchBeatActivity: leaves the list, as the other flight list's title button does when nothing is swapped (guess: the body is not in the first commit).
 */
class TitleRightClickListener implements View.OnClickListener {
    final FlightSearchBeatActivity activity;

    TitleRightClickListener(FlightSearchBeatActivity activity) {
        this.activity = activity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        activity.dismissProgressDialog();
        activity.finish();
    }
}
