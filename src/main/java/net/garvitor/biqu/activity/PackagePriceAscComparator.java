package net.garvitor.biqu.activity;

import java.util.Comparator;

import net.garvitor.biqu.common.bean.flight.TicketPackage;

/**
 * Packages by lowest fare, cheapest first.
 */
class PackagePriceAscComparator implements Comparator<TicketPackage> {
    final FlightSearchBeatActivity activity;

    PackagePriceAscComparator(FlightSearchBeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(TicketPackage o1, TicketPackage o2) {
        return Double.compare(fare(o1), fare(o2));
    }

    /** The lowest fare after the adult discount; a package without one counts as 0. */
    static double fare(TicketPackage p) {
        String min = p.getMinPrice();
        return min == null || min.length() == 0 ? 0 : Double.parseDouble(min) - p.getAdtDiscountAmount();
    }
}
