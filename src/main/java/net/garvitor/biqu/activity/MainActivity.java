/*
 * Hosts the app's five-tab home screen on a FragmentTabHost and starts app-wide services before
 * the tabs are built. onCreate initializes, loads and starts AppManager, runs the online-config
 * update check, builds the tabs, and requests pop-window info. It then replays the launch intent
 * through onNewIntent on a fresh start, and pulls messages if a user is logged in. onNewIntent can
 * switch to the first tab and post a ShowTabFragmentTask with search parameters. onResume and
 * onPause pair the analytics calls, set or clear this activity as the application context, and
 * enable or disable the tab widget.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Timer;

import net.garvitor.biqu.R;
import net.garvitor.biqu.config.ApiConfig;
import net.garvitor.biqu.fragment.TabCalculatorFragment;
import net.garvitor.biqu.fragment.TabCustomerServiceFragment;
import net.garvitor.biqu.fragment.TabDiscoverFragment;
import net.garvitor.biqu.fragment.TabIndexFragment;
import net.garvitor.biqu.fragment.TabMineFragment;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.response.GetPopInfoResponse;
import net.garvitor.biqu.main.bean.response.PullMessagesResponse;
import net.garvitor.biqu.manager.AppManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.views.TipsDialog;

public class MainActivity extends FragmentActivity {

	public static final String KEY_SHOW_MAIN = "KEY_SHOW_MAIN";
	public static final String KEY_FILL_SEARCHINFO = "KEY_FILL_SEARCHINFO";

	/**
	 * tabClasses, tabIcons and tabTitles are parallel arrays: index i of each describes tab i.
	 * initTabs loops over tabClasses.length, so the other two must be at least as long. Titles
	 * double as tab tags, which is how onBackPressed finds the fragment at index 2.
	 */
	private Class tabClasses[] = {
			TabIndexFragment.class,
			TabCalculatorFragment.class,
			TabDiscoverFragment.class,
			TabCustomerServiceFragment.class,
			TabMineFragment.class };
	private int tabIcons[] = {
			R.drawable.tab_index_sel,
			R.drawable.tab_calc_qurey,
			R.drawable.tab_flight_sel,
			R.drawable.tab_service_sel,
			R.drawable.tab_me_sel };
	String tabTitles[] = {
			"主页",
			"退改计算器",
			"发现",
			"客服",
			"我的" };
	private FragmentTabHost tabHost;
	private LayoutInflater inflater;
	/**
	 * Static, so its value is shared by every MainActivity instance. While it is true, the next
	 * back press exits.
	 */
	static Boolean exitPressed = false;

	/**
	 * 提示弹窗
	 */
	TipsDialog tipDialog;

	/**
	 * Both extras are checked independently, so one intent can carry both. KEY_FILL_SEARCHINFO
	 * must hold a serialized HashMap; any other Serializable type fails the unchecked cast with
	 * ClassCastException.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			if (intent.getBooleanExtra(KEY_SHOW_MAIN, false)) {
				tabHost.setCurrentTab(0);
			}
			if (intent.hasExtra(KEY_FILL_SEARCHINFO)) {
				HashMap<String, Object> paramsMap = (HashMap<String, Object>) intent.getSerializableExtra(KEY_FILL_SEARCHINFO);
				tabHost.setCurrentTab(0);
				// The task is posted rather than run inline, so it runs only after this call
				// returns and the switch to tab 0 has been requested.
				BQApplication.getApp().getHandler().post(new ShowTabFragmentTask(this, paramsMap));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppManager.getInstance().init();
		AppManager.getInstance().load();
		MobclickAgent.openActivityDurationTrack(false);
		checkUpdate();
		AppManager.getInstance().start();
		setContentView(R.layout.activity_main);
		ButterKnife.inject(this);
		Log.e("服务端URI：", ApiConfig.SERVER_URI);
		initTabs();
		loadPopInfo();

		// savedInstanceState is null only on a fresh start. On recreation the tab host restores
		// its own tab, and replaying the old intent would force tab 0 again.
		if (savedInstanceState == null) {
			onNewIntent(getIntent());
		}
		if (UserCache.getInstance().isLoggedIn()) {
			// 拉取消息
			EncryptedParams params = new EncryptedParams();
			// Asks for page 1 with one message per page.
			params.addParam("num", "1");
			params.addParam("page", "1");
			ApiClient.getInstance().pullMessages(params,
					new PullMessagesCallback(this, PullMessagesResponse.class));
		}

	}

	private void loadPopInfo() {
		EncryptedParams params = new EncryptedParams();
		ApiClient.getInstance().getPopWindow(params,
				new GetPopInfoCallback(this, GetPopInfoResponse.class));
	}

	/**
	 * Builds a TipsDialog of width by height from layout dialogId with animation animId. It writes
	 * tipStr into the TextView whose id is tipStrId, hides the cancel button, and makes confirm
	 * dismiss through MainDismissDialogClickListener. tipStrId must name a TextView inside that
	 * layout, or the cast or setText fails.
	 */
	public void showTipDialog(String tipStr, int animId, Button btnConfirm,
							  Button btnCancel, int width, int height, int tipStrId,
							  int dialogId) {
		tipDialog = TipsDialog.createTipsDialog(this, width, height, animId,
				dialogId);
		TextView tv = (TextView) tipDialog.findViewById(tipStrId);
		tv.setText(tipStr);
		Button confirm = (Button) tipDialog.findViewById(R.id.btnConfirm);
		Button cancel = (Button) tipDialog.findViewById(R.id.btnCancle);
		cancel.setVisibility(View.GONE);
		confirm.setBackgroundResource(R.drawable.dialog_tips_btnchange);
		confirm.setText("确定");
		confirm.setOnClickListener(new MainDismissDialogClickListener(this));
		tipDialog.show();
	}

	private void initTabs() {
		inflater = LayoutInflater.from(this);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before any addTab call; R.id.realtabcontent is where the selected tab's
		// fragment is placed.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		tabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
		int count = tabClasses.length;

		for (int i = 0; i < count; i++) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i])
					.setIndicator(createTabView(i));
			tabHost.addTab(tabSpec, tabClasses[i], null);
		}
	}

	/**
	 * Each indicator is inflated with no parent and shows the tab's icon and title at 12sp.
	 */
	private View createTabView(final int index) {
		View view = inflater.inflate(R.layout.tab_item_view, null);
		ImageView img = (ImageView) view.findViewById(R.id.imageview);
		img.setImageResource(tabIcons[index]);
		TextView text = (TextView) view.findViewById(R.id.textview);
		text.setTextSize(12);
		text.setText(tabTitles[index]);
		return view;
	}

	@Override
	public void onBackPressed() {
		// The tab at index 2, the discover tab, gets first refusal. If its handleBackPress returns
		// true, the press is consumed and the exit logic is skipped.
		if (tabHost.getCurrentTab() == 2) {
			TabDiscoverFragment tdf = (TabDiscoverFragment) getSupportFragmentManager().findFragmentByTag(tabTitles[2]);
			if (tdf != null && tdf.handleBackPress()) {
				return;
			}
		}
		if (!exitPressed) {
			exitPressed = true;
			Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// A first press only arms the flag and shows the toast. ResetFlagTimerTask is
			// scheduled 2000 ms later on a new Timer.
			new Timer().schedule(new ResetFlagTimerTask(this), 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName().toString());
		MobclickAgent.onResume(this);
		BQApplication.getApp().setContext(this);
		tabHost.getTabWidget().setEnabled(true);

		if (UserCache.getInstance().isLoggedIn()) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName().toString());
		MobclickAgent.onPause(this);
		BQApplication.getApp().setContext(null);
		tabHost.getTabWidget().setEnabled(false);
	}

	/**
	 * Reads the online parameter "update_pa" as a comma-separated list of version codes; an empty
	 * value skips everything. Otherwise it starts an update check on any network. If the installed
	 * versionCode equals one entry, it installs UpdateDialogButtonListener. Example: value "12,15"
	 * with versionCode 15 matches the second entry. If the package lookup fails, versionCodeCurr
	 * stays 0 and only an entry "0" matches.
	 */
	final void checkUpdate() {
		String versionOnline = "";
		int versionCodeCurr = 0;
		OnlineConfigAgent.getInstance().updateOnlineConfig(this);
		OnlineConfigAgent.getInstance().setDebugMode(true);
		versionOnline = OnlineConfigAgent.getInstance().getConfigParams(this, "update_pa");

		if (!TextUtils.isEmpty(versionOnline)) {
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this);

			String[] versions = versionOnline.split(",");
			try {
				PackageManager manager = this.getPackageManager();
				PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
				versionCodeCurr = info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				Log.d("get currVersionCode =", "currVersionCode");
			}

			for (int i = 0; i < versions.length; i++) {
				if (String.valueOf(versionCodeCurr).equals(versions[i])) {
					UmengUpdateAgent.setDialogListener(new UpdateDialogButtonListener(this));
					break;
				}
			}

		}
	}

	public MainActivity() {
		// 引用 Nuwa 热修复的 Hack 类
		Class<Hack> hackClass = Hack.class;
	}

}
