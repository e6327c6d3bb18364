/*
 * Orders tickets by first-route departure time, earlier first, and breaks ties by an adjusted
 * fare, lower first. The adjusted fare is base less discount plus tax less fee; when base less
 * discount is 0 or less, it is only tax less fee.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.Comparator;

import net.garvitor.biqu.common.bean.flight.Ticket;

class TicketNetFareComparator implements Comparator {

    final AdvancedSearchPresenter presenter;

    TicketNetFareComparator(AdvancedSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTicketsByNetFare((Ticket) o1, (Ticket) o2);
    }

    public int compareTicketsByNetFare(Ticket o1, Ticket o2) {

           // Each ticket needs at least one route; an empty route list throws
           // IndexOutOfBoundsException.
           if (!o1.getRoutes().get(0).getDepartureTime().equals(o2.getRoutes().get(0).getDepartureTime())) {
                return o1.getRoutes().get(0).getDepartureTime().compareTo(o2.getRoutes().get(0).getDepartureTime());
            } else {
                double fare1 = o1.getAdtBaseFare() - o1.getAdtDiscountAmount();
                double fare2 = o2.getAdtBaseFare() - o2.getAdtDiscountAmount();

                // For example, base 500, discount 100, tax 50 and fee 30 give 400 + 20 = 420. Base
                // 100 with discount 100 gives only 50 − 30 = 20.
                if (fare1 <= 0) {
                    fare1 = o1.getAdtTax() - o1.getAdtFee();
                } else {
                    fare1 += (o1.getAdtTax() - o1.getAdtFee());
                }

                if (fare2 <= 0) {
                    fare2 = o2.getAdtTax() - o2.getAdtFee();
                } else {
                    fare2 += (o2.getAdtTax() - o2.getAdtFee());
                }

                double diff = fare1 - fare2;
                // A positive diff means o1 costs more, so o2 sorts first.
                return diff > 0 ? 1 : diff == 0 ? 0 : -1;
            }


    }
}
