/*
 * Click handler that opens the add-address screen from the address list, started for a result with
 * request code 0 so the list activity gets the outcome back.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

class AddressListAddClickListener implements View.OnClickListener {
	final AddressListActivity activity;

	AddressListAddClickListener(AddressListActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AddAdressActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
