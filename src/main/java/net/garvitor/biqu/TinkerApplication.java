/*
 * Tinker application delegate that runs the app's startup. onBaseContextAttached runs first: it
 * installs multidex and Tinker and keeps the base context in a static field. onCreate then uses
 * that context to find the current process name. Only the main process sets the AppConfig values
 * and initializes the module framework, the business modules and the UI handler. Secondary
 * processes skip all of that.
 */
package net.garvitor.biqu;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.tencent.tinker.loader.app.DefaultApplicationLike;

import net.garvitor.core.init.ModuleInitBuilder;
import net.garvitor.biqu.common.AppConfig;
import net.garvitor.biqu.common.UiHandler;
import net.garvitor.biqu.common.http.HttpClientFactory;
import net.garvitor.biqu.tinker.util.TinkerHelper;

public class TinkerApplication extends DefaultApplicationLike {

    private static final String TAG = android.app.Application.class.getName();

    /**
     * Created only in the main process; it stays null in every other process.
     */
    private UiHandler commonApp;

    /**
     * Set in onBaseContextAttached, which runs before onCreate, so it is available when onCreate
     * reads it.
     */
    private static Context mContext;

    private ModuleApp moduleApp;

    public TinkerApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                             long applicationStartElapsedTime, long applicationStartMillisTime,
                             Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The process name is compared below. Example: a name like "pkg:remote" has ':' at an
        // index above 0, so it counts as a secondary process and skips initialization.
        String currentProcessName = getCurrentProcessName(mContext);

        // 将所有需要在主进程初始化的业务放到此处
        if (currentProcessName == null || currentProcessName.indexOf(':') <= 0) {
            //只需要在main进程里面初始化这些参数就可以了
            AppConfig.serverUrl = "https://mapi.example";
            AppConfig.debugMode = true;
            AppConfig.versionCode = 48486;
            AppConfig.versionName = "2.1.0";
            AppConfig.testMode = false;

            // The module framework is given the application and the shared HTTP client before
            // ModuleApp and UiHandler are created.
            ModuleInitBuilder.with(getApplication())
                    .httpClient(HttpClientFactory.getInstance().getClient())
                    .callback(new ModuleInitCallback())
                    .init();

            moduleApp = new ModuleApp(getApplication()); // 初始化各业务模块
            commonApp = new UiHandler(getApplication()); // 初始化通用UI模块
        }
    }

    @Override
    @TargetApi(14)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        // support multidex
        MultiDex.install(base);

        // 下面是tinker代码
        TinkerHelper.setApplicationLike(this);
        // All of this runs at base-context attach time, before onCreate, so Tinker is set up
        // before any main-process initialization.
        TinkerHelper.init();
        TinkerHelper.setEnabled(true);
        TinkerHelper.install(this);

        mContext = base;
    }

    /**
     * 通过 pid 获取进程名
     * 考虑到多进程
     * @param context Application
     * @return name of current process
     */
    private String getCurrentProcessName(Context context) {
        // Scans the running processes for the one whose pid matches this process. The method
        // returns null when the list is null or empty or no pid matches, and onCreate treats null
        // as the main process.
        int pid = android.os.Process.myPid();
        Context mContext = TinkerApplication.mContext;
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
        if (processes != null && !processes.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }
}
