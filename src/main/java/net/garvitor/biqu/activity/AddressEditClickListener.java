/*
 * Opens the address editor for the tapped row, passing that row's address as a Serializable extra
 * and waiting for a result with request code 0.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

class AddressEditClickListener implements AdapterView.OnItemClickListener {
    final AddressListActivity activity;

    AddressEditClickListener(AddressListActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AddAdressActivity.class);
        // The position indexes activity.addresses directly, so that list must stay in the same
        // order as the rows shown.
        intent.putExtra("KEY_ADDRESS_BEAN_KEY", (Serializable) activity.addresses.get(position));
        activity.startActivityForResult(intent, 0);
    }
}
