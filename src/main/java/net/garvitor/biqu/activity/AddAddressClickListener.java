/*
 * Click handler that hands every click on its view to the add-address activity's submit method,
 * whichever view was clicked.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class AddAddressClickListener implements View.OnClickListener {
	final AddAdressActivity activity;

	AddAddressClickListener(AddAdressActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
