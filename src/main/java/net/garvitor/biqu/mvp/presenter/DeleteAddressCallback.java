/*
 * Completes an address deletion for PassengerAddressPresenter once the server confirms it. The
 * address is removed from the UserCache list by id, from the list view row at position and from
 * the presenter's own list, and then the addresses are redrawn.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.List;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.mvp.views.PassengerView;
import net.garvitor.biqu.views.BQFooterSwipeRefreshListView;

class DeleteAddressCallback extends JsonResponseHandler<HttpResponse> {
    final PassengerAddressPresenter presenter;
    /**
     * Row index in the list view, independent of the index found in the cache.
     */
    final int position;
    final BQFooterSwipeRefreshListView listView;
    final AddressBean address;

    DeleteAddressCallback(PassengerAddressPresenter presenter, Class cls , AddressBean address, BQFooterSwipeRefreshListView listView, int position) {
        super(cls);
        this.presenter = presenter;
        this.address = address;
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void onSuccess(int requestId, HttpResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.getView().showToast("处理成功");
            List<AddressBean> addresses = UserCache.getInstance().getAddresses();
            int i;
            // The loop stops at the first cache entry with the same id and otherwise ends at
            // size(); for example, ids a, b, c and a deleted b give i = 1.
            for (i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).getId().equals(address.getId())) {
                    break;
                }
            }
            // no matching id: the cache is left as it is
            if (i < addresses.size()) {
                addresses.remove(i);
            }
            // The edited list is written back through setAddresses even when nothing was removed.
            UserCache.getInstance().setAddresses(addresses);
            listView.removeItem(position);
            // This removes by the AddressBean passed in, not by id.
            presenter.addresses.remove(address);
            presenter.loaded = true;
            ((PassengerView) presenter.getView()).showAddresses(presenter.addresses);
        }
    }

    @Override
    public void onFailure(int requestId, HttpResponse baseResponse) {
        // Failure only hides the indicator; nothing is removed.
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
    }
}
