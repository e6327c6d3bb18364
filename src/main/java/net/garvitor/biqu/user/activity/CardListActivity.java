/*
 * Coupon list screen with two tabs and a sliding underline. When the intent carries "ableCoupon"
 * and "unAbleCoupons" lists, it shows them locally: the tabs are relabelled usable and unusable,
 * and tapping a usable coupon toggles its check flag and returns it. Without those lists it is
 * titled as a general card list and asks the CardListContract presenter to load coupons by status,
 * either "1" or "2,3,4"; the presenter reports back through showCoupons, showEmptyView,
 * showListView and setRule. A tab click updates colours and enabled state and starts the underline
 * animation, and the data swap happens only when that animation ends. initData5 and bindListeners
 * run in onResume, so every resume rebuilds the adapter and, in load mode, repeats the query.
 */
package net.garvitor.biqu.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.garvitor.biqu.common.bean.user.CardBean;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.util.ScreenUtil;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.views.dialog.CustomViewDialog;
import net.garvitor.biqu.user.R;
import net.garvitor.biqu.user.adapter.CardListAdapter;
import net.garvitor.biqu.user.mvp.contract.CardListContract;
import net.garvitor.biqu.user.mvp.presenter.CardListPresenterImpl;

public class CardListActivity extends MvpBaseActivity implements CardListContract.CardListView {
    /**
     * 未使用
     */
    public static int STATUS_UNUSED = 1;

    /**
     * 使用
     */
    public static int STATUS_USED = 2;

    /**
     * The query "2,3,4" is the values of STATUS_USED, STATUS_EXPIRED and STATUS_INVALID joined
     * together.
     */
    public static int STATUS_EXPIRED = 3;

    public static int STATUS_INVALID = 4;

    private TextView unusedButton;
    private TextView usedButton;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private TextView underline;
    /**
     * Distance in pixels the underline slides between tabs. It is set in initData5 to half the
     * screen width.
     */
    private float underlineOffset = 0;
    private ListView listView;
    private CardListAdapter adapter;
    /**
     * Both are null when the intent has no such extras, and that null pair is what selects load
     * mode.
     */
    private List<CardBean> ableCoupons, unableCoupons;
    /**
     * Text shown in the usage dialog. It comes from the intent extra "rule" in select mode, or
     * from the presenter through setRule.
     */
    private String rule;
    private TextView helpText;
    private LinearLayout helpLayout;
    private CustomViewDialog ruleDialog = null;
    private boolean showUnused = true;   //记录上次查询的优惠券类型

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Overridable factory used by createPresenter. Later presenter calls cast to
     * CardListContract.CardListPresenter, so the returned object must implement it.
     */
    protected CardListContract.CardListPresenter newPresenter() {
        return new CardListPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        ableCoupons = getIntent().getParcelableArrayListExtra("ableCoupon");
        unableCoupons = getIntent().getParcelableArrayListExtra("unAbleCoupons");
        bindViews();
    }

    private void bindViews() {
        unusedButton = (TextView) findViewById(R.id.btn_unuesd);
        usedButton = (TextView) findViewById(R.id.btn_uesd);
        emptyLayout = (LinearLayout) findViewById(R.id.lin_null);
        emptyText = (TextView) findViewById(R.id.tv_isnull);
        underline = (TextView) findViewById(R.id.underline);
        listView = (ListView) findViewById(R.id.lv_card);
    }

    /**
     * Sizes the underline to half the screen minus 40 px, with a 20 px left margin. For a 1080 px
     * screen the width is 500 and the offset is 540, so the underline covers 20–520 px and slides
     * to 560–1060 px. Each position is centred under one tab.
     */
    private void initData5() {
        adapter = new CardListAdapter(this);
        listView.setAdapter(adapter);
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) underline.getLayoutParams();
        params5.setMargins(20, 0, 0, 0);// 4个参数按顺序分别是左上右下
        underline.setLayoutParams(params5);
        int underLineWidth = (ScreenUtil.getScreenSize(this).x / 2) - 40;
        underline.setWidth(underLineWidth);
        underlineOffset = underLineWidth + 40;
        usedButton.setEnabled(true);
        unusedButton.setEnabled(false);
        // Runs in both modes. In load mode ableCoupons is null, so this first shows the empty view
        // with its text.
        refreshAbleList();
        if (ableCoupons == null && unableCoupons == null) {
            setTitleText("卡券");
            // showUnused repeats whichever query the user last switched to, because this method
            // runs again on every resume.
            if (showUnused) {
                ((CardListContract.CardListPresenter) presenter).loadCoupons("" + STATUS_UNUSED);
                usedButton.setEnabled(true);
                unusedButton.setEnabled(false);
            } else {
                usedButton.setEnabled(false);
                unusedButton.setEnabled(true);
                ((CardListContract.CardListPresenter) presenter).loadCoupons("2,3,4");
            }
        } else {
            setTitleText("使用优惠券");
            unusedButton.setText("可用优惠券");
            usedButton.setText("不可用优惠券");
            rule = getIntent().getStringExtra("rule");
        }
    }

    /**
     * 绑定监听通知
     */
    private void bindListeners() {
        // Disabling the tapped tab stops it from being tapped again. unable=true makes the
        // animation end load the unusable or used side.
        usedButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PageTracker.trackEvent(CardListActivity.this, new PageTracker.TrackEvent("ac33"));
                unusedButton.setTextColor(getResources().getColor(R.color.card_str1_col));
                usedButton.setTextColor(getResources().getColor(R.color.color_cc9f36));
                usedButton.setEnabled(false);
                unusedButton.setEnabled(true);
                animateUnderline(0, underlineOffset, true);
            }
        });
        // Mirror of the other tab: it slides back from the offset to 0 and loads the usable or
        // unused side.
        unusedButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PageTracker.trackEvent(CardListActivity.this, new PageTracker.TrackEvent("ac32"));
                unusedButton.setTextColor(getResources().getColor(R.color.color_cc9f36));
                usedButton.setTextColor(getResources().getColor(R.color.card_str1_col));
                usedButton.setEnabled(true);
                unusedButton.setEnabled(false);
                animateUnderline(underlineOffset, 0, false);
            }
        });
    }

    /**
     * With a non-empty usable list, it shows the list, tags the adapter with the source type, and
     * sets a click handler that returns the tapped coupon. With an empty list, it shows the empty
     * view instead.
     */
    private void refreshAbleList() {
        if (ableCoupons != null && ableCoupons.size() > 0) {
            showListView();
            adapter.setData(ableCoupons);
            adapter.setSourceType("ableCoupons");
            adapter.notifyDataSetChanged();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (ableCoupons != null && ableCoupons.size() > 0) {
                        Intent intent = new Intent();
                        // Flips the coupon's check flag before returning it, so tapping an already
                        // checked coupon returns it unchecked. The screen finishes right away.
                        if (ableCoupons.get(position).isCheck())
                            ableCoupons.get(position).setCheck(false);
                        else
                            ableCoupons.get(position).setCheck(true);
                        intent.putExtra("ableCoupon", (Parcelable) ableCoupons.get(position));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        } else {
            emptyText.setText("您当前优惠券为空");
            showEmptyView();
        }
    }

    /**
     * 选项框移动动画
     */
    private void animateUnderline(float start, float end, final boolean unable) {
        // Moves the underline by absolute pixel amounts along X only. fillAfter keeps it at the
        // end point, because its layout position itself never changes.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, start, Animation.ABSOLUTE, end,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        underline.startAnimation(translateAnimation);
        // Set right after startAnimation; the animation runs over later frames, so onAnimationEnd
        // still reaches this listener.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Mode is detected from the button text, which initData5 sets to this label only
                // when coupon lists came in the intent.
                if ("可用优惠券".equals(unusedButton.getText().toString())) {
                    if (unable) {
                        if (unableCoupons != null && unableCoupons.size() > 0) {
                            showListView();
                            adapter.setData(unableCoupons);
                            adapter.setSourceType("unAbleCoupons");
                            // Clears the click handler so coupons on the unusable side cannot be
                            // picked.
                            listView.setOnItemClickListener(null);
                            adapter.notifyDataSetChanged();
                        } else {
                            emptyText.setText("您当前优惠券为空");
                            showEmptyView();
                        }
                    } else {
                        refreshAbleList();
                    }
                } else {
                    if (ableCoupons == null && unableCoupons == null) {
                        if (unable) {
                            // Records which query ran so that initData5 repeats it after a resume.
                            showUnused = false;
                            ((CardListContract.CardListPresenter) presenter).loadCoupons("2,3,4");
                        } else {
                            showUnused = true;
                            ((CardListContract.CardListPresenter) presenter).loadCoupons("1");
                        }
                    } else {
                        if (unable) {
                            adapter.setData(unableCoupons);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.setData(ableCoupons);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the adapter and listeners on every resume and, in load mode, issues a new
        // query.
        initData5();
        bindListeners();
        PageTracker.resumePage(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.pausePage(this);
    }

    @Override
    public void showCoupons(List<CardBean> coupons) {
        // Only replaces the data. Switching between the list and the empty view is left to
        // showListView and showEmptyView.
        adapter.setData(coupons);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {
        listView.setVisibility(android.view.View.GONE);
        emptyLayout.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showListView() {
        emptyLayout.setVisibility(android.view.View.GONE);
        listView.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void setRule(String rule) {
        this.rule = rule;
    }

    @Override
    protected android.view.View createCustomTitleView() {
        // Title-bar help button: 16 dp horizontal padding. A click is tracked and then opens the
        // rule dialog.
        helpLayout = new LinearLayout(this);
        helpLayout.setGravity(Gravity.CENTER);
        helpLayout.setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        helpLayout.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        helpLayout.setDuplicateParentStateEnabled(true);
        helpText = new TextView(this);
        helpText.setTextColor(getResources().getColor(R.color.color_cc9f36));
        helpText.setText("使用说明");
        helpLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(android.view.View v) {
                PageTracker.trackEvent(CardListActivity.this, new PageTracker.TrackEvent("ac34"));
                showRuleDialog();
            }
        });
        helpLayout.addView(helpText);
        return helpLayout;
    }

    @Override
    public String getPageName() {
        return "kqb";
    }

    /**
     * The dialog is built on the first call using the rule text set at that moment, and later
     * calls show that same dialog again.
     */
    private void showRuleDialog() {
        android.view.View v = LayoutInflater.from(getContext()).inflate(R.layout.view_carduse_dialog, null);
        TextView useRule = (TextView) v.findViewById(R.id.tv_use_rule);
        if (ruleDialog == null) {
            ruleDialog = new CustomViewDialog(getContext(), 0.8f, v, true);
            useRule.setText(rule);
        }
        ruleDialog.show();
    }

}
