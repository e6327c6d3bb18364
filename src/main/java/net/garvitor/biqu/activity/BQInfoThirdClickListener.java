package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Forwards the click to attentionWixin.
 */
final class BQInfoThirdClickListener implements View.OnClickListener {
	final BQInfoActivity activity;

	BQInfoThirdClickListener(BQInfoActivity activity) {
		this.activity = activity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		activity.attentionWixin();
	}
}
