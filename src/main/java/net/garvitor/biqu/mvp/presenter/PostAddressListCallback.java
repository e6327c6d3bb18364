/*
 * Applies the server's address list to PassengerAddressPresenter: the addresses are replaced,
 * saved to UserCache when the server sent a list, and shown. A failed request changes nothing. No
 * loading indicator is hidden, because loadAddresses shows none.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.user.bean.response.AddressListResponse;
import net.garvitor.biqu.manager.UserCache;

class PostAddressListCallback extends JsonResponseHandler {
    final PassengerAddressPresenter presenter;

    PostAddressListCallback(PassengerAddressPresenter passengerPresenter, Class clazz) {
        super(clazz);
        this.presenter = passengerPresenter;
    }

    @Override
    public void onSuccess(int i, HttpResponse r) {
        handleResponse(i, (AddressListResponse) r);
    }

    public void handleResponse(int i, AddressListResponse r) {
        if (presenter.isViewAttached()) {
            // A null result leaves the list cleared, and the view shows it empty.
            presenter.addresses.clear();
            if (r.getObjects() != null) {
                presenter.addresses.addAll(r.getObjects());
                // Skipped for a null list, so UserCache keeps the addresses it had before.
                UserCache.getInstance().setAddresses(presenter.addresses);
            }
            presenter.getView().showAddresses(presenter.addresses);
        }
    }

    @Override
    public void onFailure(int i, HttpResponse r) {
    }
}
