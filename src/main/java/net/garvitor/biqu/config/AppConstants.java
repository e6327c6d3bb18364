package net.garvitor.biqu.config;

/**
 * Server and screen constants of the app. MAPI_URL is the base of every ApiClient call
 * ("http://host[:port]", no trailing slash); it starts on the production host and is replaced at
 * start from the saved server setting, or by ChangeServerActivity.
 */
public class AppConstants {

    public static String MAPI_URL = "http://api.production.example";

    /**
     * RSA public key (Base64 X.509) of the server at MAPI_URL, from the saved server setting; null
     * means the key built into each call site.
     */
    public static String RSA_PUBLIC_KEY = null;

    /** The saved server's public key, or the built-in one when none is saved. */
    public static String rsaPublicKey(String builtIn) {
        return RSA_PUBLIC_KEY != null ? RSA_PUBLIC_KEY : builtIn;
    }

    /** Base of the web pages (fare rules, share page); paths are appended directly. */
    public static final String FARE_RULE_DEFAULT_URL = "http://api.production.example/";

    /** Date picker settings of the flight-dynamics screens. */
    public static final int FLIGHT_DYNAMICS_PICKER_MODE = 1;
    public static final int FLIGHT_DATE_PICKER_TYPE = 1;
    /** Number of days the picker offers from the earliest date. */
    public static final int DATE_PICKER_RANGE = 3;

}
