/*
 * Restyles a Meiqia conversation screen. After the superclass builds it, initTitleBar finds the
 * title bar views by id, colours the title white, swaps the back icon, hides the evaluate and
 * camera buttons, sets the bar background and routes the back area to a listener built from this
 * activity. An override of a superclass hook hides the evaluate button again after the superclass
 * body runs, and the lifecycle methods call into a Meiqia core object obtained from the
 * application context.
 */
package net.garvitor.biqu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.widget.MQEditToolbar;

import net.garvitor.biqu.R;

public class CustomizedMQConversationActivity extends MQConversationActivity {

	private RelativeLayout backButton;
	private MQEditToolbar editToolbar;
	RelativeLayout evaluateSelectBtn;

	public CustomizedMQConversationActivity() {
		// 引用 Nuwa 热修复的 Hack 类
		Class<Hack> hackClass = Hack.class;
	}

	// 空方法，覆盖父类实现
	@Override
	protected void a(MQConversationActivity activity, com.meiqia.meiqiasdk.c.a_2 listener) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must follow super.onCreate: findViewById before a content view is set returns null,
		// and the calls in initTitleBar would then fail.
		initTitleBar();
	}

	private void initTitleBar() {
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title_rl);
		evaluateSelectBtn = (RelativeLayout) findViewById(R.id.evaluate_select_btn);
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		ImageView backImage = (ImageView) findViewById(R.id.back_iv);
		editToolbar = (MQEditToolbar) findViewById(R.id.editToolbar);
		backButton = (RelativeLayout) findViewById(R.id.back_rl);

		titleView.setTextColor(getResources().getColor(R.color.white));
		backImage.setImageResource(R.drawable.btn_title_left);
		RelativeLayout cameraSelectBtn = (RelativeLayout) findViewById(R.id.camera_select_btn);
		

		evaluateSelectBtn.setVisibility(View.GONE);
		cameraSelectBtn.setVisibility(View.GONE);
		
		titleLayout.setBackgroundColor(getResources().getColor(R.color.text_important_col_black));
		backButton.setOnClickListener(new CustomizedMQCloseListener(this));
	}

	@Override
	protected void g() {
		// The superclass body runs first, then the evaluate button is hidden again, so this hook
		// does not leave it showing.
		super.g();
		evaluateSelectBtn.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The same call runs here and in onDestroy, while onResume calls g on the same object
		// instead.
		com.meiqia.core.a_2.a(getApplicationContext()).f();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.meiqia.core.a_2.a(getApplicationContext()).g();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		com.meiqia.core.a_2.a(getApplicationContext()).f();
	}
}
