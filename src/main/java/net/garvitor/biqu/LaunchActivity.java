package net.garvitor.biqu;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import cn.sharesdk.framework.ShareSDK;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.walle.WalleChannelReader;

import java.util.List;

import net.garvitor.biqu.common.activity.BaseFragmentActivity;
import net.garvitor.biqu.common.bean.response.SessionResponse;
import net.garvitor.biqu.common.http.callback.BaseResponse;
import net.garvitor.biqu.common.http.callback.ResponseCallback;
import net.garvitor.biqu.common.manager.ConnectivityHelper;
import net.garvitor.biqu.common.manager.PermissionManager;
import net.garvitor.biqu.common.manager.SettingsManager;
import net.garvitor.biqu.common.utils.CommonUtils;
import net.garvitor.biqu.common.utils.LocationHelper;
import net.garvitor.biqu.common.utils.ShareHelper2;
import net.garvitor.biqu.common.utils.event.PageTracker;
import net.garvitor.biqu.common.utils.log.Logger;
import net.garvitor.biqu.common.views.dialog.LoadingDialog;
import net.garvitor.biqu.main.callback.LaunchCallback;
import net.garvitor.biqu.main.patch.PatchManager;

import okhttp3.Response;

/**
 * 启动页
 */
public class LaunchActivity extends BaseFragmentActivity implements LaunchCallback{

    public static final String PATCH_SUCCESS_ACTION = "ACTION_PATCH_SUCCESS";

    public static final String PATCH_FAILED_ACTION = "ACTION_PATCH_FAILED";

    private BroadcastReceiver patchSuccessReceiver = null;

    private BroadcastReceiver patchFailedReceiver = null;

    public static final int PERMISSIONS_REQUEST_CODE = 1;

    protected LoadingDialog progressDialog;

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this);
        if (patchSuccessReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(patchSuccessReceiver);
            patchSuccessReceiver = null;
        }
        if (patchFailedReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(patchFailedReceiver);
            patchFailedReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //当前的activity不是由桌面launch启动的
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            this.finish();
        } else {
            // 用户第一次安装完启动应用时，创建桌面快捷方式
            if (SettingsManager.getInstance().getPreferences().getBoolean("KEY_FIRST_START", true)) {
                createShortcut();
                SettingsManager.getInstance().getPreferences().putBoolean("KEY_FIRST_START", false);
            }

            // Only the permissions not yet granted are returned; an empty list means everything is
            // granted and the patch check starts at once.
            List<String> permissions = PermissionManager.getInstance().getDeniedPermissions(new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, this);

            if (permissions.size() > 0) {
                // Runtime requests exist only from Android M; below that a denied permission
                // cannot be requested, so only a tip is shown and fetchPatchInfo is never called
                // on that path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionManager.getInstance().requestPermissions(this, permissions, PERMISSIONS_REQUEST_CODE);
                } else {
                    for (String permission : permissions) {
                        if (permission.equals(Manifest.permission.READ_PHONE_STATE) ||
                                permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            PermissionManager.getInstance().showPermissionTip(getString(R.string.permission_request_str), this);
                        }
                    }
                }
            } else {
                fetchPatchInfo();
            }
        }
    }

    private void createShortcut() {
        Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 获取当前应用名称
        String title = getString(R.string.app_name);
        // 获取当前应用图标
        Parcelable iconResource =
                Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
        // 设置点击桌面快捷方式图标后打开的应用程序的Activity
        Intent myIntent = new Intent(this, LaunchActivity.class);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
        // 不允许重复创建
        addShortcutIntent.putExtra("duplicate", false);
        sendBroadcast(addShortcutIntent); // 发送广播
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results arrive in the same order as the request, so permissions[i] pairs with
        // grantResults[i].
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];

                // A denied phone-state or storage permission stops processing and never calls
                // fetchPatchInfo, so the app stays on this screen with the tip.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED &&
                        (permission.equals(Manifest.permission.READ_PHONE_STATE)
                                || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    PermissionManager.getInstance().showPermissionTip(getString(R.string.permission_request_str), this);
                    return;
                }

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        LocationHelper.startLocation(getApplicationContext());
                    }
                    if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                        Crashlytics.setUserIdentifier(CommonUtils.getDeviceId());
                        PageTracker.init(getApplicationContext());
                        // ShareSDK needs both phone state and storage, so it is initialised by
                        // whichever of the two grants is handled second; the other branch below
                        // mirrors this check.
                        if (PermissionManager.getInstance().hasPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ShareSDK.initSDK(getApplicationContext(), "YOUR_SHARESDK_APP_KEY");
                            ShareHelper2.init(getApplicationContext());
                        }
                    }
                    if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (PermissionManager.getInstance().hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                            ShareSDK.initSDK(getApplicationContext(), "YOUR_SHARESDK_APP_KEY");
                            ShareHelper2.init(getApplicationContext());
                        }
                    }
                }
            }
            // Reached only when neither required permission was denied; a denied location
            // permission alone still continues.
            fetchPatchInfo();
        }
    }

    private void fetchPatchInfo() {
        // Patch information comes from the session response, so it is read only after the
        // keep-alive call succeeds; a failure goes straight to the main screen.
        ConnectivityHelper.getInstance().keepAlive(this, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response call, BaseResponse response) {
                Logger.info("KeepAlive", "success");
                //先从接口获取所有patch列表
                if (!"qh360".equals(WalleChannelReader.getChannel(LaunchActivity.this))) {
                    SessionResponse sessionResponse = ConnectivityHelper.getInstance().getSessionResponse();
                    // An absent or empty patch string means nothing to apply.
                    if (sessionResponse != null && sessionResponse.getAndroidPatch() != null
                            && sessionResponse.getAndroidPatch().length() > 0) {
                        final List<SessionResponse.Patch> patches = new Gson().fromJson(
                                sessionResponse.getAndroidPatch(),
                                new TypeToken<List<SessionResponse.Patch>>() {
                                }.getType());

                        //初始化patch
                        if (patches != null && patches.size() > 0) {
                            LocalBroadcastManager instance =
                                    LocalBroadcastManager.getInstance(LaunchActivity.this);

                            //注册patch合成成功广播
                            patchSuccessReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    LaunchActivity.this.dismissProgressDialog();
                                    // A successful merge applies the patches, and completion
                                    // arrives through onPatchComplete.
                                    PatchManager.getInstance().applyPatches(LaunchActivity.this, patches,
                                            LaunchActivity.this);
                                }
                            };
                            instance.registerReceiver(patchSuccessReceiver,
                                    new IntentFilter(PATCH_SUCCESS_ACTION));

                            //注册失败广播
                            patchFailedReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    LaunchActivity.this.onPatchFailed();
                                }
                            };
                            instance.registerReceiver(patchFailedReceiver,
                                    new IntentFilter(PATCH_FAILED_ACTION));

                            PatchManager.getInstance().preparePatches(LaunchActivity.this, patches,
                                    LaunchActivity.this);
                        }
                    } else {
                        startMainActivity();
                    }
                } else {
                    startMainActivity();
                }
            }

            @Override
            public void onFailure(Response call, BaseResponse response) {
                Logger.info("KeepAlive", "fail");
                startMainActivity();
            }
        });
    }

    private void startMainActivity() {
        // Routes to the "main" module's "start" action, then closes the launch screen so back does
        // not return here.
        com.spinytech.macore.b.a.a(this).a(this,
                com.spinytech.macore.b.c.a(this).b("main").c("start"), null);
        this.finish();
    }

    @Override
    public String getPageName() {
        return "start";
    }

    @Override
    public void onPatchComplete() {
        dismissProgressDialog();
        //进入主程序
        startMainActivity();
    }

    @Override
    public void onPatchFailed() {
        dismissProgressDialog();
        //进入主程序
        startMainActivity();
    }

    @Override
    public void onPatchStart() {
        showProgressDialog();
    }

    /**
     * The dialog is built once and reused; back on key down closes both the dialog and the
     * activity.
     */
    public LoadingDialog showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, R.layout.view_progress_dialog);
            progressDialog.setMessage("升级中，请稍等");
            progressDialog.setCancelable(false);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            dismissProgressDialog();
                            LaunchActivity.this.finish();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        progressDialog.show();

        return progressDialog;
    }

    public void dismissProgressDialog() {
        // Only dismisses a showing dialog, so it is harmless when called repeatedly or before any
        // show.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
