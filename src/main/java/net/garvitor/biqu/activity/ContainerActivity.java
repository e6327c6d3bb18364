/*
 * Hosts one fragment chosen at run time. The intent names the fragment class, its optional
 * arguments and a title, and onCreate adds the fragment into the pay_container view. Both the
 * on-screen back view and the hardware back key route through goBack, which subclasses can
 * override.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

/**
 * 
 * 承载 Fragment 的容器页面
 * 
 */
public class ContainerActivity extends FragmentActivity {

	@InjectView(R.id.iv_payorder_titlename)
	TextView mTitleName;

	public static final String EXTRA_ACTIVITY_NAME = "activity_name";
	public static final String EXTRA_ACTIVITY_ARGS = "activity_args";
	public static final String EXTRA_ACTIVITY_TITLE = "activity_title";

	public ContainerActivity() {
		// 引用 Nuwa 热修复的 Hack 类
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this activity with the application object each time it comes to the front.
		BQApplication.getApp().setContext(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		ButterKnife.inject(this);

		Intent intent = getIntent();
		// Without extras, only the empty layout is shown.
		if (intent != null && intent.getExtras() != null) {
			if (intent.getExtras().containsKey(EXTRA_ACTIVITY_TITLE)) {
				mTitleName.setText(getIntent().getStringExtra(
						EXTRA_ACTIVITY_TITLE));
			}
			if (intent.getExtras().containsKey(EXTRA_ACTIVITY_NAME)) {
				String activityName = intent.getExtras().getString(
						EXTRA_ACTIVITY_NAME);
				// The savedInstanceState check matters: after recreation the fragment manager
				// restores the fragment already added, and adding it again would show two. For
				// example, activity_name set to a fragment class name and activity_args set to a
				// Bundle gives an instance of that class with those arguments.
				if (activityName != null && savedInstanceState == null) {
					// Fragment.instantiate creates the class by name through its public
					// no-argument constructor and throws if the class cannot be made.
					Fragment fragment = Fragment.instantiate(this, activityName);
					if (intent.getExtras().containsKey(EXTRA_ACTIVITY_ARGS)) {
						fragment.setArguments(intent.getExtras().getBundle(
								EXTRA_ACTIVITY_ARGS));
					}
					FragmentTransaction transaction = getSupportFragmentManager()
							.beginTransaction();
					transaction.add(R.id.pay_container, fragment);
					transaction.commit();
				}
			}
		}
	}

	@OnClick(R.id.iv_payorder_back)
	void back() {
		goBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// Only the back key is handled. Other keys return false without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			handled = true;
		}

		return handled;
	}

	protected void goBack() {
		finish();
	}
}
