/*
 * View that shows passenger and address lists and is told by the presenter when to wire up
 * listeners for each list.
 */
package net.garvitor.biqu.mvp.views;

import java.util.List;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.bean.PassengerBean;

public interface PassengerView extends BaseView {

    void showPassengers(List<PassengerBean> passengers);

    void showAddresses(List<AddressBean> addresses);

    void setPassengerListeners();

    void setAddressListeners();

}
