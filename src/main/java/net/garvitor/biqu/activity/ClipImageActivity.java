/*
 * Shows the image-clipping layout and puts an icon in the right slot, whose click goes to a
 * listener built from this activity.
 */
package net.garvitor.biqu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.views.ClipImageLayout;

public class ClipImageActivity extends BaseActivity {
	ClipImageLayout clipImageLayout;

	public ClipImageActivity() {
		// 引用 Nuwa 热修复的 Hack 类
		Class<Hack> hackClass = Hack.class;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_image);

		clipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
	}

	@Override
	protected View createRightView() {
		// The returned ImageView carries the clip icon resource and has no listener of its own
		// yet.
		ImageView imageView = new ImageView(this);

		imageView.setImageResource(R.drawable.actionbar_clip_icon);
		return imageView;
	}

	@Override
	protected void addRightView(View rightView) {
		// The superclass step runs first, then the click listener is attached to the same view.
		super.addRightView(rightView);
		rightView.setOnClickListener(new ClipImageConfirmListener(this));
	}
}
