/*
 * Applies the server's passenger list to PassengerAddressPresenter. It replaces the presenter's
 * passengers, stores them in UserCache when the server returned a list, and shows them; a failed
 * request only closes the loading indicator.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.List;

import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.user.bean.response.PassengerListResponse;
import net.garvitor.biqu.manager.UserCache;

class PassengerListCallback extends JsonResponseHandler {
    final PassengerAddressPresenter presenter;

    PassengerListCallback(PassengerAddressPresenter passengerPresenter, Class clazz) {
        super(clazz);
        this.presenter = passengerPresenter;
    }

    @Override
    public void onSuccess(int i, HttpResponse r) {
        handleResponse(i, (PassengerListResponse) r);
    }

    public void handleResponse(int i, PassengerListResponse r) {
        // Nothing is touched once the view is detached, the cache included, so a late reply leaves
        // UserCache as it was.
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().hideLoading();
            // Clears before checking for null, so a null result leaves the list empty, and the
            // view shows it empty.
            presenter.passengers.clear();
            List<PassengerBean> beans = r.getObjects();
            if (beans != null) {
                presenter.passengers.addAll(beans);
                // Skipped when the list is null, so UserCache keeps its previous passengers while
                // the screen shows an empty list.
                UserCache.getInstance().setPassengers(presenter.passengers);
            }
            presenter.getView().showPassengers(presenter.passengers);
        }
    }

    @Override
    public void onFailure(int code, HttpResponse r) {
        if (presenter.isViewAttached()) {
            this.presenter.getView().hideLoading();
        }
    }
}
