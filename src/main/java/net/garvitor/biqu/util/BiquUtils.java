package net.garvitor.biqu.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.garvitor.biqu.BaseApplication;
import net.garvitor.biqu.BuildConfig;
import net.garvitor.biqu.bean.OrderRoute;
import net.garvitor.biqu.bean.OrderSegment;
import net.garvitor.biqu.common.bean.flight.CabinService;
import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.Segment;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.constants.Constants;
import net.garvitor.biqu.http.HttpUtil;
import net.garvitor.biqu.db.AirBaseDao;
import net.garvitor.biqu.manager.DbManager;

/**
 * The app's central static helper: empty checks, number and text formatting, input rules,
 * device and network info, airline names and logos, and the server host setting.
 */
public class BiquUtils {

    /** Logo keys whose download is running; AirLineLogoCallback removes a key when it ends. */
    public static final Set<String> pendingLogoDownloads = Collections.synchronizedSet(new HashSet<String>());

    private static final String[] SLOGANS = {"正在加载，请稍候...", "比去比去，说走就走", "好价正在路上..."};

    private BiquUtils() {
    }

    /** Null, a blank string, or an empty collection, map or array. */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return o.toString().trim().length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        if (o instanceof Object[]) {
            return ((Object[]) o).length == 0;
        }
        return false;
    }

    public static boolean isEmpty2(Object o) {
        return isEmpty(o);
    }

    public static boolean isNullOrEmpty(Object o) {
        return isEmpty(o);
    }

    /** At most two decimals, trailing zeros dropped, no grouping: 1280.0 gives "1280", 99.456 "99.46". */
    public static String formatNumber(double value) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /** "30.00" gives "30", "12.50" gives "12.5". */
    public static String trimTrailingZeros(String number) {
        return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
    }

    /** Short name of the airport with this code, or the code itself when the database lacks it. */
    public static String translateAirlineName(String airportCode) {
        String name = DbManager.getInstance().getNationDao().getAirportShortName(airportCode);
        return isEmpty(name) ? airportCode : name;
    }

    public static String cabinLevelName(String cabinLevel) {
        if ("ECONOMY".equals(cabinLevel)) {
            return "经济舱";
        } else if ("BUSINESS".equals(cabinLevel)) {
            return "商务舱";
        } else if ("FIRST".equals(cabinLevel)) {
            return "头等舱";
        }
        return "";
    }

    /** Document type codes as sent to the server (ctype). */
    public static String documentTypeName(int ctype) {
        switch (ctype) {
            case 1:
                return "护照";
            case 2:
                return "港澳通行证";
            case 3:
                return "身份证";
            case 4:
                return "军官证";
            case 5:
                return "士兵证";
            case 6:
                return "台胞证";
            case 8:
                return "台湾通行证";
            case 9:
                return "回乡证";
            default:
                return "其他";
        }
    }

    /** Returns whether a network is connected; when not and showTips is set, says so in a toast. */
    public static boolean checkNetwork(Context context, boolean showTips) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showTips) {
            Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static void setPasswordVisible(EditText editText, boolean visible) {
        editText.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
    }

    public static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** Whether the raw screen point (x, y) lies inside the view. */
    public static boolean isPointInView(float x, float y, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) x, (int) y);
    }

    /** Hides the soft keyboard of the activity's focused view; other contexts have no window to hide. */
    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Sizes the list to show all its rows, for a list inside a scroll view. */
    public static void wrapListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /** Mainland mobile number: 11 digits, starting 13 to 19. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** A Chinese name of two or more characters, or an English name written "SURNAME/GIVEN". */
    public static boolean isChineseName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5]{2,}|[A-Za-z]+/[A-Za-z]+");
    }

    public static boolean isLetters(String s) {
        return s != null && s.matches("[A-Za-z]+");
    }

    /** True when the text holds any character that is not a letter (callers reject such names). */
    public static boolean isSingleLetter(String s) {
        return s != null && Pattern.compile("[^A-Za-z]").matcher(s).find();
    }

    public static boolean isAlphanumeric(String s) {
        return s != null && s.matches("[A-Za-z0-9]+");
    }

    public static boolean isSixToTwentyChars(String s) {
        return s != null && s.length() >= 6 && s.length() <= 20;
    }

    /** The first run of four to six digits in the message, or "" when there is none. */
    public static String extractVerificationCode(String sms) {
        Matcher m = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(sms == null ? "" : sms);
        return m.find() ? m.group() : "";
    }

    /** The search key without whitespace. */
    public static String normalizeKey(String key) {
        return key == null ? "" : key.replaceAll("\\s+", "");
    }

    /** Whole years from birthday to the given date. */
    public static int getAgeAt(Date birthday, Date at) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar then = Calendar.getInstance();
        then.setTime(at);
        int age = then.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (then.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (then.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && then.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /** Compares two "yyyy-MM-dd HH:mm:ss" times; unparsable values compare as text. */
    public static int compareDateTime(String a, String b) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            return format.parse(a).compareTo(format.parse(b));
        } catch (ParseException e) {
            return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    public static String getPreviousDay(String date) throws ParseException {
        return shiftDay(date, -1);
    }

    public static String getNextDay(String date) throws ParseException {
        return shiftDay(date, 1);
    }

    private static String shiftDay(String date, int days) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar c = Calendar.getInstance();
        c.setTime(format.parse(date));
        c.add(Calendar.DAY_OF_MONTH, days);
        return format.format(c.getTime());
    }

    /** International flights cannot be searched for today: says so and returns true for today's date. */
    public static boolean rejectSameDayQuery(Context context, String date) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (today.equals(date)) {
            Toast.makeText(context, "国际机票不支持当天查询，请选择其他日期", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /** The file under the app's cache directory, created empty when missing. */
    public static File getCacheFile(String name) {
        File file = new File(BaseApplication.getAppContext().getCacheDir(), name);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /** The per-user cache file of one kind ("P" passengers, "A" addresses). */
    public static File getCacheFile(String phone, String kind) {
        return getCacheFile(kind + "_" + phone);
    }

    /**
     * The airline's logo from the logo directory, or null while it is missing; a missing logo is
     * downloaded once at a time and shows on a later call.
     */
    public static Drawable loadAirlineLogo(Context context, String airlineCode) {
        AirBaseDao dao = DbManager.getInstance().getNationDao();
        String logoName = dao.getCompanyLogoName(airlineCode);
        if (isEmpty(logoName)) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "logo");
        File logo = new File(dir, logoName);
        if (logo.exists()) {
            return Drawable.createFromPath(logo.getAbsolutePath());
        }
        if (pendingLogoDownloads.add(logoName)) {
            dir.mkdirs();
            new DownloadTask(context, dao.getCompanyLogo(airlineCode), dir.getAbsolutePath() + "/",
                    new AirLineLogoCallback(logoName)).execute();
        }
        return null;
    }

    /** The service names, each in its own colour, or null when there are none. */
    public static SpannableStringBuilder buildServiceMarks(List<CabinService> services) {
        if (isEmpty(services)) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (CabinService service : services) {
            if (builder.length() > 0) {
                builder.append("  ");
            }
            int start = builder.length();
            builder.append(service.getName());
            if (!isEmpty(service.getColor())) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(service.getColor())), start,
                        builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static void showServiceTips(Context context, List<CabinService> services) {
        new AlertDialog.Builder(context).setTitle("服务说明").setMessage(serviceText(services))
                .setPositiveButton("知道了", null).show();
    }

    /** Tips of a round trip: the first list is the outbound leg, the second the return leg. */
    public static void showRoundTripServiceTips(Context context, List<List<CabinService>> legs) {
        String text = "去程\n" + serviceText(legs.get(0)) + "\n\n返程\n" + serviceText(legs.get(1));
        new AlertDialog.Builder(context).setTitle("服务说明").setMessage(text)
                .setPositiveButton("知道了", null).show();
    }

    private static String serviceText(List<CabinService> services) {
        StringBuilder sb = new StringBuilder();
        if (services != null) {
            for (CabinService service : services) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(service.getName()).append("：").append(service.getDesc());
            }
        }
        return sb.toString();
    }

    /** Airline name and flight number of each segment, e.g. "国航CA1234 | 机型738 / ...". */
    public static String buildRouteText(Route route) {
        StringBuilder sb = new StringBuilder();
        for (Segment segment : route.getSegments()) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            String flightNo = segment.getFltNo();
            if (!flightNo.startsWith(segment.getAirLine())) {
                flightNo = segment.getAirLine() + flightNo;
            }
            sb.append(segment.getAirLineName()).append(flightNo).append(" | 机型").append(segment.getEquipment());
        }
        return sb.toString();
    }

    /** Airline name and flight number of each segment of an order route. */
    public static String buildOrderRouteText(OrderRoute route) {
        StringBuilder sb = new StringBuilder();
        AirBaseDao dao = DbManager.getInstance().getNationDao();
        for (OrderSegment segment : route.getSegments()) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            String name = dao.getCompanyName(segment.getAirline());
            sb.append(name == null ? "" : name).append(segment.getFlightNo());
        }
        return sb.toString();
    }

    /** The leg's airline name, flight number and aircraft: leg 1 the first flight, 2 the second. */
    public static String buildPackageDescription(TicketPackage tp, int leg) {
        if (leg == 2) {
            return tp.getSecondAirlineName() + tp.getSecondflightNo();
        }
        return tp.getAirlineName() + tp.getFlightNo() + (isEmpty(tp.getModel()) ? "" : " | 机型" + tp.getModel());
    }

    /**
     * Flight info of one leg from the marks, four comma fields a leg (logo airline, airline, number,
     * aircraft): "CA,CA,1234,738" gives "CA1234 | 机型738" for leg 1.
     */
    public static String extractFlightInfo(String marks, int leg) {
        String[] parts = marks == null ? new String[0] : marks.split(",");
        int base = (leg - 1) * 4;
        if (leg < 1 || parts.length < base + 3) {
            return "";
        }
        String info = parts[base + 1] + parts[base + 2];
        if (parts.length > base + 3 && !isEmpty(parts[base + 3])) {
            info += " | 机型" + parts[base + 3];
        }
        return info;
    }

    /** The part of s from start to end, cut to the text's length; "" for null. */
    public static String safeSubstring(String s, int start, int end) {
        if (s == null) {
            return "";
        }
        return s.substring(Math.min(start, s.length()), Math.min(end, s.length()));
    }

    /** The text after the icon, drawn at its own size. */
    public static SpannableString withLeadingIcon(Drawable icon, String text) {
        SpannableString s = new SpannableString("  " + text);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        s.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static String randomSlogan() {
        return SLOGANS[new Random().nextInt(SLOGANS.length)];
    }

    public static String getDeviceId() {
        return BaseApplication.getDeviceId2();
    }

    /** The channel this build was made for. */
    public static String getChannelName() {
        return BuildConfig.FLAVOR;
    }

    public static boolean isDebuggable() {
        return (BaseApplication.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Logs text longer than one log line allows in consecutive pieces. */
    public static void logLongText(String tag, String text) {
        for (int i = 0; i < text.length(); i += 3000) {
            Log.i(tag, text.substring(i, Math.min(text.length(), i + 3000)));
        }
    }

    /**
     * Loads the server host saved by ChangeServerActivity (for MAPI_URL and the legacy host
     * Constants.HTTP_HOST_URL) and the server's RSA public key saved beside it; with none saved they
     * keep their values.
     */
    public static void initServerHost() {
        SharedPreferences config = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        String host = config.getString("http_host_url_config", null);
        if (!isEmpty(host)) {
            AppConstants.MAPI_URL = host;
            Constants.HTTP_HOST_URL = host;
        }
        String publicKey = config.getString("http_rsa_public_key_config", null);
        if (!isEmpty(publicKey)) {
            AppConstants.RSA_PUBLIC_KEY = publicKey;
        }
    }

    /**
     * The legacy form of a request written as "name|value^name|value", each value encoded as
     * HttpUtil encodes a map (guess: the old helper is not in the tree; its one caller,
     * PreferentialDetailActivity, builds the string this way).
     */
    public static RequestParams paramsEncoding(String pairs) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        for (String pair : pairs.split("\\^")) {
            int bar = pair.indexOf('|');
            params.put(pair.substring(0, bar), pair.substring(bar + 1));
        }
        return HttpUtil.getRequestParams(params);
    }

    /** Airline names of the routes joined by "|"; consecutive segments of one airline count once per route. */
    public static String getAirlineMarker(List<OrderRoute> routes) {
        AirBaseDao dao = DbManager.getInstance().getNationDao();
        StringBuilder sb = new StringBuilder();
        for (OrderRoute route : routes) {
            String last = "";
            for (OrderSegment segment : route.getSegments()) {
                String airline = segment.getAirline().trim();
                if (!airline.equals(last)) {
                    if (sb.length() > 0) {
                        sb.append("|");
                    }
                    String name = dao.getCompanyName(airline);
                    sb.append(name == null ? airline : name);
                }
                last = airline;
            }
        }
        return sb.toString();
    }
}
