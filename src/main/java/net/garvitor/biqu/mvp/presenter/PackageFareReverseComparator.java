/*
 * Orders ticket packages by lowest net price, dearest first. When prices are equal, the earlier
 * departure comes first. Each price is its parsed string less the adult discount, and an empty
 * string leaves it at 0. The choice between MinPrice and FB price follows the same direct-only and
 * positive-value rules as the ascending fare order.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.Comparator;

import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.util.BiquUtils;

class PackageFareReverseComparator implements Comparator {

    final AdvancedSearchPresenter presenter;

    PackageFareReverseComparator(AdvancedSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePackagesByFareReverse((TicketPackage) o1, (TicketPackage) o2);
    }

    public int comparePackagesByFareReverse(TicketPackage o1, TicketPackage o2) {

        double minPriceV1 = 0;
        double minPriceV2 = 0;

        double minPriceV1FB = 0;
        double minPriceV2FB = 0;

        // For example, MinPrice "600" with a discount of 50 gives 550. A result of 0 or less
        // counts as absent when a branch is picked below. A non-numeric string throws
        // NumberFormatException.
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

        // The mode is read on every comparison and must stay fixed while a sort runs.
        if (presenter.checkDirectOnly()) {    //只有直达

            if (minPriceV1FB == minPriceV2FB) { // 如果两个中转航班一样的价格
                // Ties are broken by ascending departure time, not reversed, so only the price
                // order is inverted.
                return o1.getDepartTime().compareTo(o2.getDepartTime()); //比较起飞时间
            } else {
                double diff = minPriceV1FB - minPriceV2FB;
                // A positive diff returns −1, so the dearer package sorts first. For example, 550
                // against 480 gives 70, which returns −1, so o1 comes first.
                return diff > 0 ? -1 : diff == 0 ? 0 : 1;
            }

        } else {

            // MinPrice values are compared only when both are positive; otherwise each side falls
            // back to its FB price.
            if (minPriceV1 > 0 && minPriceV2 > 0) {//如果两个中转航班都存在
                if (minPriceV1 == minPriceV2) { // 如果两个中转航班一样的价格
                    return o1.getDepartTime().compareTo(o2.getDepartTime()); //比较起飞时间
                } else {
                    double diff = minPriceV1 - minPriceV2;
                    return diff > 0 ? -1 : diff == 0 ? 0 : 1;
                }
            } else if (minPriceV1 > 0) {//第一个中转航班存在第二个中转航班不存在
                if (minPriceV1 == minPriceV2FB) { // 如果两个中转航班一样的价格
                    return o1.getDepartTime().compareTo(o2.getDepartTime()); //比较起飞时间
                } else {
                    double diff = minPriceV1 - minPriceV2FB;
                    // A mixed pair compares one side's MinPrice with the other's FB price. For
                    // example, 480 against an FB price of 450 gives 30, which returns −1, so o1
                    // sorts first.
                    return diff > 0 ? -1 : diff == 0 ? 0 : 1;
                }
            } else if (minPriceV2 > 0) { //第二个中转航班存在第一个中转航班不存在
                if (minPriceV1FB == minPriceV2) { // 如果两个中转航班一样的价格
                    return o1.getDepartTime().compareTo(o2.getDepartTime()); //比较起飞时间
                } else {
                    double diff = minPriceV1FB - minPriceV2;
                    return diff > 0 ? -1 : diff == 0 ? 0 : 1;
                }
            } else {   //如果两个中转航班都不存在
                if (minPriceV1FB == minPriceV2FB) { // 如果两个中转航班一样的价格
                    // If both FB prices are missing as well, both are 0 and departure time
                    // decides.
                    return o1.getDepartTime().compareTo(o2.getDepartTime()); //比较起飞时间
                } else {
                    double diff = minPriceV1FB - minPriceV2FB;
                    return diff > 0 ? -1 : diff == 0 ? 0 : 1;
                }
            }
        }
    }
}
