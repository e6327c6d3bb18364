package net.garvitor.biqu.activity;

import java.util.Comparator;

import net.garvitor.biqu.common.bean.flight.TicketPackage;

/**
 * Packages by departure time, earliest first.
 */
class PackageTimeAscComparator implements Comparator<TicketPackage> {
    final FlightSearchBeatActivity activity;

    PackageTimeAscComparator(FlightSearchBeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(TicketPackage o1, TicketPackage o2) {
        return o1.getDepartTime().compareTo(o2.getDepartTime());
    }
}
