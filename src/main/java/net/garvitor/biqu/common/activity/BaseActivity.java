/*
 * Abstract base for screens that share a title bar. onCreate sets the title layout as the window
 * content and calls the initViews, initTitle and initData hooks in that order. The setContentView
 * overloads then put each subclass layout into main_panel instead of replacing the window content.
 * initTitle builds a left back button from getLeftIconResId and a right-side custom view; the Back
 * key is routed through that left button. The class also provides a progress dialog shared by its
 * show methods, toast and keyboard helpers, and lifecycle calls to UiHandler and
 * ConnectivityHelper.
 */
package net.garvitor.biqu.common.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.garvitor.biqu.common.R;
import net.garvitor.biqu.common.UiHandler;
import net.garvitor.biqu.common.manager.ConnectivityHelper;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.views.dialog.LoadingDialog;

public abstract class BaseActivity extends BaseFragmentActivity {

    /**
     * Found by id in initTitle; null when the layout has no such id or when hasTitleLayout returns
     * false. The same holds for the other title views below.
     */
    protected TextView titleView;

    protected TextView cityTitleView;

    protected ImageView titlePicView;

    protected TextView backCityView;

    protected LinearLayout titleArea;

    /**
     * Current left button, replaced each time addLeftView runs; null when getLeftIconResId returns
     * 0.
     */
    protected View leftView;

    /**
     * Container inside the title layout that receives the subclass content; it is looked up again
     * on every setContentView call.
     */
    protected RelativeLayout mainPanel;

    protected RelativeLayout titleRelativeLayout;

    protected TextView rightTextView;

    protected ImageView backImageView;

    protected View customTitleView;

    /**
     * Created by whichever show method runs first, and its key listener is fixed at that point;
     * later show calls reuse it.
     */
    protected LoadingDialog progressDialog;

    protected LayoutInflater layoutInflater;

    // 屏幕密度
    protected float screenDensity = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtils.release(getApplicationContext());
        // Dismissing the dialog here keeps it from staying attached to an activity that is being
        // destroyed.
        dismissProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);

        // Window features must be requested before any content view is set, so this call comes
        // before the title layout is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (hasTitleLayout()) {
            // Calls super directly so the title layout becomes the window content itself; the
            // overrides below would instead insert it into main_panel.
            super.setContentView(getTitleLayoutId());

            screenDensity = getResources().getDisplayMetrics().density;
            // The hooks run in this order. None of them runs when hasTitleLayout returns false, so
            // such subclasses must initialize themselves.
            initViews();
            initTitle(getIntent());
            initData();
        }
    }

    @Override
    protected void onPause() {
        // UiHandler is told about the pause before the framework handles it.
        UiHandler.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        UiHandler.getInstance().onActivityResumed(this);
        // A keep-alive request with no callback is sent on every resume of every subclass.
        ConnectivityHelper.getInstance().keepAlive(this, null);
        super.onResume();
    }

    /**
     * 是否使用基类的TITLE Layout
     */
    protected boolean hasTitleLayout() {
        // Subclasses return false to use plain setContentView without the title bar.
        return true;
    }

    protected int getTitleLayoutId() {
        return R.layout.title_layout;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root's own layout params; the overload called
        // next replaces them with MATCH_PARENT on both axes.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (hasTitleLayout()) {
            // The title layout must contain a RelativeLayout with id main_panel, including any
            // layout supplied through an overridden getTitleLayoutId.
            mainPanel = (RelativeLayout) findViewById(R.id.main_panel);
            mainPanel.addView(view, params);
        } else {
            // Without the title layout, the params argument is not used.
            super.setContentView(view);
        }
    }

    protected void initTitle(Intent intent) {
        titleView = (TextView) findViewById(R.id.ivTitleName);
        cityTitleView = (TextView) findViewById(R.id.tv_title_tocity);
        titleArea = (LinearLayout) findViewById(R.id.title_area);

        titlePicView = (ImageView) findViewById(R.id.iv_title_pic);
        backCityView = (TextView) findViewById(R.id.iv_title_backcity);

        // The left view goes in before the custom view, at index 0 of the title area.
        addLeftView();

        // The default createCustomTitleView returns an empty LinearLayout, so a custom view is
        // added unless a subclass overrides it to return null.
        customTitleView = createCustomTitleView();
        if (customTitleView != null) {
            addCustomTitleView(customTitleView);
        }
    }

    /**
     * 新增左侧View
     */
    private void addLeftView() {
        // Removing the old view first keeps refreshLeftView from stacking several buttons.
        if (leftView != null) {
            titleArea.removeView(leftView);
        }

        leftView = createBackButton(getLeftIconResId());
        if (leftView != null) {
            LinearLayout.LayoutParams paramLeft = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // An ImageView relies on the padding set in createBackButton. A TextView from an
            // overridden createBackButton gets a 16 dp left margin instead, e.g. 32 px at density
            // 2.0.
            if (leftView instanceof ImageView) {
                paramLeft.setMargins(0, 0, 0, 0);
            } else if (leftView instanceof TextView) {
                paramLeft.setMargins((int) (16 * screenDensity), 0, 0, 0);
            }
            paramLeft.gravity = Gravity.CENTER_VERTICAL;
            titleArea.addView(leftView, 0, paramLeft);
        }
    }

    /**
     * 刷新左侧按钮
     */
    public void refreshLeftView() {
        addLeftView();
    }

    /**
     * 新增自定义View
     */
    protected void addCustomTitleView(View customView) {
        // A null view is ignored. A TextView gets 30 dp of left padding and an ImageView 16 dp;
        // other view types keep their own padding.
        if (customView != null) {
            this.customTitleView = customView;
            if (customTitleView instanceof TextView) {
                customTitleView.setPadding((int)(30 * screenDensity), customTitleView.getPaddingTop(),
                        customTitleView.getPaddingRight(), customTitleView.getPaddingBottom());
            } else if (customTitleView instanceof ImageView) {
                customTitleView.setPadding((int)(16 * screenDensity), customTitleView.getPaddingTop(),
                        customTitleView.getPaddingRight(), customTitleView.getPaddingBottom());
            }

            // Any layout params already on the view must be RelativeLayout params; the default
            // view from createCustomTitleView sets that type.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customView
                    .getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
            }
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleArea.addView(customTitleView, layoutParams);
        }
    }

    /**
     * 新增标题区域左侧返回按钮
     *
     * @param leftId 图标资源id，为0时不创建
     */
    protected View createBackButton(int leftId) {
        View leftView = null;

        // An id of 0 gives no left button. Back then falls through to the default handling, and
        // setLeftClickListener must not be called.
        if (leftId == 0) {
            leftView = null;
        } else {
            leftView = new ImageView(this);

            ((ImageView) leftView).setPadding((int) (10 * screenDensity), (int) (5 * screenDensity),
                    (int) (15 * screenDensity), (int) (5 * screenDensity));
            leftView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            ((ImageView) leftView).setImageResource(leftId);

            // 设置默认事件为退出本Activity
            leftView.setOnClickListener(createDefaultBackListener());
        }
        return leftView;
    }

    /**
     * 设置返回事件
     */
    protected void setLeftClickListener(View.OnClickListener listener) {
        // Requires an existing left button: leftView is null when getLeftIconResId returns 0.
        leftView.setOnClickListener(listener);
    }

    protected void setLeftVisibility(int visibility) {
        if (leftView != null) {
            leftView.setVisibility(visibility);
        }
    }

    /**
     * 获取左侧返回按钮资源id
     */
    protected int getLeftIconResId() {
        return R.drawable.btn_title_left;
    }

    /**
     * 默认的返回事件监听，关闭当前Activity
     */
    protected View.OnClickListener createDefaultBackListener() {
        return new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is dismissed before finish so its window does not remain after the
                // activity closes.
                dismissProgressDialog();
                finish();
            }
        };
    }

    /**
     * 设置自定义控件的View
     */
    protected void setCustomViewVisibility(int visibility) {
        if (customTitleView != null) {
            customTitleView.setVisibility(visibility);
        }
    }

    /**
     * 设置自定义View是否可用
     */
    protected void setCustomViewEnabled(boolean enabled) {
        if (customTitleView != null) {
            customTitleView.setEnabled(enabled);
        }
    }

    /**
     * 默认情况下，自定义title View为 LinearLayout
     */
    protected View createCustomTitleView() {
        // Empty, centered container with 16 dp horizontal padding, into which subclasses can place
        // title actions.
        LinearLayout view = new LinearLayout(this);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        view.setPadding((int)(16 * screenDensity), 0, (int)(16 * screenDensity), 0);

        return view;
    }

    public void setTitleText(String titleText) {
        // Does nothing if the title view was not found; otherwise it makes the title visible
        // before setting the text.
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            CommonUtils.setText(titleView, titleText);
        }
    }

    public void setCityTitle(String cityTitle, int imageId, String backCity) {
        // Nothing is changed unless all three city-title views exist in the layout.
        if (cityTitleView != null && titlePicView != null && backCityView != null) {
            cityTitleView.setVisibility(View.VISIBLE);
            titlePicView.setVisibility(View.VISIBLE);
            backCityView.setVisibility(View.VISIBLE);
            cityTitleView.setText(cityTitle);
            titlePicView.setImageResource(imageId);
            CommonUtils.setText(backCityView, backCity);
        }
    }

    public void setJourneyTitle(String goCity, String backCity, String date, boolean isReturn) {
        // These views are looked up on every call; the local titleView hides the field of the same
        // name.
        LinearLayout titleView = (LinearLayout) findViewById(R.id.lin_gj_title_view);
        TextView goCityTextView = (TextView) findViewById(R.id.tv_gj_title_go_city);
        TextView goBackCityTextView = (TextView) findViewById(R.id.tv_gj_title_return_city);
        TextView dateTextView = (TextView) findViewById(R.id.tv_gj_title_datetime);
        if (titleView != null && goCityTextView != null && goBackCityTextView != null
                && dateTextView != null) {
            goCityTextView.setText(goCity);
            goBackCityTextView.setText(backCity);
            CommonUtils.setText(goBackCityTextView, backCity);
            // The date text is always set, but it is shown only for a return trip.
            if (isReturn) {
                dateTextView.setText(date);
                dateTextView.setVisibility(View.VISIBLE);
            } else {
                dateTextView.setText(date);
                dateTextView.setVisibility(View.GONE);
            }
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setJourneyTitleWithIcon(String goCity, String backCity, String date, int iconId) {
        LinearLayout titleView = (LinearLayout) findViewById(R.id.lin_gj_title_view);
        TextView goCityTextView = (TextView) findViewById(R.id.tv_gj_title_go_city);
        TextView goBackCityTextView = (TextView) findViewById(R.id.tv_gj_title_return_city);
        TextView dateTextView = (TextView) findViewById(R.id.tv_gj_title_datetime);
        ImageView goBackIcon = (ImageView) findViewById(R.id.iv_go_back);
        if (titleView != null && goCityTextView != null && goBackCityTextView != null
                && dateTextView != null && goBackIcon != null) {
            goCityTextView.setText(goCity);
            goBackCityTextView.setText(backCity);
            CommonUtils.setText(goBackCityTextView, backCity);
            dateTextView.setText(date);
            goBackIcon.setImageResource(iconId);
            titleView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始化自定义View
     */
    public void initViews() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 显示Toast（短时）
     */
    public void showToast(final String message) {
        Toast.makeText(this.getApplicationContext(), message,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Toast（长时）
     */
    public void showToastLong(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    protected void showToastResource(int msgId) {
        Toast.makeText(this, getString(msgId), Toast.LENGTH_SHORT).show();
    }

    /**
     * message must not be null, since its length is read; an empty message falls back to
     * CommonUtils.getLoadingText(). onKeyListener is applied only when the dialog is first
     * created.
     */
    public LoadingDialog showProgressDialog(DialogInterface.OnKeyListener onKeyListener, String message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, R.layout.view_progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.setOnKeyListener(onKeyListener);
        }
        if (message.length() > 0) {
            progressDialog.setMessage(message);
        } else {
            progressDialog.setMessage(CommonUtils.getLoadingText());
        }
        progressDialog.show();

        return progressDialog;
    }

    /**
     * Same as showProgressDialog, except that a dialog created here closes the activity on Back.
     */
    public LoadingDialog showDefaultProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, R.layout.view_progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Acting only on ACTION_DOWN means one Back press runs this once;
                        // returning true consumes the key.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            dismissProgressDialog();
                            BaseActivity.this.finish();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        if (message.length() > 0) {
            progressDialog.setMessage(message);
        } else {
            progressDialog.setMessage(CommonUtils.getLoadingText());
        }
        progressDialog.show();

        return progressDialog;
    }

    public void dismissProgressDialog() {
        // Safe to call repeatedly; it does nothing when no dialog exists or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly forced it open.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a request that was not explicitly made by the
        // user; the system may decline to show it.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && leftView != null) {
            // Back is routed through the left button so it behaves like a tap on it, normally
            // closing the activity; without a left button the default handling applies.
            leftView.performClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public <T extends View> T findView(@IdRes int rid) {
        // Unchecked cast: if T does not match the actual view type, a ClassCastException is thrown
        // where the result is assigned.
        return (T) super.findViewById(rid);
    }

    @Override
    public abstract String getPageName();
}
