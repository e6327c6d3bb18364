package net.garvitor.biqu.activity;

import java.util.Comparator;

import net.garvitor.biqu.common.bean.flight.Ticket;

/**
 * Tickets by fare, dearest first.
 */
class TicketPriceDescComparator implements Comparator<Ticket> {
    final FlightSearchBeatActivity activity;

    TicketPriceDescComparator(FlightSearchBeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Ticket o1, Ticket o2) {
        return Double.compare(TicketPriceAscComparator.fare(o2), TicketPriceAscComparator.fare(o1));
    }
}
