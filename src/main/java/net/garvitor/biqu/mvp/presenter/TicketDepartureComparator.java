/*
 * Orders tickets by the departure time of the first route, later first. When times are equal, the
 * cheaper total fare comes first. The total is base fare less discount plus tax and fee; when base
 * less discount is 0 or less, only tax and fee are counted.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.Comparator;

import net.garvitor.biqu.common.bean.flight.Ticket;

class TicketDepartureComparator implements Comparator {

    final AdvancedSearchPresenter presenter;

    TicketDepartureComparator(AdvancedSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTickets((Ticket) o1, (Ticket) o2);
    }

    public int compareTickets(Ticket o1, Ticket o2) {


            // Each ticket needs at least one route; an empty route list throws
            // IndexOutOfBoundsException.
            if (!o1.getRoutes().get(0).getDepartureTime().equals(o2.getRoutes().get(0).getDepartureTime())) {
                return o2.getRoutes().get(0).getDepartureTime().compareTo(o1.getRoutes().get(0).getDepartureTime());
            } else {
                double fare1 = o1.getAdtBaseFare() - o1.getAdtDiscountAmount();
                double fare2 = o2.getAdtBaseFare() - o2.getAdtDiscountAmount();

                // For example, base 500, discount 100, tax 50 and fee 30 give 480, while base 100
                // with discount 100 gives just 80.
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

                double diff = fare2 - fare1;
                // A positive diff means o2 costs more, so o1 sorts first.
                return diff > 0 ? -1 : diff == 0 ? 0 : 1;
            }


    }
}
