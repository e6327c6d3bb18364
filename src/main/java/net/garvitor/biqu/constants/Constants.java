/*
 * Holds shared string constants: storage and cache keys, a broadcast action, an API version path
 * segment, the test and production host URLs, and a cache directory. HTTP_HOST_URL is the only
 * field that is not final, and it starts at the production host.
 */
package net.garvitor.biqu.constants;

/**
 * 说明: 常量
 */
public class Constants {

    public static final String KEY_LOGIN_BEAN = "KEY_LOGIN_BEAN";
    public static final String KEY_ENDDING_AREA = "KEY_STARTING_AREA";
    public static final String KEY_STARTING_AREA = "KEY_STARTING_AREA";
    public static final String KEY_FIRST_LOADING = "KEY_FIRST_LOADING";
    public static final String KEY_LOCATION_CITY = "KEY_LOCATION_CITY";
    public static final String KEY_SEARCH_HISTORY = "KEY_SEARCH_HISTORY";
    public static final String KEY_LAST_SELECT_CITY = "KEY_LAST_SELECT_CITY";
    public static final String KEY_LAST_START_CITY = "KEY_LAST_START_CITY";
    public static final String KEY_LAST_DESTINATION_CITY = "KEY_LAST_DESTINATION_CITY";
    // 广播相关
    public static final String ACTION_LOGIN_SUCCESS = "ACTION_LOGIN_SUCCESS";
    // 版本号
    public static final String KEY_APP_VERSION = "1.0/";
    // 请求地址
    public static final String HTTP_HOST_URL_T = "http://mapi.test-server.example";// 测试服务器
    public static final String HTTP_HOST_URL_P = "http://mapi.prod-server.example";// 生产服务器
    /**
     * This field is not final because the debug switch in TabMyFragment reassigns it at runtime.
     * Requests build their URL from its current value; for example, logout posts to HTTP_HOST_URL
     * plus /auth/1.0/logout. The value is not stored, so a new process starts again at production.
     */
    public static String HTTP_HOST_URL = HTTP_HOST_URL_P;
    // 缓存City相关
    public final static String CACHE_KEY_CITY_IN = "CACHE_KEY_CITY_IN";// 国际城市
    public final static String CACHE_KEY_CITY_OUT = "CACHE_KEY_CITY_OUT";// 国内城市
    // 程序缓存目录
    public final static String CACHE_ABSOLUTE_PATH = "Biqu/caches/";

}
