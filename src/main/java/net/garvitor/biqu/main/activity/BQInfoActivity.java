/*
 * Shows the about screen: a version line built from AppConfig and four tappable rows that open the
 * Weibo page, open the service agreement, offer to open WeChat, or start an update check. The
 * update row registers this activity as UpdateManager's listener and asks it to check.
 * UpdateManager then calls back showUpdateDialog and onDownloadProgress. showUpdateDialog stores
 * the dialog's start button and progress bar in fields that onDownloadProgress later updates, so
 * download progress appears only once a dialog has been built. onPause clears the listener, so a
 * paused screen receives no further update callbacks.
 */
package net.garvitor.biqu.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.garvitor.biqu.common.AppConfig;
import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.common.activity.WebActivity;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.views.dialog.CenterDialog;
import net.garvitor.biqu.common.views.dialog.ConfirmDialog;
import net.garvitor.biqu.main.R;
import net.garvitor.biqu.main.bean.response.UpdateResponse;
import net.garvitor.biqu.main.listener.UpdateListener;
import net.garvitor.biqu.main.manager.UpdateManager;

public class BQInfoActivity extends BaseActivity implements UpdateListener{

	/**
	 * Null until showUpdateDialog first runs, then replaced each time it runs; onDownloadProgress
	 * checks for null before touching either one.
	 */
	private TextView updateStartView;
	private ProgressBar progressBar;
	TextView appVersionView;

	/**
	 * Created in onCreate and used only by the WeChat dialog's confirm button.
	 */
	private IWXAPI wxApi;

	private int screenWidth;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_biqu);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		setTitleText("关于");

		//获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		screenWidth = dm.widthPixels;

		String appName = AppConfig.versionName;
		String buildName = String.valueOf(AppConfig.buildNumber);
		//版本号
		appVersionView = (TextView) findViewById(R.id.tv_app_version);
		// For example, a versionName of 2.1 and a buildNumber of 35 show as 途行 2.1 (build 35).
		appVersionView.setText(String.format("途行 %s (build %s)", appName, buildName));
		//微博
		findViewById(R.id.attention_sina).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				openWeibo();
			}
		});
		//关注微信
		findViewById(R.id.attention_wixin).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				showWeixinDialog();
			}
		});
		//更新
		findViewById(R.id.rl_info_update).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				addLeftView();
			}
		});
		//供应协议
		findViewById(R.id.tv_info_information).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				openAgreement();
			}
		});
	}


	void addLeftView() {
		// The listener is set before checkUpdate so that results reported by the check reach this
		// activity; onPause later resets it to null.
		UpdateManager.getInstance().setUpdateListener(this);
		UpdateManager.getInstance().checkUpdate(BQInfoActivity.this, true);
	}

	void openAgreement() {
		String url = "http://agreement.travelapp.example/";
		Intent intent = new Intent(BQInfoActivity.this,WebActivity.class);
		intent.putExtra("KEY_URL",url);
		startActivity(intent);
	}

	void showWeixinDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this, "去微信", "取消");
		// With cancel disabled and back presses consumed by the key listener below, the dialog
		// closes only through its two buttons.
		dialog.setCancelable(false);
		dialog.setContentGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		dialog.setContent(getResources().getString(R.string.info_bq_weixin_info));

		dialog.setConfirmClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, then opens the WeChat app and copies the text travelapp to the
				// clipboard.
				dialog.dismiss();
				wxApi.openWXApp();
				ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                c.setText("travelapp");
			}
		});
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			// Consumes the key only for the first back press, where the repeat count is 0; other
			// keys and repeats of a held back key fall through to the dialog's default handling.
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// 屏蔽返回键
				return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
			}
		});
		dialog.show();
	}

	void openWeibo() {
		String url = "http://weibo.com/travelapp";
		Intent intent = new Intent(BQInfoActivity.this,WebActivity.class);
		intent.putExtra("KEY_URL",url);
		// Unlike openAgreement, this also passes a page title to WebActivity.
		intent.putExtra("KEY_TITLE","新浪微博");
		startActivity(intent);

	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart(this);
	}

	@Override
	public String getPageName() {
		return "gywm";
	}

	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this);
		// Dropping the listener here means update callbacks that arrive while this screen is
		// paused are not delivered to it.
		UpdateManager.getInstance().setUpdateListener(null);
	}

	@Override
	public void showUpdateDialog(final UpdateResponse.UpdateItem item) {
		View updateDialogLayout = LayoutInflater.from(this).inflate(R.layout.view_update_dialog, null);
		// The dialog wraps the inflated layout and cannot be cancelled, so only its buttons close
		// it.
		final CenterDialog dialog = new CenterDialog(this, 0.8f, updateDialogLayout, false);
		dialog.setCancelable(false);
		updateStartView = (TextView)updateDialogLayout.findViewById(R.id.tvUpdateStart);
		progressBar = (ProgressBar) updateDialogLayout.findViewById(R.id.progressBar);
		// Kept hidden until onDownloadProgress reports state 1 and shows it.
		progressBar.setVisibility(View.GONE);
		TextView tvUpdateInfo = (TextView) updateDialogLayout.findViewById(R.id.tvUpdateInfo);
		TextView tvVersion = (TextView) updateDialogLayout.findViewById(R.id.tvVersion);
		TextView rl_cancle = (TextView) updateDialogLayout.findViewById(R.id.rl_cancleDownload);

		tvUpdateInfo.setText(item.getVersionText());
		tvVersion.setText("最新版本：" + item.getVersion());
		updateStartView.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// On a forced update the dialog stays open after the tap, so the progress bar
				// stays visible during the download; otherwise the dialog closes and the download
				// continues without it.
				if (!item.getForce()) {
					dialog.dismiss();
				}
				UpdateManager.getInstance().startDownload(BQInfoActivity.this,false);
			}
		});
		rl_cancle.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				dialog.dismiss();
			}
		});
		// Hiding cancel on a forced update leaves no way to close the dialog except finishing the
		// download flow.
		if(item.getForce()){
			rl_cancle.setVisibility(View.GONE);
		}else{
			rl_cancle.setVisibility(View.VISIBLE);
		}
		dialog.show();
	}

	@Override
	public void onDownloadProgress(int state, int progress) {
		// Each branch checks for null because these views exist only after showUpdateDialog has
		// run.
		switch (state) {
			case 1:
				// 开始下载
				if(progressBar != null && updateStartView != null) {
					// The start button stays disabled from state 1 until state 3, so a second
					// download cannot be started while one is running.
					updateStartView.setEnabled(false);
					progressBar.setProgress(0);
					progressBar.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				// 下载中
				if(progressBar != null) {
					progressBar.setProgress(progress);
				}
				break;
			case 3:
				// 下载结束
				if(updateStartView != null) {
					updateStartView.setEnabled(true);
				}
				break;
			default:
				break;
		}
	}
}
