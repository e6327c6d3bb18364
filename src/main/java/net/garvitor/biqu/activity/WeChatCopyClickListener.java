/*
 * Click handler that opens WeChat through the activity's wxApi, puts a fixed text on the clipboard
 * and then cancels the dialog.
 */
package net.garvitor.biqu.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.views.TipsDialog;

class WeChatCopyClickListener implements View.OnClickListener {
	final BQInfoActivity activity;
	final TipsDialog  dialog;

	WeChatCopyClickListener(BQInfoActivity activity, TipsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		activity.wxApi.openWXApp();
		// The cast uses the android.text ClipboardManager, which the clipboard service object
		// extends on newer platform versions too.
		ClipboardManager cmb = (ClipboardManager) activity
				.getSystemService(Context
						.CLIPBOARD_SERVICE);
		cmb.setText("biqu365");
		dialog.cancel();
	}
}
