/*
 * Runs when the user confirms deletion in the prompt dialog. It closes the dialog, shows a
 * progress indicator and sends a remove-address request carrying the address id. The address and
 * row position captured at swipe time are passed on to DeleteAddressCallback, which handles the
 * reply.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.util.EncryptedParams;

class DeleteAddressConfirmListener implements View.OnClickListener {
    final AddressMenuItemClickListener parent;
    final AddressBean address;
    final int position;

    DeleteAddressConfirmListener(AddressMenuItemClickListener parent, AddressBean address, int position) {
        this.parent = parent;
        this.address = address;
        this.position = position;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        parent.activity.menuCreator.dismiss();
        // The callback dismisses this progress indicator on both success and failure.
        parent.activity.showProgress("处理中...");
        EncryptedParams params = new EncryptedParams();
        params.addParam("id", address.getId());
        ApiClient.getInstance().removeAddress(params, new DeleteAddressCallback(this, HttpResponse.class));
    }
}
