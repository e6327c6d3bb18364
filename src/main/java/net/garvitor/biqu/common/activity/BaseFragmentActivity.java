/*
 * Base activity that, while in the foreground, reacts to screenshots with a popup offering to send
 * the image as feedback or share it. onResume registers with the ScreenshotObserver singleton and
 * onPause unregisters, so only a resumed activity gets callbacks. The capture callback polls for
 * the image file on a worker thread, then calls showFeedbackPopup on the UI thread. That method
 * stores the path and a decoded bitmap in fields that shareClickListener later reads. The class
 * also owns its own LifecycleRegistry and pins resources to the default configuration.
 */
package net.garvitor.biqu.common.activity;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.arch.lifecycle.ReportFragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.HashMap;

import net.garvitor.biqu.common.R;
import net.garvitor.biqu.common.manager.ScreenshotObserver;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.ShareHelper;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.views.dialog.ShareDialog;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.views.TipsDialog;

public abstract class BaseFragmentActivity extends RxFragmentActivity implements
		LifecycleRegistryOwner, ScreenshotObserver.ScreenshotListener {

	private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

	@Override
	public LifecycleRegistry getLifecycle() {
		return lifecycleRegistry;
	}

	// 每次都重置为默认配置,避免系统设置(如字体缩放)影响界面
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		// The shared Resources object is changed on every call, so any configuration applied
		// elsewhere is overwritten the next time resources are fetched.
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds the fragment that reports this activity's lifecycle events to the registry returned
		// by getLifecycle.
		ReportFragment.injectIfNeededIn(this);
	}

	public abstract String getPageName();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so screenshots taken while this activity is
		// paused or in the background trigger nothing here.
		ScreenshotObserver.getInstance().unregister(this);
	}

	@Override
	protected void onDestroy() {
		CommonUtils.release(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ScreenshotObserver.getInstance().register(this, this);
	}

	private TipsDialog feedbackPopup;
	private TipsDialog shareDialog;
	
	private Bitmap screenshot;
	/**
	 * The popup is built only on the first call, so bottom, left, layout and margin take effect
	 * once and are ignored afterwards. The screenshot parameter shadows the field of the same
	 * name.
	 */
	public void showFeedbackPopup(final String path, int bottom, int left,
			int layout, int id_textview, int margin, final Bitmap screenshot) {
		if (feedbackPopup == null) {
			feedbackPopup = TipsDialog.createTipsDialog(this, left, layout, bottom,
					margin);
		}
		ImageView screenshotImageView = (ImageView) feedbackPopup
				.findViewById(R.id.showscreen);
		screenshotImageView.setImageResource(R.drawable.ic_launcher);
		screenshotImageView.setImageBitmap(screenshot);
		// The full file is decoded here for the Sina share, while the WeChat targets use
		// sharePath. Both fields are read later by shareClickListener.
		shareBitmap = BitmapFactory.decodeFile(path);
		sharePath = path;
		TextView pop_feedback = (TextView) feedbackPopup
				.findViewById(id_textview);
		TextView pop_share = (TextView) feedbackPopup
				.findViewById(R.id.shareScreen);
		pop_feedback.setText("反馈");
		pop_share.setText("分享");
		pop_feedback.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				HashMap<String, String> map = new HashMap<String, String>();
				// The phone number is added only for a logged-in user; otherwise the map goes out
				// empty.
				if (UserCache.getInstance().isLoggedIn()) {
					map.put("tel", UserCache.getInstance().getLoginBean().getPhone().trim());
				}
				CommonUtils.openFeedback(BaseFragmentActivity.this, path, null,
						map);
				feedbackPopup.dismiss();
			}
		});
		pop_share.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				// Created once and reused. The three share targets get their listener again on
				// every open.
				if (shareDialog == null) {
					shareDialog = new ShareDialog(BaseFragmentActivity.this, false, false, false);
				}
				LinearLayout sinaLayout = (LinearLayout) shareDialog.findViewById(R.id.sina_share);
				LinearLayout wechatLayout = (LinearLayout) shareDialog.findViewById(R.id.wechat_share);
				LinearLayout wxcircleLayout = (LinearLayout) shareDialog.findViewById(R.id.wxcircle_share);
				sinaLayout.setOnClickListener(shareClickListener);
				wechatLayout.setOnClickListener(shareClickListener);
				wxcircleLayout.setOnClickListener(shareClickListener);
				shareDialog.setCanceledOnTouchOutside(true);
				shareDialog.show();
				feedbackPopup.dismiss();
			}
		});
		feedbackPopup.setCanceledOnTouchOutside(true);
		feedbackPopup.show();
	}

	private Bitmap shareBitmap;
	private String sharePath;
	/**
	 * Chooses a target by the clicked view's id, and ids matching none of the three do nothing.
	 * Each dialog is dismissed right after the share starts, without waiting for the success
	 * callback that shows the toast.
	 */
	View.OnClickListener shareClickListener = new OnSingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			ShareHelper helper = new ShareHelper(BaseFragmentActivity.this);
			int id = v.getId();
			if (id == R.id.wechat_share) {
				helper.shareImage(sharePath,
						ShareHelper.SHARE_WECHAT, new Runnable() {
							@Override
							public void run() {
								Toast.makeText(BaseFragmentActivity.this, "分享成功!",
										Toast.LENGTH_SHORT).show();
							}
						});
	
				shareDialog.dismiss();
			} else if (id == R.id.wxcircle_share) {
				helper.shareImage(sharePath,
						ShareHelper.SHARE_WXCIRCLE, new Runnable() {
	
							@Override
							public void run() {
								Toast.makeText(BaseFragmentActivity.this, "分享成功!",
										Toast.LENGTH_SHORT).show();
							}
						});
				shareDialog.dismiss();
			} else if (id == R.id.sina_share) {
				helper.shareToSina(null, null, shareBitmap,
						new Runnable() {
	
							@Override
							public void run() {
								Toast.makeText(BaseFragmentActivity.this, "分享成功!",
										Toast.LENGTH_SHORT).show();
							}
						});
				shareDialog.dismiss();
			}
		}
	};

	/**
	 * @param path
	 *            : 截屏生成的图片的全路径
	 */
	@Override
	public void onScreenshotCaptured(final String path) {
		// An empty path starts no thread.
		if (!BiquUtils.isEmpty(path)) {
			// The waits (up to about 8 s) run off the main thread; the popup is shown on it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Traced: the first load follows a 300 ms wait, then the loop waits 600, 900,
					// 1200, 1500, 1800 and 2100 ms. That makes seven attempts over 8.4 s at most.
					int cnt = 300;
					SystemClock.sleep(300);
					screenshot = CommonUtils.loadBitmap(path, 120, 120);
					// 截图文件可能尚未写入完成,逐次延长等待时间后重新读取
					while ((null == screenshot) && cnt < 2000) {
						cnt += 300;
						SystemClock.sleep(cnt);
						screenshot = CommonUtils.loadBitmap(path, 120, 120);
					}
					// If every attempt returns null, no popup appears.
					if (null != screenshot) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The activity may have started finishing during the waits, so the
								// popup is skipped then.
								if (!isFinishing()) {
									// For a 1080-pixel-wide screen the left offset is 1080 / 5 =
									// 216. These position values matter only on the first popup.
									showFeedbackPopup(path, 21,
											BiquUtils.getScreenSize(BaseFragmentActivity.this).x / 5,
											R.layout.pop_screenshot, R.id.feedback, 0, screenshot);
								}
							}
						});
					}
				}
			}).start();
		}
	}
}
