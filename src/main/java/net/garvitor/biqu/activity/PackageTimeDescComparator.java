package net.garvitor.biqu.activity;

import java.util.Comparator;

import net.garvitor.biqu.common.bean.flight.TicketPackage;

/**
 * Packages by departure time, latest first.
 */
class PackageTimeDescComparator implements Comparator<TicketPackage> {
    final FlightSearchBeatActivity activity;

    PackageTimeDescComparator(FlightSearchBeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(TicketPackage o1, TicketPackage o2) {
        return o2.getDepartTime().compareTo(o1.getDepartTime());
    }
}
