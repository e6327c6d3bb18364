/*
 * Orders tickets by total fare, cheapest first, and puts the earlier first-route departure first
 * when fares are equal.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.Comparator;

import net.garvitor.biqu.common.bean.flight.Ticket;

class TicketFareComparator implements Comparator {

    final AdvancedSearchPresenter presenter;

    TicketFareComparator(AdvancedSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTicketsByFare((Ticket) o1, (Ticket) o2);
    }

    public int compareTicketsByFare(Ticket o1, Ticket o2) {

        // The total is base less discount plus tax and fee, for example 500 − 100 + 50 + 30 = 480.
        // When base less discount is 0 or less, only tax and fee, here 80, are counted.
        double fare1 = o1.getAdtBaseFare() - o1.getAdtDiscountAmount();
        double fare2 = o2.getAdtBaseFare() - o2.getAdtDiscountAmount();

        if (fare1 <= 0) {
            fare1 = o1.getAdtTax() + o1.getAdtFee();
        } else {
            fare1 += (o1.getAdtTax() + o1.getAdtFee());
        }

        if (fare2 <= 0) {
            fare2 = o2.getAdtTax() + o2.getAdtFee();
        } else {
            fare2 += (o2.getAdtTax() + o2.getAdtFee());
        }

        // Exact double equality decides a tie. Each ticket needs at least one route here.
        if (fare1 == fare2) {
            return o1.getRoutes().get(0).getDepartureTime().compareTo(o2.getRoutes().get(0).getDepartureTime());
        }
        double diff = fare1 - fare2;
        return diff > 0 ? 1 : diff == 0 ? 0 : -1;
    }
}
