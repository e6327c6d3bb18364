/*
 * Orders ticket packages by departure time, earlier first, and breaks ties by lowest net price,
 * cheaper first. Each price is its parsed string less the adult discount, and an empty string
 * leaves it at 0. presenter.checkDirectOnly() chooses whether only FB prices are compared.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.Comparator;

import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.util.BiquUtils;

class PackageNetFareComparator implements Comparator {

    final AdvancedSearchPresenter presenter;

    PackageNetFareComparator(AdvancedSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePackagesByNetFare((TicketPackage) o1, (TicketPackage) o2);
    }

    public int comparePackagesByNetFare(TicketPackage o1, TicketPackage o2) {

        double minPriceV1 = 0;
        double minPriceV2 = 0;

        double minPriceV1FB = 0;
        double minPriceV2FB = 0;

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


        // Both departure times must be non-null; natural order puts the earlier one first.
        if (!o1.getDepartTime().equals(o2.getDepartTime())) {
            return o1.getDepartTime().compareTo(o2.getDepartTime());
        } else {
            // In direct-only mode the FB prices are compared.
            if (presenter.checkDirectOnly()) {
                double diff = minPriceV1FB - minPriceV2FB;
                return diff > 0 ? 1 : diff == 0 ? 0 : -1;
            } else {
                double diff = 0;
                // Each side uses its MinPrice when that is positive and its FB price otherwise.
                // For example, o1 at 480 against o2's FB at 450 gives a diff of 30, which returns
                // 1, so o2 sorts first.
                if (minPriceV1 > 0 && minPriceV2 > 0) {//如果两个中转航班都存在
                    diff = minPriceV1 - minPriceV2;
                } else if (minPriceV1 > 0) {//第一个中转航班存在第二个中转航班不存在
                    diff = minPriceV1 - minPriceV2FB;
                } else if (minPriceV2 > 0) {//第二个中转航班存在第一个中转航班不存在
                    diff = minPriceV1FB - minPriceV2;
                } else {  //如果两个中转航班都不存在
                    diff = minPriceV1FB - minPriceV2FB;
                }
                // Mapping the sign keeps fractional diffs such as 0.5 from being truncated to 0.
                return diff > 0 ? 1 : diff == 0 ? 0 : -1;
            }
        }

    }
}
