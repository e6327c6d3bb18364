/*
 * Orders ticket packages by departure time, later first, and breaks ties by lowest net price,
 * cheaper first. Each price is its parsed string less the adult discount, and an empty string
 * leaves it at 0. presenter.checkDirectOnly() is read on every comparison to choose which pair of
 * prices to compare.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.Comparator;

import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.util.BiquUtils;

class PackageDepartureComparator implements Comparator {

    final AdvancedSearchPresenter presenter;

    PackageDepartureComparator(AdvancedSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePackages((TicketPackage) o1, (TicketPackage) o2);
    }

    public int comparePackages(TicketPackage o1, TicketPackage o2) {

        double minPriceV1 = 0;
        double minPriceV2 = 0;

        double minPriceV1FB = 0;
        double minPriceV2FB = 0;

        double diff = 0;

        // A missing price stays 0, and the checks below treat 0 or less as absent. A non-numeric
        // string throws NumberFormatException.
        if (!BiquUtils.isEmpty2(o1.getMinPrice())) {
            minPriceV1 = Double.parseDouble(o1.getMinPrice()) - o1.getAdtDiscountAmount();
        }

        if (!BiquUtils.isEmpty2(o2.getMinPrice())) {
            minPriceV2 = Double.parseDouble(o2.getMinPrice()) - o2.getAdtDiscountAmount();
        }

        if (!BiquUtils.isEmpty2(o1.getMinPriceFB())) {
            minPriceV1FB = Double.parseDouble(o1.getMinPriceFB()) - o1.getAdtDiscountAmount();
        }

        if (!BiquUtils.isEmpty2(o2.getMinPriceFB())) {
            minPriceV2FB = Double.parseDouble(o2.getMinPriceFB()) - o2.getAdtDiscountAmount();
        }


        // Both departure times must be non-null. Reversing the operands sorts in descending order.
        if (!o1.getDepartTime().equals(o2.getDepartTime())) {
            return o2.getDepartTime().compareTo(o1.getDepartTime());
        } else {
            // In direct-only mode only the FB prices count. Otherwise each side uses its MinPrice
            // when that is positive and falls back to its FB price. For example, o1 at 500 − 20 =
            // 480 against o2 with no MinPrice and an FB price of 450 gives a diff of −30, which
            // returns 1, so o2 sorts first.
            if (presenter.checkDirectOnly()) {
                diff = minPriceV2FB - minPriceV1FB;

            } else {
                if (minPriceV1 > 0 && minPriceV2 > 0) {//如果两个中转航班都存在
                    diff = minPriceV2 - minPriceV1;
                } else if (minPriceV1 > 0) {//第一个中转航班存在第二个中转航班不存在
                    diff = minPriceV2FB - minPriceV1;
                } else if (minPriceV2 > 0) {//第二个中转航班存在第一个中转航班不存在
                    diff = minPriceV2 - minPriceV1FB;
                } else {  //如果两个中转航班都不存在
                    diff = minPriceV2FB - minPriceV1FB;
                }
            }
            // A positive diff means o2 costs more, so o1 sorts first. Mapping the sign avoids
            // truncating fractional diffs.
            return diff > 0 ? -1 : diff == 0 ? 0 : 1;
        }

    }
}
