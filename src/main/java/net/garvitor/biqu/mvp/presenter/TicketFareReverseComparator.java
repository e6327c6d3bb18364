/*
 * Orders tickets by total fare, dearest first. When fares are equal, the later first-route
 * departure comes first.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.Comparator;

import net.garvitor.biqu.common.bean.flight.Ticket;

class TicketFareReverseComparator implements Comparator {

    final AdvancedSearchPresenter presenter;

    TicketFareReverseComparator(AdvancedSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTicketsByFareReverse((Ticket) o1, (Ticket) o2);
    }

    public int compareTicketsByFareReverse(Ticket o1, Ticket o2) {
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

        if (fare1 == fare2) {
            // The operands are reversed, so ties put the later departure first. Each ticket needs
            // at least one route.
            return o2.getRoutes().get(0).getDepartureTime().compareTo(o1.getRoutes().get(0).getDepartureTime());
        }

        double diff = fare1 - fare2;
        // A positive diff returns −1, so the dearer ticket sorts first.
        return diff > 0 ? -1 : diff == 0 ? 0 : 1;
    }
}
