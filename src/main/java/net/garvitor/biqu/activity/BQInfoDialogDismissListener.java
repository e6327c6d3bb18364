/*
 * Click handler that, like the cancel listener beside it, calls cancel on the TipsDialog passed in
 * at construction, so each instance closes only that dialog.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.views.TipsDialog;

class BQInfoDialogDismissListener implements View.OnClickListener {
	final BQInfoActivity activity;
	final TipsDialog  dialog;

	BQInfoDialogDismissListener(BQInfoActivity activity, TipsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
