/*
 * Item click listener on FlightSearchActivity's ticket-package list that opens BallotActivity for
 * the tapped package. It sends the package, saved ticket info for type-1 searches, a cabin title
 * flag, the search history and selectedDate under KEY_REDISKEY.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

import net.garvitor.biqu.common.bean.flight.TicketPackage;

class TicketPackageItemClickListener implements AdapterView.OnItemClickListener {
    final FlightSearchActivity activity;

    TicketPackageItemClickListener(FlightSearchActivity flightsearchactivity) {
        super();
        activity = flightsearchactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Taps do nothing until flightsV2 is loaded. The package at position i in flightsV2 is
        // always read, even when ticketPackages supplies the package that is sent.
        if (activity.flightsV2 != null) {
            TicketPackage ticketpackage = (TicketPackage)activity.flightsV2.getTicketPackages().get(i);
            Intent intent = new Intent(activity, net.garvitor.biqu.activity.BallotActivity.class);
            // When ticketPackages is set it takes precedence: with i = 3, element 3 of
            // ticketPackages is sent instead of element 3 of flightsV2's packages.
            if (activity.ticketPackages != null)
                intent.putExtra("KEY_TICKPAG_INFO", (TicketPackage)activity.ticketPackages.get(i));
            else
                intent.putExtra("KEY_TICKPAG_INFO", ticketpackage);
            if (activity.searchHistory.getType() == 1) {
                if (activity.savedTickets != null)
                    intent.putExtra("KEY_TICKET_INFO", (Serializable)activity.savedTickets);
                // When savedTickets is set and isFromTicketPackage is also true, this second
                // putExtra replaces KEY_TICKET_INFO with ticketPackageInfo.
                if (activity.isFromTicketPackage)
                    intent.putExtra("KEY_TICKET_INFO", (Serializable)activity.ticketPackageInfo);
            }
            // TITLE_INFO_CABIN is "0" only when the calendar's cabin type is "0" and the chosen
            // package's cheapest cabin level is ECONOMY. Cabin type "0" with any other level sends
            // "1", as does any other cabin type.
            if ("0".equals(activity.calendarView.getCabinType())) {
                if ("ECONOMY".equals(((TicketPackage)(activity.ticketPackages != null ? activity.ticketPackages.get(i) : ticketpackage)).getMinPriceCabinLev()))
                    intent.putExtra("TITLE_INFO_CABIN", "0");
                else
                    intent.putExtra("TITLE_INFO_CABIN", "1");
            } else {
                intent.putExtra("TITLE_INFO_CABIN", "1");
            }
            intent.putExtra("KEY_FLIGHT_SEARCH_INFO", activity.searchHistory);
            intent.putExtra("KEY_REDISKEY", activity.selectedDate);
            activity.startActivity(intent);
        }
    }
}
