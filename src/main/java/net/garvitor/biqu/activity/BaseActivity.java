/*
 * Base activity for the app's screens: onCreate drops the window title, installs a shared title
 * layout as the content view, finds the title-bar views and adds the left and optional right title
 * buttons. The overridden setContentView methods then place each subclass layout inside that
 * layout's main panel. Subclasses steer this through the hasTitleBar, getTitleLayoutId,
 * create-button and init hooks. Resume and pause register and unregister the activity as the
 * application's current context and with the session manager. Shared helpers cover toasts, one
 * reusable progress dialog, a legacy POST request, the soft keyboard and routing Back through the
 * left title button.
 */
package net.garvitor.biqu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.manager.SessionManager;
import net.garvitor.biqu.views.BQProgressDialog;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.BQJsonResponseHandler;
import net.garvitor.biqu.http.HttpUtil;
import net.garvitor.biqu.constants.Constants;
import net.garvitor.biqu.manager.UserCache;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity基类
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Set in onCreate by casting getApplication(), so the application class must be BQApplication.
     */
    public BQApplication app;
    protected RelativeLayout mainPanel, titleLayout;
    protected ViewGroup titleBar;
    /**
     * Stays 0 unless onCreate runs with a title bar, so any dp-based size computed here comes out
     * as 0 pixels without one.
     */
    protected float density = 0f;
    protected TextView titleText, cityText, backCityText;
    protected ImageView titleImage, backImage;

    /**
     * Null when there is no title bar or when the create hooks return null; the visibility and
     * enabled setters below check for that.
     */
    protected View leftButton, rightView;

    protected LayoutInflater inflater;

    /**
     * One dialog per activity, created lazily by the first show call and reused afterwards.
     */
    protected BQProgressDialog progressDialog;
    protected static boolean enabledFlag = false;

    public BaseActivity() {
        // 引用 nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a dialog that is still showing, so it is not left attached to the window of a
        // destroyed activity.
        dismissProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        app = (BQApplication) getApplication();
        // Window features must be requested before any content view is set, which is why this
        // comes before the title layout is installed just below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (hasTitleBar()) {
            super.setContentView(getTitleLayoutId());
            density = this.getResources().getDisplayMetrics().density;
            // These hooks run inside super.onCreate. A subclass that calls setContentView after
            // super.onCreate, as usual, therefore has none of its own views yet when initViews and
            // initData run, and initViews also runs before the title views are found.
            initViews();
            initTitleBar(getIntent());
            initData();
        }
        BQApplication.getApp().setContext(this);
    }

    @Override
    protected void onPause() {
        // Paired with the context and session-manager registration in onResume.
        BQApplication.getApp().setContext(null);
        BQApplication.getApp().getSessionManager().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BQApplication.getApp().setContext(this);
        BQApplication.getApp().getSessionManager().register(this);
        // Runs on every resume; the null handler is cast to JsonResponseHandler to fix the
        // argument's type.
        SessionManager.getInstance().keepAlive((JsonResponseHandler) null);
        super.onResume();
    }

    protected boolean hasTitleBar() {
        return true;
    }

    protected int getTitleLayoutId() {
        return R.layout.title_layout;
    }

    @Override
    public void setContentView(final int layoutId) {
        // Inflated without a parent, so the root's XML layout params are dropped and the view
        // overload applies MATCH_PARENT in both directions instead.
        final View v = LayoutInflater.from(this).inflate(layoutId, null);
        setContentView(v);
    }

    @Override
    public void setContentView(final View view) {
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(final View view,
                               final ViewGroup.LayoutParams params) {
        // With a title bar the view goes into main_panel, which the title layout must contain as a
        // RelativeLayout; without a title bar the given params are not passed on.
        if (hasTitleBar()) {
            mainPanel = (RelativeLayout) findViewById(R.id.main_panel);
            mainPanel.addView(view, params);
        } else {
            super.setContentView(view);
        }
    }

    /**
     * 初始化TitleBar
     */
    protected void initTitleBar(final Intent i) {
        titleBar = (ViewGroup) findViewById(R.id.rlCommenTitle);
        // 清除标题栏及其上两级父布局第一个子View的内边距
        titleBar.setPadding(0, 0, 0, 0);

        // Assumes the title bar sits two levels below a ViewGroup; a shallower tree fails on these
        // casts.
        View r = (View) titleBar.getParent();
        r = (View) r.getParent();

        ViewGroup vg = (ViewGroup) r;
        vg = (ViewGroup) vg.getChildAt(0);
        vg.setPadding(0, 0, 0, 0);

        titleText = (TextView) findViewById(R.id.ivTitleName);
        cityText = (TextView) findViewById(R.id.tv_title_tocity);
        titleImage = (ImageView) findViewById(R.id.iv_title_pic);
        backCityText = (TextView) findViewById(R.id.iv_title_backcity);

        addLeftButton();

        rightView = createRightView();
        if (rightView != null) {
            addRightView(rightView);
        }
    }

    private void addLeftButton() {
        // Removing the previous button first lets refreshLeftButton rebuild it without leaving two
        // buttons in the bar.
        if (leftButton != null) {
            titleBar.removeView(leftButton);
        }

        leftButton = createLeftButton(getLeftButtonDrawableId());

        if (leftButton != null) {
            final RelativeLayout.LayoutParams rp =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            // These params replace any that the created view set on itself. At density 2.0, for
            // example, 16dp becomes 32 pixels, used as the right margin of an image button or as
            // both side margins of a text button.
            if (leftButton instanceof ImageView) {
                rp.setMargins(0, 0, (int) (16 * density), 0);
            } else if (leftButton instanceof TextView) {
                rp.setMargins((int) (16 * density), 0, (int) (16 * density), 0);
            }

            rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rp.addRule(RelativeLayout.CENTER_VERTICAL);
            titleBar.addView(leftButton, rp);
        }
    }

    /**
     * 更新左侧按钮
     */
    public void refreshLeftButton() {
        addLeftButton();
    }

    protected void addRightView(final View v) {
        if (v != null) {
            rightView = v;
            // The left padding becomes 30dp for a text view and 16dp for an image view.
            if (rightView instanceof TextView) {
                rightView.setPadding((int) (30 * density), rightView.getPaddingTop(), rightView.getPaddingRight(), rightView.getBottom());
            } else if (rightView instanceof ImageView) {
                rightView.setPadding((int) (16 * density), rightView.getPaddingTop(), rightView.getPaddingRight(), rightView.getBottom());
            }

            RelativeLayout.LayoutParams rp =
                    (RelativeLayout.LayoutParams) v.getLayoutParams();
            if (rp == null) {
                rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rp.addRule(RelativeLayout.CENTER_VERTICAL);
            titleBar.addView(rightView, rp);
        }
    }

    protected View createLeftButton(final int drawableId) {
        View leftButton = null;
        // A drawable id of 0 means no left button at all, which also leaves Back to the default
        // handling in onKeyUp.
        if (drawableId != 0) {
            final ImageView imageView = new ImageView(this);
            imageView.setPadding((int) (10 * density),
                    (int) (5 * density),
                    (int) (15 * density),
                    (int) (5 * density));
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            imageView.setImageResource(drawableId);
            imageView.setOnClickListener(createBackClickListener());

            leftButton = imageView;
        }
        return leftButton;
    }

    protected void setLeftButtonListener(final View.OnClickListener l) {
        // Unlike the visibility setter, this has no null check, so it needs a left button to
        // exist; the listener set here is also what Back triggers through onKeyUp.
        leftButton.setOnClickListener(l);
    }

    protected void setLeftButtonVisibility(final int visibility) {
        if (leftButton != null) {
            leftButton.setVisibility(visibility);
        }
    }

    protected int getLeftButtonDrawableId() {
        return R.drawable.btn_title_left;
    }

    protected View.OnClickListener createBackClickListener() {
        // Default click handler for the left button, and so for Back while that button exists.
        return new BaseFinishListener(this);
    }


    /**
     * 设置右侧View可见性
     *
     * @param visibility View.VISIBLE|View.GONE|View.INVISIBLE
     */
    protected void setRightViewVisibility(int visibility) {
        if (rightView != null) {
            rightView.setVisibility(visibility);
        }
    }

    /**
     * 设置右侧View响应事件
     *
     * @param enabled boolean enabled
     */
    protected void setRightViewEnabled(boolean enabled) {
        if (rightView != null) {
            rightView.setEnabled(enabled);
        }
    }

    protected View createRightView() {
        return null;
    }

    public void setTitleText(String title) {
        // Null when initTitleBar did not run or the layout lacks the view; the title is then
        // dropped.
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
    }

    /**
     * 设置标题栏基本信息
     */
    public void setTitleInfo(String categoryId, int wetherId, String wetherTem) {
        // Acts only when all three views were found; wetherId is used as a drawable resource id
        // for the image.
        if (cityText != null && titleImage != null && backCityText != null) {
            cityText.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.VISIBLE);
            backCityText.setVisibility(View.VISIBLE);
            cityText.setText(categoryId);
            titleImage.setImageResource(wetherId);
            backCityText.setText(wetherTem);
        }
    }

    /**
     * 初始化控件，子类可以重写来初始化子类控件
     */
    public void initViews() {
    }

    /**
     * 初始化控件数据,子类可以重写来初始化子类数据
     */
    public void initData() {
    }

    /**
     * 短提示
     */
    public void showShortToast(String content) {
        // Uses the application context, unlike the other two toast helpers, which use the
        // activity.
        Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长提示
     */
    public void showLongToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    /**
     * using int resource as message
     *
     * @param resid int R.string.id
     */
    protected void showShortToastRes(int resid) {
        Toast.makeText(this, getString(resid), Toast.LENGTH_SHORT).show();
    }


    /**
     * 自定义提示框
     */
    public BQProgressDialog showProgressDialog(DialogInterface.OnKeyListener onKey, String title) {
        // The key listener is set only when the dialog is first created, so a later call's onKey
        // has no effect. The dialog is shared with showProgress, so whichever method runs first
        // fixes the listener.
        if (progressDialog == null) {
            progressDialog = new BQProgressDialog(this, R.layout.view_progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.setOnKeyListener(onKey);
        }

        // title must not be null; an empty title, as in showProgressDialog(l, ""), shows
        // BiquUtils.randomSlogan() instead.
        if (title.length() > 0) {
            progressDialog.setMessage(title);
        } else {
            progressDialog.setMessage(BiquUtils.randomSlogan());
        }
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 进度条Dialog
     */
    public BQProgressDialog showProgress(String title) {
        if (progressDialog == null) {
            progressDialog = new BQProgressDialog(this, R.layout.view_progress_dialog);
            progressDialog.setCancelable(false);
            // Same shared dialog as showProgressDialog; here the key listener is a BaseKeyListener
            // built around this activity.
            progressDialog.setOnKeyListener(new BaseKeyListener(this));
        }

        if (title.length() > 0) {
            progressDialog.setMessage(title);
        } else {
            progressDialog.setMessage(BiquUtils.randomSlogan());
        }
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever created or it is already hidden; the instance is
        // kept for the next show.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts a legacy request (HttpUtil-encoded form) to the legacy host Constants.HTTP_HOST_URL plus
     * the path; a logged-in user's uid and t go with it, encoded the same way (guess: the old
     * helper is not in the tree; the server needs them to know whose passengers and order it is).
     */
    protected void sendPostRequest(String path, RequestParams params, BQJsonResponseHandler handler) {
        // Only for a logged-in user are uid and t handed, together with params, to
        // HttpUtil.getRequestParams; a logged-out call posts params untouched.
        if (UserCache.getInstance().isLoggedIn()) {
            Map<String, Object> login = new HashMap<String, Object>();
            login.put("uid", UserCache.getInstance().getLoginBean().getId());
            login.put("t", UserCache.getInstance().getLoginBean().getT());
            HttpUtil.getRequestParams(login, params);
        }
        // Each call creates a new AsyncHttpClient; the URL is plain concatenation, so a path "x"
        // goes straight after Constants.HTTP_HOST_URL with no separator added.
        new AsyncHttpClient().post(this, Constants.HTTP_HOST_URL + path, params, handler);
    }

    /**
     * 隐藏软键盘
     *
     * @param et EditText
     */
    public void hideKeyboard(EditText et) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field only supplies the window token; HIDE_NOT_ALWAYS does not close a keyboard that
        // was opened with SHOW_FORCED.
        im.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示软键盘
     *
     * @param et EditText
     */
    public void showKeyboard(EditText et) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may ignore, for example when the field lacks
        // focus.
        im.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret=false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is routed through the left button, so a custom listener also decides what
                // back does. Without a left button the default handling applies.
                if (leftButton != null) {
                    // The click replaces the default back action, since super is not called, and
                    // ret stays false.
                    leftButton.performClick();
                } else {
                    ret=super.onKeyUp(keyCode, event);
                }
                break;
            default:
                ret=super.onKeyUp(keyCode, event);
                break;
        }

        return ret;
    }
}
