package net.garvitor.biqu.activity;

import java.util.Comparator;

import net.garvitor.biqu.common.bean.flight.TicketPackage;

/**
 * Packages by lowest fare, dearest first.
 */
class PackagePriceDescComparator implements Comparator<TicketPackage> {
    final FlightSearchBeatActivity activity;

    PackagePriceDescComparator(FlightSearchBeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(TicketPackage o1, TicketPackage o2) {
        return Double.compare(PackagePriceAscComparator.fare(o2), PackagePriceAscComparator.fare(o1));
    }
}
