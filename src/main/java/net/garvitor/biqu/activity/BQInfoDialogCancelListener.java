/*
 * Click handler that cancels the TipsDialog it was built with, whichever of its views was clicked;
 * it also takes the owning info activity.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.views.TipsDialog;

class BQInfoDialogCancelListener implements View.OnClickListener {
	final BQInfoActivity activity;
	final TipsDialog  dialog;

	BQInfoDialogCancelListener(BQInfoActivity activity, TipsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
