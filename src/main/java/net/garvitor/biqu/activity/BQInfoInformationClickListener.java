/*
 * Click handler that routes any click on its view to the info activity's showInfomation method;
 * the clicked view is not examined.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class BQInfoInformationClickListener implements View.OnClickListener {
	final BQInfoActivity activity;

	BQInfoInformationClickListener(BQInfoActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		activity.showInfomation();
	}
}
