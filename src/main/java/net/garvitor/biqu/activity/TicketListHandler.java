package net.garvitor.biqu.activity;

import android.os.Handler;
import android.os.Message;

import cn.jiajixin.nuwa.Hack;

/**
 * Redraws the list of FlightSearchBeatActivity when a package was appended off the main thread (what == 1).
 */
class TicketListHandler extends Handler {
    final FlightSearchBeatActivity activity;

    TicketListHandler(FlightSearchBeatActivity activity) {
        this.activity = activity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.flightsV2Adapter.setTickets(activity.ticketPackages, false);
            activity.flightsV2Adapter.notifyDataSetChanged();
        }
    }
}
