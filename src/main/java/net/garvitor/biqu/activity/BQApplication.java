/*
 * Application class that sets up process-wide services. attachBaseContext initialises Nuwa and
 * loads patches before anything else runs. onCreate then builds the RSA, DES and AES ciphers,
 * records the instance and device id, and starts crash reporting, the database, leak watching, the
 * server host, push, modules, image loading and continuous location updates. Other code reaches
 * this state through the static getters and fields, which hold null or "" until onCreate has run.
 */
package net.garvitor.biqu.activity;

import android.content.Context;

import cn.jiajixin.nuwa.Nuwa;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import net.garvitor.biqu.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.hash.CipherFactory;
import net.garvitor.biqu.hash.CryptoApi;
import net.garvitor.biqu.manager.PatchManager;
import net.garvitor.biqu.manager.PushManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DatabaseInitializer;
import net.garvitor.biqu.util.ModuleInitializer;
import net.garvitor.biqu.util.TrafficMonitor;

public class BQApplication extends BaseApplication {

    /**
     * Shared cipher instances, null until onCreate assigns them.
     */
    public static CryptoApi rsaCipher;

    public static CryptoApi desCipher;

    public static CryptoApi aesCipher;

    private static BQApplication app;
    /**
     * Stays "" until onCreate fills it, so getAppDeviceId returns an empty string before that.
     */
    private static String deviceId = "";
    /**
     * Created and started in onCreate, null before that.
     */
    public AMapLocationClient locationClient;
    private HashMap<String, Object> extras = new HashMap<>();
    private Context context = null;

    public static BQApplication getApp() {
        // Null until onCreate has run.
        return app;
    }
    public static String getAppDeviceId() {
        return deviceId;
    }

    private TrafficMonitor sessionManager = null;

    private com.squareup.leakcanary.RefWatcher picasso;

    public static com.squareup.leakcanary.RefWatcher getPicasso(Context context) {
        // Needs a context whose application object is a BQApplication, otherwise the cast throws
        // ClassCastException; returns the watcher from LeakCanary.install.
        return ((BQApplication) context.getApplicationContext()).picasso;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so patches are loaded before any other
        // application code here.
        Nuwa.init(this);
        PatchManager.getInstance().loadPatches(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        rsaCipher = CipherFactory.getCipher("RSA", false);
        desCipher = CipherFactory.getCipher("DES", false);
        aesCipher = CipherFactory.getCipher("AES", false);

        app = this;
        // Must be set before Crashlytics.setUserIdentifier below, which reads it.
        deviceId = BiquUtils.getDeviceId();

        ////// session manager //////
        sessionManager = new TrafficMonitor(this);

        ////// fabric & crash report ///////
        Fabric.with(this, new Crashlytics());
        Crashlytics.setUserIdentifier(deviceId);
        LoginBean loginBean = UserCache.getInstance().getLoginBean();
        // The login's phone is attached as the user name only when a cached login exists;
        // otherwise reports carry just the device id.
        if(loginBean !=null){
            Crashlytics.getInstance().core.setUserName(loginBean.getPhone());
        }

        DatabaseInitializer.initDatabase(this);
        picasso = com.squareup.leakcanary.LeakCanary.install(this);
        BiquUtils.initServerHost();

        PushManager.getInstance().registerPush(getApplicationContext());

        new ModuleInitializer().init(this);

        // 关闭友盟的错误报告机制
        MobclickAgent.setCatchUncaughtExceptions(false);
        Fresco.initialize(getApplicationContext());

        //地图初始化
        locationClient = new AMapLocationClient(getApplicationContext());
        configureLocation(locationClient);
        locationClient.setLocationListener(new LocationUpdateListener(this));
    }

    private void configureLocation(AMapLocationClient locationClient) {
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
//设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Continuous updates every 2000 ms without address lookup; mock locations are refused.
        mLocationOption.setNeedAddress(false);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
//给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);
//启动定位
        locationClient.startLocation();
    }


    public Context getContext() {
        return context;
    }

    /**
     * context stays null until a caller sets it here.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Created in onCreate; null before then.
     */
    public TrafficMonitor getSessionManager() {
        return sessionManager;
    }
}
