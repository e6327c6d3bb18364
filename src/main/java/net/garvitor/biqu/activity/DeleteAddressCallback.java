/*
 * Completes an address deletion once the server confirms it. It drops the address from the
 * UserCache copy, removes the row from the list view and from the activity's address list, and
 * refreshes the adapter. The activity is reached through the confirm listener and its parent menu
 * listener. A failure only hides the progress dialog.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.manager.UserCache;

class DeleteAddressCallback extends JsonResponseHandler<HttpResponse> {
    final DeleteAddressConfirmListener parent;

    DeleteAddressCallback(DeleteAddressConfirmListener parent, Class clazz) {
        super(clazz);
        this.parent = parent;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        parent.parent.activity.dismissProgressDialog();

        List<AddressBean> data = UserCache.getInstance().getAddresses();
        int pos = -1;
        // The cache entry is found by id, because the cached objects may not be the ones shown in
        // the list; an address the cache lacks leaves it as it is.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId().equals(parent.address.getId())) {
                pos = i;
                break;
            }
        }

        if (pos >= 0) {
            data.remove(pos);
        }
        UserCache.getInstance().setAddresses(data);

        parent.parent.activity.showShortToast("处理成功");
        // The list view row is removed by the position captured when the row was swiped, while the
        // data list removes the address by object.
        parent.parent.activity.mAddressLv.removeItem(parent.position);
        parent.parent.activity.addresses.remove(parent.address);

        // selectMode is static, so this sets a class-wide flag, not one belonging to this activity
        // instance.
        AddressListActivity.selectMode = true;
        parent.parent.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        parent.parent.activity.dismissProgressDialog();
    }
}
