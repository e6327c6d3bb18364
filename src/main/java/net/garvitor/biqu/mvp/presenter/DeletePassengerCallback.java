/*
 * Completes a passenger deletion for PassengerAddressPresenter once the server confirms it. The
 * passenger is dropped from the UserCache list by id, from the list view row and from the
 * presenter's passengers, and then the view redraws.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.List;

import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.mvp.views.PassengerView;
import net.garvitor.biqu.views.BQFooterSwipeRefreshListView;

class DeletePassengerCallback extends JsonResponseHandler<HttpResponse> {
    final PassengerAddressPresenter presenter;
    /**
     * Row in the list view to remove; unrelated to the passenger's index in the cache.
     */
    final int position;
    final BQFooterSwipeRefreshListView listView;
    final PassengerBean passenger;

    DeletePassengerCallback(PassengerAddressPresenter presenter, Class cls, PassengerBean passenger, BQFooterSwipeRefreshListView listView, int position) {
        super(cls);
        this.presenter = presenter;
        this.passenger = passenger;
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void onSuccess(int requestId, HttpResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.getView().showToast("处理成功");
            List<PassengerBean> passengers = UserCache.getInstance().getPassengers();
            int i;
            // Searches by id; i ends at the first match, or at size() when no cached passenger
            // shares the id. For example, ids p1, p2 and a deleted p2 give i = 1.
            for (i = 0; i < passengers.size(); i++) {
                if (passengers.get(i).getId().equals(passenger.getId())) {
                    break;
                }
            }
            // no matching id: the cache is left as it is
            if (i < passengers.size()) {
                passengers.remove(i);
            }
            // The list goes back to UserCache whether or not an entry was removed.
            UserCache.getInstance().setPassengers(passengers);
            listView.removeItem(position);
            // Removal here uses the PassengerBean object itself rather than its id.
            presenter.passengers.remove(passenger);
            ((PassengerView) presenter.getView()).showPassengers(presenter.passengers);
        }
    }

    @Override
    public void onFailure(int requestId, HttpResponse baseResponse) {
        // Failure only hides the indicator and keeps every list as it was.
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
    }
}
