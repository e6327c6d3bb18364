/*
 * Lists the user's cards or coupons under two tabs, usable and unusable, with an underline that
 * slides between the tabs. When the launching intent carries coupon lists, the screen is a picker:
 * tapping a usable card or coupon returns it with RESULT_OK and finishes, and the rule text comes
 * from the intent. Otherwise it asks the CardPresenter to load cards of TYPE_CARD, and the lists
 * and rule arrive later through showCoupons and setRule. On a tab switch, the enabled states and
 * list contents change only when the underline animation ends. The title bar's right view opens a
 * dialog showing the rule text.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.CardAdapter;
import net.garvitor.biqu.common.bean.user.CardBean;
import net.garvitor.biqu.mvp.presenter.BasePresenter;
import net.garvitor.biqu.mvp.presenter.CardPresenter;
import net.garvitor.biqu.mvp.presenter.CardPresenterImpl;
import net.garvitor.biqu.mvp.views.CouponView;
import net.garvitor.biqu.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.views.dialog.CardRuleDialog;

public class CardListActivity extends MvpBaseActivity implements CouponView {

	/**
	 * This constant and EXTRA_ABLE_COUPONS hold the same value "ableCoupon", so both names read
	 * and write the same extra.
	 */
	public final static String EXTRA_ABLE_COUPONS_KEY = "ableCoupon";
	public final static String EXTRA_UNABLE_COUPONS = "unAbleCoupons";
	private ListView listView;
	private LinearLayout emptyLayout;
	TextView emptyText;
	CardAdapter couponAdapter;
	/**
	 * This is the x distance the underline moves between the two tabs, set in bindViews.
	 */
	float underlineOffset = 0;
	private LinearLayout footerLayout;
	private TextView instructionView;
	private String rule;//促销规则描述
	TextView unusedTab,usedTab;
	private TextView underline;

	/**
	 * These values are compared with CardBean.getType() when an item is tapped. TYPE_CARD is also
	 * sent to loadCards as the string "1".
	 */
	public static int TYPE_ALL = 3;
	public static int TYPE_CARD = 1;
	public static int TYPE_COUPON = 4;

	/**
	 * Both lists stay null until the intent or the presenter supplies them; null and empty are
	 * handled alike as "nothing to show".
	 */
	List<CardBean> ableCoupons;
	List<CardBean> unableCoupons;


	public final static String EXTRA_ABLE_COUPONS = "ableCoupon";
	public final static String EXTRA_RULE = "rule";
	CardRuleDialog ruleDialog = null;

	@Override
	protected BasePresenter createPresenter() {
		// The result is later cast to CardPresenter in onCreate, so overrides must keep returning
		// a CardPresenter through createCardPresenter.
		return createCardPresenter();
	}

	protected CardPresenter createCardPresenter(){
		return new CardPresenterImpl();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both lists are read before bindViews, because bindViews calls initCoupons, which reads
		// them.
		ableCoupons = (List<CardBean>) getIntent().getSerializableExtra(EXTRA_ABLE_COUPONS_KEY);
		unableCoupons = (List<CardBean>) getIntent().getSerializableExtra(EXTRA_UNABLE_COUPONS);
		setContentView(R.layout.activity_card_list);
		bindViews();
		// Both null means load mode. Because bindViews already ran initCoupons with null lists,
		// the empty view shows until showCoupons delivers data.
		if (null == ableCoupons && null == unableCoupons) {
			setTitleText("卡券");
			((CardPresenter)presenter).loadCards(this,TYPE_CARD + "");
		} else {
			setTitleText("使用优惠券");
			unusedTab.setText("可用优惠券");
			usedTab.setText("不可用优惠券");
			rule = getIntent().getStringExtra(EXTRA_RULE);
		}
	}

	private void bindViews() {
		unusedTab = (TextView)findViewById(R.id.btn_unuesd);
		usedTab = (TextView) findViewById(R.id.btn_uesd);
		emptyLayout = (LinearLayout) findViewById(R.id.lin_null);
		emptyText = (TextView) findViewById(R.id.tv_isnull);
		underline = (TextView) findViewById(R.id.underline);
		listView = (ListView) findViewById(R.id.lv_card);
		couponAdapter = new CardAdapter();
		couponAdapter.setContext(getContext());
		listView.setAdapter(couponAdapter);
		// Margins are in pixels. On a 1080 px wide screen the underline gets a 60 px left margin
		// and a width of 540 - 120 = 420, and underlineOffset becomes 540, so the slide moves it
		// from x 60 to x 600.
		LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) underline.getLayoutParams();
		mParams.setMargins(60,0,0,0);
		underline.setLayoutParams(mParams);
		int underlineW = BiquUtils.getScreenSize(this).x/2-120;
		underline.setWidth(underlineW);
		underlineOffset = underlineW+120;
		// A disabled tab marks the selected one, so the usable tab starts out selected.
		usedTab.setEnabled(true);
		unusedTab.setEnabled(false);
		initCoupons();

		usedTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while the unusable list is null or empty, so the view never
				// switches to a tab with nothing to show.
				if (null == unableCoupons || unableCoupons.size() < 1) {
					return;
				}
				unusedTab.setEnabled(true);
				usedTab.setEnabled(false);
				slideUnderline(0, underlineOffset, false);
			}
		});

		unusedTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null == ableCoupons || ableCoupons.size() <1){
					return;
				}
				// Only starts the slide back. The tab states are set and the usable list rebuilt
				// in onAnimationEnd, because flag is true.
				slideUnderline(underlineOffset, 0, true);
			}
		});

	}

	final void initCoupons() {
		// Rebuilds the usable tab: it fills the adapter and sets the item click listener, or shows
		// the empty text when there are no usable coupons.
		if (null != ableCoupons && ableCoupons.size()>0) {
			showList();
			couponAdapter.setData(ableCoupons, "ableCoupons");
			couponAdapter.notifyDataSetChanged();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					CardBean data = (CardBean) adapterView.getItemAtPosition(i);
					Intent intent = new Intent();
					// Items whose type is neither TYPE_CARD nor TYPE_COUPON are ignored, and the
					// screen stays open with no result set.
					if (data.getType() == TYPE_CARD) {
						intent.putExtra(ConfirmInfoFragment.EXTRA_KEY_CARD, data);
						setResult(RESULT_OK, intent);
						finish();
					}else if (data.getType() == TYPE_COUPON) {
						intent.putExtra(ConfirmInfoFragment.EXTRA_KEY_COUPON, data);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			});
		} else {
			emptyText.setText("您当前优惠券为空");
			showEmpty();
		}
	}

	private void slideUnderline(float fromX, float toX, final boolean flag) {
		// Moves the underline along x in absolute pixels from its layout position, with no change
		// in y. setFillAfter keeps it drawn at the end point, since the animation does not change
		// its layout.
		TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		translate.setDuration(200);
		translate.setFillAfter(true);
		underline.startAnimation(translate);
		translate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// When flag is true, the usable tab is selected and its list is rebuilt; otherwise
				// the unusable list is shown.
				unusedTab.setEnabled(flag);
				usedTab.setEnabled(!flag);
				if (flag) {
					initCoupons();
				}else {
					showList();
					couponAdapter.setData(unableCoupons, "unableCoupons");
					// The item click listener is removed so that unusable entries cannot be
					// returned as a choice.
					listView.setOnItemClickListener(null);
					couponAdapter.notifyDataSetChanged();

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
		PageTracker.onPageStart(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this);
	}

	@Override
	public void showCoupons(List<CardBean> coupons, List<CardBean> unusable) {
		// Called from the presenter in load mode; the usable tab is redrawn from the new lists
		// whichever tab was showing.
		ableCoupons = coupons;
		unableCoupons = unusable;
		initCoupons();
	}

	@Override
	public void showEmpty() {
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showList() {
		emptyLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setRule(String rule){
		this.rule = rule;
	}

	@Override
	protected View createRightView() {
		footerLayout = new LinearLayout(this);
		footerLayout.setGravity(Gravity.CENTER);
		footerLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The 16 in the padding is multiplied by the base class's density, so the horizontal
		// padding is 16 dp on each side.
		footerLayout.setPadding((int)(16f * density), 0, (int)(16f * density), 0);
		footerLayout.setDuplicateParentStateEnabled(true);
		instructionView = new TextView(this);
		instructionView.setTextColor(getResources().getColor(R.color.color_cc9f36));
		instructionView.setText("使用说明");
		footerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRuleDialog();
			}
		});
		footerLayout.addView(instructionView);
		return footerLayout;
	}

	public String getPageId() {
		return "kqb";
	}

	final void showRuleDialog() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_carduse_dialog, null);
		TextView tvRule  = (TextView)view.findViewById(R.id.tv_use_rule);
		// The dialog and its rule text are built only on the first call, so a rule set after the
		// dialog first opens does not appear in it.
		if (ruleDialog == null) {
			ruleDialog = new CardRuleDialog(getContext(), 0.8f, view, false);
			tvRule.setText(rule);
		}
		view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ruleDialog.cancel();
			}
		});
		ruleDialog.show();
	}


}
