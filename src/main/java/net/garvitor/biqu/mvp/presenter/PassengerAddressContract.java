/*
 * Presenter operations for a screen listing saved passengers and addresses: loading each from the
 * server or a cache, deleting by list position with the list view, and reading items by position.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.mvp.views.PassengerView;
import net.garvitor.biqu.views.BQFooterSwipeRefreshListView;

public interface PassengerAddressContract extends Presenter<PassengerView> {
    void loadPassengers();

    void loadAddresses();

    void loadFromCache();

    void deletePassenger(int position, BQFooterSwipeRefreshListView listView);

    void deleteAddress(int i, BQFooterSwipeRefreshListView listView);

    PassengerBean getPassenger(int position);

    AddressBean getAddress(int position);
}
