/*
 * A WebView that sets itself up in every constructor, exposes itself to page JavaScript as
 * "Android" and forwards the page's calls for back and close buttons, button visibility, title and
 * window closing to an optional WebChromeInterface listener. The same listener also gets an
 * overscroll flag: a clamped overscroll sets it and each new touch-down clears it. Until
 * setWebChromeInterface is called, all forwarding calls and flag updates are silently dropped,
 * while the getter bridge methods still answer.
 */
package net.garvitor.biqu.views.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.List;

import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.bean.response.AddAndUpdatePassengerResponse;
import net.garvitor.biqu.callback.WebChromeInterface;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.app.AliasUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BQWebView extends WebView {

    /**
     * Null until setWebChromeInterface is called; every method that uses it checks for null first.
     */
    WebChromeInterface webChromeInterface = null;
    /**
     * Kept from the constructor so getNativeInfo can look up this app's package info.
     */
    Context context = null;

    /**
     * Starts as an empty string, so page scripts read "" rather than null before setSourceTag is
     * called.
     */
    private String sourceTag = "";

    public BQWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        configureSettings();
    }

    public BQWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        configureSettings();

    }

    /**
     * The four-argument WebView constructor only exists from API 21, hence the target annotation.
     */
    @TargetApi(21)
    public BQWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        configureSettings();

    }

    @Override
    protected void onAttachedToWindow() {
        // Posting queues the runnable on the view's message loop, so it runs after this attach
        // call and the super call below have returned.
        this.getHandler().post(new BQAttachRunnable(this));
        super.onAttachedToWindow();
    }

    /**
     * Shared by all constructors so each inflation path gets the same settings, bridge and
     * clients.
     */
    private void configureSettings() {

        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheEnabled(true);

        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        getSettings().setAllowFileAccess(false);

        // 禁止 file:// URL 中的脚本访问文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getSettings().setAllowFileAccessFromFileURLs(false);
            getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        getSettings().setSavePassword(false);

        // Removes these bridge names, leaving "Android" as the only name this view adds.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

        setDownloadListener(new BQDownloadListener(this));

        WebSettings setting = this.getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        setting.setDatabaseEnabled(true);
        String ua = getSettings().getUserAgentString();
        // Appends a marker to the existing agent, so "...Mobile Safari/537.36" becomes "...Mobile
        // Safari/537.36 biquagent".
        getSettings().setUserAgentString(ua + " biquagent");
        // Only methods marked @JavascriptInterface are callable from the page as
        // Android.methodName().
        addJavascriptInterface(this, "Android");
        setWebChromeClient(new BQWebChromeClient(this));
        setWebViewClient(new BQWebViewClient(this));

    }

    public void setWebChromeInterface(WebChromeInterface webChromeInterface) {
        this.webChromeInterface = webChromeInterface;
    }


    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // A clamped axis means the content was already at its edge, so the listener is told the
        // user overscrolled.
        if ((clampedX || clampedY) && webChromeInterface != null) {
            webChromeInterface.setOverScrolled(true);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Clearing the flag on each new gesture means it reflects only the current touch.
            case MotionEvent.ACTION_DOWN:
                if (webChromeInterface != null) {
                    webChromeInterface.setOverScrolled(false);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置来源界面名称
     *
     * @param tag  来源界面名称
     */
    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    @JavascriptInterface
    public String getAliasName() {
        // Reads the alias through the application's base context, not this view's context.
        return AliasUtils.getAliasName(BQApplication.getInstance().getBaseContext());
    }

    @JavascriptInterface
    public String getLoginString() {
        // Joins the login bean's getT value and alias with an underscore, e.g. "abc" and "bob"
        // give "abc_bob"; returns "" when no user is logged in.
        return UserCache.getInstance().isLoggedIn()
                ? UserCache.getInstance().getLoginBean().getT() + "_" + UserCache.getInstance().getLoginBean().getAlias() : "";
    }

    /**
     * The page passes a URL that the listener receives unchanged.
     */
    @JavascriptInterface
    public void setBackClick(String url) {
        if (webChromeInterface != null) {
            webChromeInterface.setBackClick(url);
        }
    }

    @JavascriptInterface
    public void setCloseClick(String url) {
        if (webChromeInterface != null) {
            webChromeInterface.setCloseClick(url);
        }
    }

    /**
     * The misspelled "Visiable" names are what page scripts call, so renaming them would break
     * those calls.
     */
    @JavascriptInterface
    public void setBackVisiable(boolean t) {
        if (webChromeInterface != null) {
            webChromeInterface.setBackVisible(t);
        }
    }

    @JavascriptInterface
    public void setCloseVisiable(boolean t) {
        if (webChromeInterface != null) {
            webChromeInterface.setCloseVisible(t);
        }
    }

    @JavascriptInterface
    public void closeWindow(String url) {
        if (webChromeInterface != null) {
            webChromeInterface.closeWindow(url);
        }
    }

    @JavascriptInterface
    public String getSourceTag() {
        return sourceTag;
    }

    /**
     * 供web端调用，获取AppVersion和AppBuild
     *
     */
    @JavascriptInterface
    public String getNativeInfo() {
        // Returns {"version":..., "build":...}, with versionCode turned into a string; if a lookup
        // or put throws, the remaining keys are left out and the result can be "{}".
        JSONObject json = new JSONObject();
        String AppVersion, AppBuild;
        try {
            AppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            AppBuild = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            json.put("version", AppVersion);
            json.put("build", AppBuild);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @JavascriptInterface
    public void onPassengerAdded(String passengerString) {
        // An empty string is ignored; otherwise the parsed passenger goes to index 0, so it is
        // listed first, and the list is written back to the cache.
        if (!BiquUtils.isEmpty(passengerString)) {
            AddAndUpdatePassengerResponse passengerResponse = new Gson().fromJson(passengerString, AddAndUpdatePassengerResponse.class);
            PassengerBean newPassenger = passengerResponse.getObject();
            List<PassengerBean> passengerList = UserCache.getInstance().getPassengers();
            passengerList.add(0, newPassenger);
            UserCache.getInstance().setPassengers(passengerList);
        }
    }

    @JavascriptInterface
    public void setTitle(String value) {
        if (webChromeInterface != null) {
            // Passes this view along so the listener knows which WebView the title came from.
            webChromeInterface.setTitle(this, value);
        }
    }

}
