/*
 * Launch screen that decides when to enter the main screen. On the first start it sends a
 * broadcast asking the launcher for a shortcut. It then checks phone-state, location and storage
 * permissions, and asks for any missing ones on API 23 and above. Once permissions are settled,
 * fetchPatchInfo makes a keep-alive call. If that call succeeds, it reads a JSON patch list from
 * the session response and applies it behind a progress dialog that the user cannot cancel. Every
 * path that continues ends in startMainActivity, which routes onward and finishes this screen.
 */
package net.garvitor.biqu;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;

import cn.sharesdk.framework.ShareSDK;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.walle.WalleChannelReader;

import java.util.List;

import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.callback.StateListener;
import net.garvitor.biqu.common.activity.BaseFragmentActivity;
import net.garvitor.biqu.common.manager.PermissionManager;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.SessionResponse;
import net.garvitor.biqu.main.R;
import net.garvitor.biqu.manager.PatchManager;
import net.garvitor.biqu.manager.PrefsManager;
import net.garvitor.biqu.manager.SessionManager;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.views.BQProgressDialog;

/**
 * 启动页
 */
public class LaunchActivity extends BaseFragmentActivity {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * carrying this code.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 1;

    /**
     * Created lazily by the first showProgressDialog call and reused after that; it stays null
     * unless a patch run starts.
     */
    protected BQProgressDialog progressDialog;

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, both keyed by getPageName, so the time spent on
        // this page is measured between resume and pause.
        PageTracker.onPageEnd(this);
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
            // Finishing here returns the user to the task that already exists, without repeating
            // the shortcut, permission and patch steps.
            this.finish();
        } else {
            // 用户第一次安装完启动应用时，创建桌面快捷方式
            if (PrefsManager.getInstance().getConfigPrefs().getBoolean("KEY_FIRST_START", true)) {
                createShortcut();
                // The flag is cleared right after the broadcast, so the shortcut request goes out
                // once per preferences store; clearing app data brings back the default true.
                PrefsManager.getInstance().getConfigPrefs().putBoolean("KEY_FIRST_START", false);
            }

            // Returns only the permissions from this list that are not yet granted; an empty list
            // means all three are already held.
            List<String> permissions = PermissionManager.getInstance().getDeniedPermissions(new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, this);

            if (permissions.size() > 0) {
                // Runtime requests exist only from API 23. The answer arrives in
                // onRequestPermissionsResult, which is what continues on to fetchPatchInfo.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionManager.getInstance().requestPermissions(this, permissions, PERMISSIONS_REQUEST_CODE);
                } else {
                    // Below API 23 nothing can be requested, so a tip is shown once for each
                    // denied phone-state or storage permission. This branch does not go on to
                    // fetchPatchInfo.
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
        // Legacy launcher broadcast; if no receiver handles this action, nothing happens.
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

        // Results for other request codes only reach the super call.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // permissions and grantResults are parallel arrays: entry i of grantResults is the
            // result for permissions[i].
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];

                // A denied phone-state or storage permission shows the tip and returns before
                // fetchPatchInfo. A denied location permission is simply skipped. Example: [phone
                // granted, location denied] initializes the phone-dependent parts and then still
                // fetches patches.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED &&
                        (permission.equals(Manifest.permission.READ_PHONE_STATE)
                                || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    PermissionManager.getInstance().showPermissionTip(getString(R.string.permission_request_str), this);
                    return;
                }

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // Location updates start only once the location permission has been
                        // granted.
                        BQApplication.getApp().locationClient.startLocation();
                    }
                    if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                        // Reading the device id needs phone state, so the crash user id and page
                        // tracking are set up only after that grant.
                        Crashlytics.setUserIdentifier(BiquUtils.getDeviceId());
                        PageTracker.init(getApplicationContext());
                        // ShareSDK needs both phone state and storage. Each branch checks the
                        // other permission, so init runs once both are held, whatever order they
                        // appear in the array.
                        if (PermissionManager.getInstance().hasPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ShareSDK.initSDK(getApplicationContext(), "YOUR_SHARESDK_APP_KEY");
                        }
                    }
                    if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (PermissionManager.getInstance().hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                            ShareSDK.initSDK(getApplicationContext(), "YOUR_SHARESDK_APP_KEY");
                        }
                    }
                }
            }
            // Reached only when neither phone state nor storage was denied.
            fetchPatchInfo();
        }
    }

    private void fetchPatchInfo() {
        // Patch information comes from the session response, so it is read only after the
        // keep-alive call succeeds; a failure (or a session still valid) goes straight to the
        // main screen.
        SessionManager.getInstance().keepAlive(new JsonResponseHandler<HttpResponse>(HttpResponse.class) {
            @Override
            public void onSuccess(int statusCode, HttpResponse response) {
                Log.i("KeepAlive", "success");
                //先从接口获取所有patch列表
                if (!"qh360".equals(WalleChannelReader.getChannel(LaunchActivity.this))) {
                    SessionResponse sessionResponse = SessionManager.getInstance().getSessionResponse();
                    List<SessionResponse.Patch> patches = null;
                    // The patch list arrives as a JSON string inside the session response; a null
                    // response, or a null or empty string, leaves patches null.
                    if (sessionResponse != null && sessionResponse.getAndroidPatch() != null
                            && sessionResponse.getAndroidPatch().length() > 0) {
                        // The anonymous TypeToken keeps the generic element type, so Gson builds
                        // SessionResponse.Patch objects rather than maps. Malformed JSON makes
                        // fromJson throw here.
                        patches = new Gson().fromJson(sessionResponse.getAndroidPatch(),
                                new TypeToken<List<SessionResponse.Patch>>() {
                                }.getType());
                    }
                    if (patches != null && patches.size() > 0) {
                        //下载、校验并加载patch: loaded (onStart) or not (onStop), both go on
                        onPatchStart();
                        // Both listener callbacks end up in startMainActivity: onStart maps to
                        // onPatchComplete and onStop maps to onPatchFailed, and each of those
                        // dismisses the dialog first.
                        PatchManager.getInstance().applyPatches(LaunchActivity.this, patches,
                                new StateListener() {
                                    @Override
                                    public void onStart() {
                                        onPatchComplete();
                                    }

                                    @Override
                                    public void onStop() {
                                        onPatchFailed();
                                    }
                                });
                    } else {
                        // A parsed list that is empty is treated like no list at all.
                        startMainActivity();
                    }
                } else {
                    startMainActivity();
                }
            }

            @Override
            public void onFailure(int statusCode, HttpResponse response) {
                Log.i("KeepAlive", "fail");
                // A failed keep-alive skips patching and still enters the app.
                startMainActivity();
            }
        });
    }

    private void startMainActivity() {
        com.spinytech.macore.b.a.a(this).a(this,
                com.spinytech.macore.b.c.a(this).b("main").c("start"), null);
        // Finishing removes the launch screen, so pressing Back from the next screen does not
        // return here.
        this.finish();
    }

    @Override
    public String getPageName() {
        // Page name reported by the PageTracker calls in onResume and onPause.
        return "start";
    }

    public void onPatchComplete() {
        // Dismissed before leaving, so the dialog window does not outlive the activity.
        dismissProgressDialog();
        //进入主程序
        startMainActivity();
    }

    public void onPatchFailed() {
        dismissProgressDialog();
        //进入主程序
        startMainActivity();
    }

    public void onPatchStart() {
        showProgressDialog();
    }

    /**
     * The dialog is built once and then only shown again. setCancelable(false) stops Back from
     * cancelling it by default, and the key listener replaces that with dismissing the dialog and
     * closing this activity.
     */
    public BQProgressDialog showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new BQProgressDialog(this, R.layout.view_progress_dialog);
            progressDialog.setMessage("升级中，请稍等");
            progressDialog.setCancelable(false);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Only ACTION_DOWN acts, so the matching ACTION_UP does not run it a
                        // second time; returning true consumes the key.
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
        // This guard makes the method a no-op when no dialog was created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
