/*
 * Click handler that forwards each click to the info activity's attentionWixin method; the clicked
 * view is ignored.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class BQInfoWeixinClickListener implements View.OnClickListener {
	final BQInfoActivity activity;

	BQInfoWeixinClickListener(BQInfoActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		activity.attentionWixin();
	}
}
