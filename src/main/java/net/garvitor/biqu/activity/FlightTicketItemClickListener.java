/*
 * Item click listener on FlightSearchActivity's ticket list that opens TicketPaymentActivity for
 * the tapped ticket. The ticket comes from the activity's tickets list when that is set, and
 * otherwise from the loaded flights. It is passed along with the search history.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

import net.garvitor.biqu.bean.Flights;
import net.garvitor.biqu.common.bean.flight.Ticket;

class FlightTicketItemClickListener implements AdapterView.OnItemClickListener {
    final FlightSearchActivity activity;

    FlightTicketItemClickListener(FlightSearchActivity flightsearchactivity) {
        super();
        activity = flightsearchactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Taps do nothing until the activity has loaded flights.
        if (activity.flights != null) {
            Flights flights1 = activity.flights;
            Ticket ticket;
            ArrayList arraylist;
            Intent intent;
            // The tapped position is used directly as the index. With i = 2, element 2 of tickets
            // is taken when that list is non-null; otherwise element 2 of flights1.getTickets() is
            // taken.
            if (activity.tickets != null)
                ticket = (Ticket)activity.tickets.get(i);
            else
                ticket = (Ticket)flights1.getTickets().get(i);
            // The single ticket is wrapped in an ArrayList so the payment screen receives a
            // Serializable list under KEY_TICKET_INFO.
            arraylist = new ArrayList();
            arraylist.add(ticket);
            intent = new Intent(activity, net.garvitor.biqu.activity.TicketPaymentActivity.class);
            intent.putExtra("KEY_FLIGHT_SEARCH_INFO", activity.searchHistory);
            intent.putExtra("KEY_TICKET_INFO", (Serializable)arraylist);
            activity.startActivity(intent);
        }
    }
}
