/*
 * Handles the server reply after an address is saved. A non-null reply updates the address list
 * cached in UserCache. In edit mode it swaps the matching entry in place; otherwise it puts the
 * new address at the front. In both cases the activity returns RESULT_OK and finishes. A failure
 * only dismisses the progress dialog and leaves the activity open.
 */
package net.garvitor.biqu.activity;

import android.app.Activity;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.ChangeAddressResponse;
import net.garvitor.biqu.manager.UserCache;

class AddAddressResponseCallback extends JsonResponseHandler {

    final AddAdressActivity activity;

    AddAddressResponseCallback(AddAdressActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        // The cast expects the handler to have been built with a response class that parses into
        // ChangeAddressResponse.
        handleAddressResponse(statusCode, (ChangeAddressResponse) response);
    }

    public void handleAddressResponse(int returnCode, ChangeAddressResponse response) {
        if (response != null) {
            AddressBean bean = response.getAddressBeans();
            if (activity.editMode) {
                activity.showShortToast("修改地址成功!");
                List<AddressBean> beanList = UserCache.getInstance().getAddresses();
                if (beanList == null) {
                    beanList = new ArrayList<AddressBean>();
                }
                // idx starts at 0, so if no cached address has the edited id, the first entry is
                // removed and replaced. Example: for [A, B, C] with B edited, the loop stops at
                // idx 1.
                int idx = 0;
                for (int i = 0; i < beanList.size(); i++) {
                    AddressBean item = beanList.get(i);
                    // Ids are compared with equals, and the break keeps the first match.
                    if (item.getId().equals(bean.getId())) {
                        idx = i;
                        break;
                    }
                }
                // After removal the edited address goes back into the same slot; removing at index 3
                // reinserts at index 3, and index 0 stays at 0.
                if (!beanList.isEmpty()) {
                    beanList.remove(idx);
                }
                if (idx == 0) {
                    beanList.add(0, bean);
                } else {
                    beanList.add(idx, bean);
                }
                UserCache.getInstance().setAddresses(beanList);

            } else {
                activity.showShortToast("添加地址成功!");
                List<AddressBean> beanList = UserCache.getInstance().getAddresses();
                if (beanList == null) {
                    beanList = new ArrayList<AddressBean>();
                }
                beanList.add(0, bean);
                UserCache.getInstance().setAddresses(beanList);
            }

        }

        // This also runs when the reply is null, so the activity closes with RESULT_OK and the
        // cache is left unchanged.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        // Unlike success, failure does not finish the activity, so the user can retry.
        activity.dismissProgressDialog();
    }
}
