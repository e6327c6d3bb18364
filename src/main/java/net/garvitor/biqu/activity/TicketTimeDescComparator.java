package net.garvitor.biqu.activity;

import java.util.Comparator;

import net.garvitor.biqu.common.bean.flight.Ticket;

/**
 * Tickets by the departure time of their first route, latest first.
 */
class TicketTimeDescComparator implements Comparator<Ticket> {
    final FlightSearchBeatActivity activity;

    TicketTimeDescComparator(FlightSearchBeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Ticket o1, Ticket o2) {
        return o2.getRoutes().get(0).getDepartureTime().compareTo(o1.getRoutes().get(0).getDepartureTime());
    }
}
