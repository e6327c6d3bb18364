/*
 * Keeps the saved passengers and addresses of the logged-in user for one screen, taking them from
 * UserCache when it holds any and otherwise from the server. PassengerListCallback and
 * PostAddressListCallback replace the package-visible lists, write them back to UserCache and show
 * them, so a later loadFromCache needs no request. Deletes look the item up by position before
 * sending its id.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.user.bean.response.PassengerListResponse;
import net.garvitor.biqu.user.bean.response.AddressListResponse;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.mvp.views.PassengerView;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.views.BQFooterSwipeRefreshListView;

public class PassengerAddressPresenter extends BasePresenter<PassengerView> implements PassengerAddressContract {


    private static final int PAGE_SIZE = 100;
    private int page = 1;
    public boolean loaded = false;

    List<PassengerBean> passengers = new ArrayList<>();
    List<AddressBean> addresses = new ArrayList<>();

    /**
     * Every list request asks for the current page with 100 entries, the same value as PAGE_SIZE.
     */
    public EncryptedParams buildParams() {
        EncryptedParams params = new EncryptedParams();
        params.addParam("page", "" + this.page);
        params.addParam("num", "" + 100);
        return params;
    }

    @Override
    public void loadPassengers() {
        EncryptedParams params = buildParams();
        // Only passenger loading shows a loading indicator, which PassengerListCallback hides on
        // both outcomes. Address loading runs without one.
        getView().showLoading("加载中");
        ApiClient.getInstance().listPassengers(params, new PassengerListCallback(this, PassengerListResponse.class));
    }

    @Override
    public void loadAddresses() {
        final EncryptedParams params = buildParams();
        ApiClient.getInstance().listAddresses(params, new PostAddressListCallback(this, AddressListResponse.class));

    }


    @Override
    public void deletePassenger(final int position, final BQFooterSwipeRefreshListView lv_passengers) {
        // The position must be within the current passenger list, or get throws
        // IndexOutOfBoundsException before any request is sent.
        final PassengerBean bean = passengers.get(position);
        getView().showLoading("处理中...");
        final EncryptedParams params = new EncryptedParams();
        params.addParam("id", bean.getId());
        ApiClient.getInstance().removePassenger(params, new DeletePassengerCallback(this, HttpResponse.class, bean, lv_passengers, position));
    }

    @Override
    public void deleteAddress(final int position, final BQFooterSwipeRefreshListView lv_address) {
        final AddressBean bean = addresses.get(position);
        getView().showLoading("处理中...");
        final EncryptedParams params = new EncryptedParams();
        params.addParam("id", bean.getId());
        ApiClient.getInstance().removeAddress(params, new DeleteAddressCallback(this, HttpResponse.class, bean, lv_address, position));
    }

    @Override
    public void loadFromCache() {
        List<PassengerBean> passengerList = UserCache.getInstance().getPassengers();
        List<AddressBean> addressList = UserCache.getInstance().getAddresses();
        // Passengers and addresses are decided separately. With cached passengers but no cached
        // addresses, the passengers show at once and only addresses are fetched.
        if (!BiquUtils.isNullOrEmpty(passengerList)) {
            // Appends to what the presenter already holds instead of replacing it.
            passengers.addAll(passengerList);
            getView().showPassengers(passengers);
        } else {
            loadPassengers();
        }


        if (!BiquUtils.isNullOrEmpty(addressList)) {
            addresses.addAll(addressList);
            getView().showAddresses(addresses);
        } else {
            loadAddresses();
        }
    }

    @Override
    public PassengerBean getPassenger(int position) {
        return passengers.get(position);
    }

    @Override
    public AddressBean getAddress(int position) {
        return addresses.get(position);
    }
}
