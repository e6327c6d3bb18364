package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.garvitor.biqu.common.bean.flight.TicketPackage;

import cn.jiajixin.nuwa.Hack;

/**
 * Domestic list of FlightSearchBeatActivity: the tapped package opens its fares (BallotActivity), as TicketPackageItemClickListener does for the other flight list.
 */
class BeatPackageItemClickListener implements AdapterView.OnItemClickListener {
    final FlightSearchBeatActivity activity;

    BeatPackageItemClickListener(FlightSearchBeatActivity activity) {
        this.activity = activity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.ticketPackages == null) {
            return;
        }
        TicketPackage ticketPackage = activity.ticketPackages.get(position);
        Intent intent = new Intent(activity, BallotActivity.class);
        intent.putExtra(FlightSearchBeatActivity.TICKET_PACKAGE_INFO_KEY, ticketPackage);
        intent.putExtra(FlightSearchBeatActivity.TITLE_INFO_CABIN_KEY, "ECONOMY".equals(activity.cabinType) ? "0" : "1");
        intent.putExtra(FlightSearchBeatActivity.SEARCH_INFO_KEY, activity.searchHistory);
        intent.putExtra(FlightSearchBeatActivity.REDIS_KEY_EXTRA, FlightSearchBeatActivity.redisKey);
        activity.startActivity(intent);
    }
}
