/*
 * In selection mode, returns the tapped address to the calling screen under KEY_SELECT_ADDRESS
 * with RESULT_OK and closes the list.
 */
package net.garvitor.biqu.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;

class AddressSelectClickListener implements AdapterView.OnItemClickListener {
    final AddressListActivity activity;

    AddressSelectClickListener(AddressListActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("KEY_SELECT_ADDRESS", (Serializable) activity.addresses.get(position));
        // The same address is also stored in the activity's selectedAddress field just before the
        // activity finishes.
        activity.selectedAddress = (AddressBean) activity.addresses.get(position);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
