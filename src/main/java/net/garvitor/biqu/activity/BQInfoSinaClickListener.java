/*
 * Click handler that forwards each click to the info activity's attentionSina method without
 * looking at the clicked view.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class BQInfoSinaClickListener implements View.OnClickListener {
	final BQInfoActivity activity;

	BQInfoSinaClickListener(BQInfoActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		activity.attentionSina();
	}
}
