package net.garvitor.biqu.activity;

import java.util.Comparator;

import net.garvitor.biqu.common.bean.flight.Ticket;

/**
 * Tickets by fare, cheapest first.
 */
class TicketPriceAscComparator implements Comparator<Ticket> {
    final FlightSearchBeatActivity activity;

    TicketPriceAscComparator(FlightSearchBeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Ticket o1, Ticket o2) {
        return Double.compare(fare(o1), fare(o2));
    }

    /** The adult fare after discount, with tax and fee. */
    static double fare(Ticket t) {
        return t.getAdtBaseFare() - t.getAdtDiscountAmount() + t.getAdtTax() + t.getAdtFee();
    }
}
