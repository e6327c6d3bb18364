/*
 * Stores the SDK's settings in the private SharedPreferences file "JH_Config" and serves them
 * through static getters, several of which keep a volatile in-memory copy. getInstance must run
 * first because it opens prefs; until then each getter hits a NullPointerException on prefs,
 * catches it and returns its default. A cached value uses a sentinel (null or -1) meaning "not yet
 * read": the getter loads from prefs when it sees the sentinel, and the matching setter commits
 * the new value and restores the sentinel so the next read reloads it. The ip and startParam
 * values live only in memory.
 */
package com.dorsania.saas.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class JHConfig {
    private static volatile SharedPreferences prefs;
    private static volatile JHConfig instance;

    /**
     * -1 means not loaded; getSendMethod fills it from prefs and setSendMethod puts -1 back.
     */
    private static volatile int sendMethod = -1;
    private static volatile int interval = -1;
    private static volatile boolean encrypt = true;
    /**
     * Load flag for encrypt, since a boolean has no spare value to act as a sentinel: -1 means the
     * stored value has not been read yet, and 0 means encrypt holds it.
     */
    private static volatile int encryptLoaded = -1;
    private static volatile String appkey = null;
    private static volatile String channelId = null;
    private static volatile String pushid = null;
    //测试模式
    private static volatile boolean testEnable = false;
    private static volatile int testEnableLoaded = -1;
    private static volatile boolean openHttps = false;
    //发送所访问的host
    private static volatile String ip = null;
    /**
     * Kept only in this field and never written to prefs, so it is null again in each new process.
     */
    private static volatile Map startParam = null;

    public static final int START_SEND = 1; //启动发送
    public static final int INTERVAL_SEND = 2;//间隔发送

    private JHConfig() {
    }

    /**
     * Uses double-checked locking on the class. The first call binds prefs to the Context passed
     * in, and later calls return the same instance without reopening prefs, whatever Context they
     * pass.
     */
    public static JHConfig getInstance(Context context) {
        if (prefs == null || instance == null) {
            synchronized (JHConfig.class) {
                if (prefs == null || instance == null) {
                    prefs = context.getSharedPreferences("JH_Config",
                            Context.MODE_PRIVATE);
                    instance = new JHConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the store if needed, then writes the appkey with a blocking commit before returning
     * the shared instance.
     */
    public static JHConfig getInstance(Context context, String appkey) {
        JHConfig.getInstance(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("appkey", appkey);
        prefsEditor.commit();
        return instance;
    }

    public static JHConfig getInstance(Context context, String appkey, String channelId) {
        JHConfig.getInstance(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("appkey", appkey);
        prefsEditor.putString("channelId", channelId);
        prefsEditor.commit();
        return instance;
    }

    /**
     * Like the shorter overloads, but all three keys go into a single commit.
     */
    public static JHConfig getInstance(Context context, String appkey, String channelId, String pushid) {
        JHConfig.getInstance(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("appkey", appkey);
        prefsEditor.putString("channelId", channelId);
        prefsEditor.putString("pushid", pushid);
        prefsEditor.commit();
        return instance;
    }

    public static String getAppkey() {
        String appkey = "";
        try {
            // The prefs default is non-null, so after the first read prefs is not consulted again
            // until setAppkey sets the cache back to null.
            if (JHConfig.appkey == null)
                JHConfig.appkey = prefs.getString("appkey", "");
            appkey = JHConfig.appkey;
        } catch (Exception e) {

        }
        return appkey;
    }

    public static String getChannelId() {
        String channelId = "";
        try {
            if (JHConfig.channelId == null)
                JHConfig.channelId = prefs.getString("channelId", "");
            channelId = JHConfig.channelId;
        } catch (Exception e) {

        }
        return channelId;
    }

    /**
     * Returns null until setIP has accepted a value; it never reads prefs.
     */
    public static String getIP() {
        return ip;
    }

    public static String getPushid() {
        String pushid = "";
        try {
            if (JHConfig.pushid == null)
                JHConfig.pushid = prefs.getString("pushid", "");
            pushid = JHConfig.pushid;
        } catch (Exception e) {

        }
        return pushid;
    }

    public static String getRecoredtime() {
        String recoredtime = "";
        try {
            // The default is computed on every call, so with nothing stored the result is
            // CommonUtil's current time and changes between calls.
            recoredtime = prefs.getString("recoredtime", CommonUtil.getCurrentTime());
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return recoredtime;
    }

    public static int getRuntime() {
        int runtime = 0;
        try {
            runtime = prefs.getInt("runtime", 0);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return runtime;
    }

    public static int getSendMethod() {
        // Falls back to INTERVAL_SEND (2) when the key is absent or prefs is not open yet.
        int _sendMethod = INTERVAL_SEND;
        try {
            if (sendMethod == -1)
                sendMethod = prefs.getInt("sendMethod", INTERVAL_SEND);
            _sendMethod = sendMethod;
        } catch (Exception e) {

        }
        return _sendMethod;
    }

    public static Map getStartParam() {
        return startParam;
    }

    public static int getInterval() {
        // With nothing stored the result is 90. After setInterval(5), the stored value is 10 and
        // this method returns 10.
        int interval = 90;
        try {
            if (JHConfig.interval == -1)
                JHConfig.interval = prefs.getInt("interval", 90); //默认90
            interval = JHConfig.interval;
        } catch (Exception e) {

        }
        return interval;
    }

    public static boolean isEncrypt() {
        boolean ret = true;
        try {
            if (encryptLoaded == -1) {
                // The chained assignment fills the cache and the result together; flipping
                // encryptLoaded to 0 stops later calls from reading prefs.
                ret = JHConfig.encrypt = prefs.getBoolean("isEncrypt", true);
                encryptLoaded = 0;
            }
            ret = JHConfig.encrypt;
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Unlike the cached getters, this reads prefs on every call, so it reflects setOpenHttps
     * immediately.
     */
    public static boolean isOpenHttps() {
        boolean ret = false;
        try {
            ret = prefs.getBoolean("isHttps", false); //默认false
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return ret;
    }

    public static boolean isTestEnable() {
        boolean ret = false;
        try {
            // Uses the same load-flag pattern as isEncrypt, with testEnableLoaded reset by
            // setTestEnable.
            if (testEnableLoaded == -1) {
                ret = testEnable = prefs.getBoolean("testEnable", false); //默认false
                testEnableLoaded = 0;
            }
            ret = testEnable;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Removes every key in the JH_Config file. The static cache fields and load flags keep their
     * values, so the cached getters keep returning what they last loaded until the matching setter
     * resets them.
     */
    public static void clean() {
        try {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.clear();
            prefsEditor.commit();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public void setAppkey(String appkey) {
        try {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("appkey", appkey);
            prefsEditor.commit();
            // The cache is cleared only after the commit, so if anything before it throws, the
            // cache keeps the old value.
            JHConfig.appkey = null;
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public void setChannelId(String channelId) {
        try {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("channelId", channelId);
            prefsEditor.commit();
            JHConfig.channelId = null;
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public void setIP(String ip) {
        try {
            // Only a value accepted by CommonUtil.isValid replaces ip; otherwise the previous host
            // is kept.
            if (CommonUtil.isValid(ip)) {
                JHConfig.ip = ip;
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public void setPushid(String pushid) {
        try {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("pushid", pushid);
            prefsEditor.commit();
            JHConfig.pushid = null;
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public void setRuntime(int runtime) {
        try {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putInt("runtime", runtime);
            // Runtime and the current time go into one commit, so getRecoredtime reports when
            // runtime was last set.
            prefsEditor.putString("recoredtime", CommonUtil.getCurrentTime());
            prefsEditor.commit();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public void setSendMethod(int sendMethod) {
        try {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putInt("sendMethod", sendMethod);
            prefsEditor.commit();
            // Reset to -1 rather than set to the new value, so getSendMethod rereads what was
            // committed.
            JHConfig.sendMethod = -1;
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public void setStartParam(Map startParam) {
        JHConfig.startParam = startParam;
    }

    public void setInterval(int interval) {
        try {
            // Raises any value below 10 to 10: setInterval(3) stores 10, while setInterval(30)
            // stores 30.
            if (interval < 10) {
                interval = 10;
            }
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putInt("interval", interval);
            prefsEditor.commit();
            JHConfig.interval = -1;
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public void setEncrypt(boolean isEncrypt) {
        try {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("isEncrypt", isEncrypt);
            prefsEditor.commit();
            encryptLoaded = -1;
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public void setOpenHttps(boolean isHTTPS) {
        try {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("isHttps", isHTTPS);
            prefsEditor.commit();
            // The flag is kept in prefs and also in this field; isOpenHttps reads the prefs copy.
            JHConfig.openHttps = isHTTPS;
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public void setTestEnable(boolean testEnable) {
        try {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("testEnable", testEnable);
            prefsEditor.commit();
            testEnableLoaded = -1;
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }
}
