/*
 * Hosts the app's five-tab home screen and runs start-up work once the network is reachable.
 * onCreate builds the tabs on a FragmentTabHost, replays the launching intent through onNewIntent
 * (deep-link routing, switching to the first tab, handing search info to HomeFragment), then calls
 * checkNetwork. checkNetwork repeats a keep-alive check behind a loading dialog until it succeeds,
 * then calls initData. initData posts one main-thread task that shows a pop-up notice, starts
 * connectivity observation and update checking, sets up the activity registry and, for logged-in
 * users, fetches the newest message. As the UpdateListener it shows the update dialog and reflects
 * download progress, registered in onCreate and onResume and cleared in onPause.
 */
package net.garvitor.biqu.main.activity;

import android.arch.lifecycle.LifecycleRegistryOwner;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.garvitor.biqu.common.activity.BaseFragmentActivity;
import net.garvitor.biqu.main.R;
import net.garvitor.biqu.main.bean.response.GetPopInfoResponse;
import net.garvitor.biqu.main.bean.response.UpdateResponse;
import net.garvitor.biqu.main.fragment.DiscoverFragment;
import net.garvitor.biqu.main.fragment.HomeFragment;
import net.garvitor.biqu.main.fragment.MeFragment;
import net.garvitor.biqu.main.fragment.ServiceFragment;
import net.garvitor.biqu.main.fragment.TravelFragment;
import net.garvitor.biqu.main.listener.UpdateListener;

import okhttp3.Response;

/**
 * Implements UpdateListener so UpdateManager can call showUpdateDialog and updateDownloadProgress
 * while this activity is its registered listener.
 */
public class MainActivity extends BaseFragmentActivity implements UpdateListener {
    /**
     * Intent extra key; when its boolean value is true, onNewIntent switches to the first tab.
     */
    public static final String SHOW_MAIN_KEY = "KEY_SHOW_MAIN";
    /**
     * Intent extra key carrying a Serializable HashMap that onNewIntent passes to
     * HomeFragment.fillSearchInfo after switching to the first tab.
     */
    public static final String FILL_SEARCHINFO_KEY = "KEY_FILL_SEARCHINFO";
    public
    List<Map<String, Object>> dataList = null;
    private net.garvitor.biqu.common.views.dialog.TipsDialog updateDialog;
    /**
     * Static, so the back-press exit window is shared by every instance of this activity; a Timer
     * thread sets it back to false 2000 ms after the first press.
     */
    private static Boolean exitPending = false;
    /**
     * Tab fragment classes; index i pairs with fragmentImage[i] and fragmentText[i], so the three
     * arrays must keep the same order.
     */
    private Class[] fragmentClass = new Class[]{HomeFragment.class, TravelFragment.class, DiscoverFragment.class, ServiceFragment.class, MeFragment.class};
    private FragmentTabHost tabHost;
    private LayoutInflater inflater;

    private int[] fragmentImage =
            new int[]{R.drawable.tab_index_sel, R.drawable.tab_travel_management_sel,
                      R.drawable.tab_flight_sel, R.drawable.tab_service_sel, R.drawable.tab_me_sel};

    /**
     * The labels double as tab tags, which is how onNewIntent, onBackPressed and getPageName find
     * fragments with findFragmentByTag.
     */
    private String[] fragmentText = new String[]{"主页", "行程管理", "发现", "客服", "我的"};

    /**
     * Set only in showUpdateDialog; updateDownloadProgress ignores calls until both this and the
     * progress bar are set.
     */
    private TextView updateStartView; // 立即更新
    private ProgressBar updateProgressBar; // 下载进度条

    /**
     * One shared loading dialog, created lazily by showProgressDialog and set back to null by
     * dismissProgressDialog.
     */
    private net.garvitor.biqu.common.views.dialog.LoadingDialog progressDialog = null;
    /**
     * Changed only through setCurrentTab, and getPageName reads this value rather than asking
     * tabHost.
     */
    private int currentTab = 0;

    /**
     * onCreate also calls this with the launch intent when there is no saved state, so the first
     * intent and later ones get the same handling.
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        if (null != newIntent) {
            if (null != newIntent.getDataString()) {
                String scheme = newIntent.getDataString();
                if (scheme.toLowerCase().startsWith("biquadr://")
                        && !scheme
                        .endsWith("//")) {
                    net.garvitor.biqu.common.util.helper.UrlRouter.route(this, Uri
                            .parse(scheme));
                }
            }
            if (newIntent.getBooleanExtra(SHOW_MAIN_KEY, false)) {
                tabHost.setCurrentTab(0);
            }
            if (newIntent.hasExtra(FILL_SEARCHINFO_KEY)) {
                final HashMap searchInfo =
                        (HashMap) newIntent
                                .getSerializableExtra(FILL_SEARCHINFO_KEY);
                tabHost.setCurrentTab(0);
                // The lookup is posted because the tab switch commits its fragment transaction
                // asynchronously, so HomeFragment may not be attached yet at this point.
                net.garvitor.biqu.common.UiHandler.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment homeFragment =
                                (HomeFragment) getSupportFragmentManager()
                                        .findFragmentByTag(fragmentText[0]);
                        // Nothing happens if the fragment is still not found or the map is empty.
                        if (null != homeFragment
                            && !net.garvitor.biqu.common.util.CommonUtils
                                    .isEmpty(searchInfo)) {
                            homeFragment.fillSearchInfo(searchInfo);
                        }
                    }
                });
            }
        }
    }

    /**
     * Dismisses only when the dialog is showing and the activity is neither finishing nor
     * destroyed; isDestroyed exists from API 17, so older versions count as not destroyed. The
     * field is cleared in every case, so the next showProgressDialog builds a fresh dialog.
     */
    public void dismissProgressDialog() {
        if (null != progressDialog) {
            if (progressDialog.isShowing()) {
                boolean isDestroyed = Build.VERSION.SDK_INT >= 17 ? isDestroyed() : false;
                if (!isFinishing() && !isDestroyed) {
                    progressDialog.dismiss();
                }
            }
            progressDialog = null;
        }
    }

    /**
     * An existing dialog is reused, so repeated calls only update the message and show it again.
     * An empty msg falls back to the shared loading text; msg must not be null because its length
     * is read.
     */
    public net.garvitor.biqu.common.views.dialog.LoadingDialog showProgressDialog(String msg) {
        if (null == progressDialog) {
            progressDialog =
                    new net.garvitor.biqu.common.views.dialog.LoadingDialog(this,
                            R.layout.view_progress_dialog);
            // Since the dialog is not cancelable, the key listener below handles back itself: on
            // key release it tears the dialog down, and returning false leaves the event
            // unconsumed.
            progressDialog.setCancelable(false);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (KeyEvent.KEYCODE_BACK == keyCode
                        && KeyEvent.ACTION_UP == event.getAction()) {
                        dismissProgressDialog();
                    }
                    return false;
                }
            });
        }
        if (msg.length() > 0) {
            progressDialog.setMessage(msg);
        } else {
            progressDialog.setMessage(net.garvitor.biqu.common.util.CommonUtils.getLoadingText());
        }
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Each failure posts another checkNetwork call, which shows the dialog again and reissues the
     * check, so the loop continues until a check succeeds; initData runs only on that success or
     * when the connection is already alive.
     */
    private void checkNetwork() {
        //网络不通时，重试保活检查，成功后再初始化
        if (!net.garvitor.biqu.common.manager.ConnectivityHelper.getInstance().isKeepAlive()) {
            net.garvitor.biqu.common.util.log.Logger.info("checkKeepAlive", "retry");
            showProgressDialog("网络连接出错，重试中...");
            net.garvitor.biqu.common.manager.ConnectivityHelper.getInstance().checkKeepAlive(
                    MainActivity.this,
                    new net.garvitor.biqu.common.http.callback.ResponseCallback<net.garvitor.biqu.common.http.callback.BaseResponse>() {

                        @Override
                        public void onSuccess(Response okHttpResponse,
                                      net.garvitor.biqu.common.http.callback.BaseResponse response) {
                            net.garvitor.biqu.common.util.log.Logger.info("checkKeepAlive", "ok");
                            dismissProgressDialog();
                            initData();
                        }

                        @Override
                        public void onFailure(Response okHttpResponse,
                                      net.garvitor.biqu.common.http.callback.BaseResponse response) {
                            // Posting makes the retry, which shows a dialog, run on the main
                            // thread whatever thread delivers onFailure.
                            net.garvitor.biqu.common.UiHandler.getMainHandler().post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            checkNetwork();
                                        }
                                    });
                        }
                    });
        } else {
            dismissProgressDialog();
            initData();
        }
    }

    /**
     * All start-up calls run in one task on the main handler, in the order written; this is
     * reached only from checkNetwork after connectivity is confirmed.
     */
    private void initData() {
        net.garvitor.biqu.common.UiHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                showPopInfo();
                // Passes a null listener, so connectivity is only observed against this activity's
                // lifecycle; the cast throws ClassCastException unless the activity is a
                // LifecycleRegistryOwner at runtime.
                net.garvitor.biqu.common.manager.ConnectivityHelper.getInstance().observe((LifecycleRegistryOwner) MainActivity.this,
                        (net.garvitor.biqu.common.listener.ConnectivityListener) null);
                net.garvitor.biqu.main.manager.UpdateManager.getInstance().checkUpdate(MainActivity.this, false);
                net.garvitor.biqu.common.manager.ActivityRegistry.getInstance().prepare(MainActivity.this);
                net.garvitor.biqu.common.manager.ActivityRegistry.getInstance().register(MainActivity.this);
                net.garvitor.biqu.common.manager.ActivityRegistry.getInstance().refresh();
                net.garvitor.biqu.common.manager.ActivityRegistry.getInstance().preload(MainActivity.this);
                net.garvitor.biqu.common.util.helper.HolidayProvider.init(MainActivity.this);
                // Only logged-in users fetch messages. The request asks for page 1 with one item,
                // and only the first entry of a non-empty result becomes the message centre's
                // latest message.
                if (net.garvitor.biqu.common.manager.AddressCache.getInstance().isLoggedIn()) {
                    net.garvitor.biqu.main.bean.request.PullMessagesRequest request = new net.garvitor.biqu.main.bean.request.PullMessagesRequest();
                    request.page = String.valueOf(1);
                    request.num = String.valueOf(1);
                    net.garvitor.biqu.main.api.ApiClient
                            .pullMessages(MainActivity.this,
                                  request,
                                  new net.garvitor.biqu.common.http.callback.ResponseCallback<net.garvitor.biqu.main.bean.response.PullMessagesResponse>() {

                                      @Override
                                      public void onSuccess(Response okHttpResponse,
                                                    net.garvitor.biqu.main.bean.response.PullMessagesResponse response) {
                                          List<net.garvitor.biqu.common.bean.Message> list = response
                                                  .getMessage();
                                          if (null != list && !list.isEmpty()) {
                                              net.garvitor.biqu.common.manager.CityDataManager
                                                      .getInstance()
                                                      .getMessageCenter()
                                                      .setLatestMessage(list.get(0));
                                          }
                                      }

                                      // Failures are ignored, so the latest message keeps its
                                      // previous value.
                                      @Override
                                      public void onFailure(Response okHttpResponse,
                                                    net.garvitor.biqu.common.http.callback.BaseResponse errBean) {
                                      }
                                  });
                }
            }
        });
    }

    /**
     * The update listener and tabs are set up before onNewIntent because onNewIntent uses tabHost.
     * The intent is replayed only without saved state, so a recreated activity does not route the
     * same deep link again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        net.garvitor.biqu.main.manager.UpdateManager.getInstance().setListener(this);

        net.garvitor.biqu.common.util.log.Logger.info("服务端URI：", net.garvitor.biqu.common.AppConfig.serverUri);
        initTabs();
        if (null == savedInstanceState) {
            onNewIntent(getIntent());
        }
        checkNetwork();
    }

    // 弹出提示信息
    private void showPopInfo() {
        // Sends an empty base request. Non-empty content is shown in a centred tips dialog five
        // sixths of the screen width, with integer division first: a 1080 px screen gives 1080 / 6
        // * 5 = 900 px.
        net.garvitor.biqu.common.bean.BaseBean base = new net.garvitor.biqu.common.bean.BaseBean();
        net.garvitor.biqu.main.api.ApiClient
                .getPopInfo(this,
                   base,
                   new net.garvitor.biqu.common.http.callback.ResponseCallback<net.garvitor.biqu.main.bean.response.GetPopInfoResponse>() {

                       @Override
                       public void onSuccess(Response okHttpResponse, GetPopInfoResponse response) {
                           String content = response.getContent();
                           if (!net.garvitor.biqu.common.util.CommonUtils.isEmpty((Object) content)) {
                               showTipsDialog(content, Gravity.CENTER,
                                              net.garvitor.biqu.common.util.DisplayUtils
                                                      .getScreenSize(MainActivity.this).x / 6 * 5,
                                              R.layout.dialog_tips_mid, R.id.tvId, 0);
                           }
                       }

                       @Override
                       public void onFailure(Response okHttpResponse,
                                     net.garvitor.biqu.common.http.callback.BaseResponse errBean) {
                       }
                   });
    }

    /**
     * The dialog is created once and reused, so the width, layout, gravity and w from the first
     * call also apply to later calls; only the text and the buttons are set up again each time.
     * The cancel button is hidden, leaving one confirm button that dismisses the dialog.
     */
    public void showTipsDialog(String text, int gravity, int dialog_Width, int layout, int tvId,
                               int w) {
        if (null == updateDialog) {
            updateDialog =
                    new net.garvitor.biqu.common.views.dialog.TipsDialog(this, dialog_Width,
                                                                    layout, gravity, w);
        }
        TextView retreatRollCallTv = (TextView) updateDialog.findViewById(tvId);
        retreatRollCallTv.setText(text);
        Button btn_ok = (Button) updateDialog.findViewById(R.id.btnConfirm);
        Button btn_cancel = (Button) updateDialog.findViewById(R.id.btnCancle);
        btn_cancel.setVisibility(View.GONE);
        btn_ok.setBackgroundResource(R.drawable.dialog_tips_btnchange);
        btn_ok.setText("确定");
        btn_ok.setOnClickListener(new net.garvitor.biqu.common.util.helper.OnSingleClickListener() {
            @Override
            public void onSingleClick(View arg0) {
                updateDialog.dismiss();
            }
        });
        updateDialog.show();
    }

    /**
     * Must run before anything uses tabHost. setup binds the host to the support fragment manager
     * and the realtabcontent container, and each tab's tag is its label from fragmentText.
     */
    private void initTabs() {
        inflater = LayoutInflater.from(this);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        TabWidget tabWidget = tabHost.getTabWidget();
        tabWidget.setDividerDrawable(android.R.color.transparent);

        // The loop runs over fragmentClass's length, so fragmentImage and fragmentText need at
        // least as many entries.
        for (int i = 0, len = fragmentClass.length; i < len; i++) {
            TabHost.TabSpec tabSpec =
                    tabHost.newTabSpec(fragmentText[i]).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, fragmentClass[i], null);
        }
    }

    /**
     * Builds the indicator for tab i from the item layout, with its label at 12 sp.
     */
    private View createTabView(int i) {
        // Inflated with no parent; the tab widget attaches the view when the tab is added.
        View tabView = inflater.inflate(R.layout.tab_item_view, null);
        ImageView imageView = (ImageView) tabView.findViewById(R.id.imageview);
        imageView.setImageResource(fragmentImage[i]);
        TextView textView = (TextView) tabView.findViewById(R.id.textview);
        textView.setTextSize(12f);
        textView.setText(fragmentText[i]);
        return tabView;
    }

    @Override
    public void onBackPressed() {
        // On the third tab (index 2), DiscoverFragment gets the back press first, and if its
        // handleBackPressed returns true nothing else happens.
        if (tabHost.getCurrentTab() == 2) {
            DiscoverFragment discoverFragment =
                    (DiscoverFragment) getSupportFragmentManager().findFragmentByTag(
                            fragmentText[2]);
            if (discoverFragment != null) {
                if (discoverFragment.handleBackPressed()) {
                    return;
                }
            }
        }

        // The first press shows a toast and opens a 2000 ms window; a second press inside it
        // finishes and ends the process with System.exit(0). Presses at 0 ms and 1500 ms exit,
        // while presses at 0 ms and 2500 ms only show the toast twice.
        if (exitPending == false) {
            exitPending = true;
            Toast.makeText(this, "请确认退出", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        net.garvitor.biqu.common.util.helper.PageTracker.onActivityStart(MainActivity.this);
        net.garvitor.biqu.main.manager.UpdateManager.getInstance().setListener(this);
        // Re-enabled here after onPause disabled it, so the tab widget is enabled only between
        // onResume and onPause.
        tabHost.getTabWidget().setEnabled(true);
        if (net.garvitor.biqu.common.manager.AddressCache.getInstance().isLoggedIn()) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is cleared on pause and set again in onResume.
        net.garvitor.biqu.main.manager.UpdateManager.getInstance().setListener(null);
        net.garvitor.biqu.common.util.helper.PageTracker.onActivityEnd(MainActivity.this);
        tabHost.getTabWidget().setEnabled(false);
    }

    /**
     * Returns the page name of the current fragment when currentTab is in range and the fragment
     * with that tag is a TitledFragment; otherwise it returns an empty string. A currentTab of 5
     * or -1 returns "" before any lookup.
     */
    @Override
    public String getPageName() {
        int currentTabIndex = currentTab;
        if (currentTabIndex < 0 || currentTabIndex >= fragmentText.length) {
            return "";
        }
        Fragment currentFragment =
                getSupportFragmentManager().findFragmentByTag(fragmentText[currentTabIndex]);
        if (currentFragment != null && currentFragment instanceof
                net.garvitor.biqu.common.fragment.TitledFragment) {
            return ((net.garvitor.biqu.common.fragment.TitledFragment) currentFragment).getPageName();
        }
        return "";
    }

    /**
     * getPageName reads this value, so it stays at tab 0 until a caller sets it.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    /************************* 升级 ***********************************************************************************/

    @Override
    public void showUpdateDialog(final UpdateResponse.UpdateItem item) {
        // Builds a new non-cancelable CenterDialog on each call and stores its start button and
        // hidden progress bar in fields so that updateDownloadProgress can drive them.
        View content =
                LayoutInflater.from(this).inflate(R.layout.view_update_dialog, null);
        final net.garvitor.biqu.common.views.dialog.CenterDialog dialog =
                new net.garvitor.biqu.common.views.dialog.CenterDialog(this, 0.8f, content, false);
        dialog.setCancelable(false);

        updateStartView = (TextView) content.findViewById(R.id.tvUpdateStart);
        updateProgressBar = (ProgressBar) content.findViewById(R.id.progressBar);
        updateProgressBar.setVisibility(View.GONE);
        TextView updateInfoTv = (TextView) content.findViewById(R.id.tvUpdateInfo);
        TextView updateVersionTv = (TextView) content.findViewById(R.id.tvVersion);
        TextView updateCancleTv = (TextView) content.findViewById(R.id.rl_cancleDownload);
        updateInfoTv.setText(item.getVersionText());
        updateVersionTv.setText("最新版本：" + item.getVersion());

        updateStartView.setOnClickListener(new net.garvitor.biqu.common.util.helper.OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // For a forced update the dialog stays open during the download, so progress stays
                // visible. An optional update closes the dialog first.
                if (!item.getForce()) {
                    dialog.dismiss();
                }
                net.garvitor.biqu.main.manager.UpdateManager.getInstance().downloadApk(MainActivity.this, false);
            }
        });

        updateCancleTv.setOnClickListener(new net.garvitor.biqu.common.util.helper.OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dialog.dismiss();
            }
        });
        // Forced updates also hide the cancel control, so the dialog's own buttons offer no way to
        // close it.
        if (item.getForce()) {
            updateCancleTv.setVisibility(View.GONE);
        } else {
            updateCancleTv.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }

    @Override
    public void updateDownloadProgress(int type, int progress) {
        // Calls made before any update dialog has been shown are ignored, because both fields are
        // still null.
        if (updateProgressBar == null || updateStartView == null) {
            return;
        }
        switch (type) {
            // Type 1 (start) disables the button, then resets and shows the bar. Type 2 sets
            // progress. Type 3 only re-enables the button.
            case 1:
                if (null != updateProgressBar && null != updateStartView) {
                    updateStartView.setEnabled(false);
                    updateProgressBar.setProgress(0);
                    updateProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            case 2:

                if (null != updateProgressBar) {
                    updateProgressBar.setProgress(progress);
                }
                break;
            case 3:
                if (null != updateStartView) {
                    updateStartView.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }
}
