/*
 * Shows one ticket's refund and change rules, received as a CalcuNumObject parcel in the launching
 * intent, and lets the user vote on the ticket with a hit or a luck mark. onCreate binds the
 * views, reads the ticket and calls populateInfo. populateInfo fills the header, price lines,
 * segment list and remark, then chooses between the detail layout and the empty-state layout. The
 * two vote buttons keep their selected state in view tags set by updateLuckButtons; onClickShot
 * and onClickLost read and rewrite those tags and send the change through submitLuckHit. Tapping
 * the airline phone number opens a confirmation dialog built by showConfirmDialog.
 */
package net.garvitor.biqu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralvovo.common.util.CollectionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.RefundSegmentAdapter;
import net.garvitor.biqu.flight.calculator.bean.CalcuNumObject;
import net.garvitor.biqu.flight.calculator.bean.CalcuNumSegs;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.util.AnalyticsEvents;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.views.ScrollListView;
import net.garvitor.biqu.views.ShareHelper;
import net.garvitor.biqu.views.TipsDialog;

public class RetreatInfoActivity extends BaseActivity
{
	@InjectView(R.id.lisv_retreat_data)
	ScrollListView lisvRetreatData;
	@InjectView(R.id.tv_ticket_num)
	TextView tvTicketNum;
	@InjectView(R.id.tv_ticket_price)
	TextView tvTicketPrice;
	@InjectView(R.id.tv_ticket_passenger)
	TextView tvTicketPassenger;
	@InjectView(R.id.tv_remark)
	TextView tvRemark;
	@InjectView(R.id.tv_ticket_taxes)
	TextView tvTicketTaxes;
	@InjectView(R.id.liny_un_empty)
	LinearLayout linyUnEmpty;
	@InjectView(R.id.liny_empty)
	LinearLayout linyEmpty;
	@InjectView(R.id.liny_call)
	LinearLayout linyCall;
	@InjectView(R.id.tv_phone_num)
	TextView tvPhoneNum;
	@InjectView(R.id.liny_shot_btn)
	ImageView linyShotBtn;
	@InjectView(R.id.liny_lost_btn)
	ImageView linyLostBtn;
	@InjectView(R.id.tv_shot_num)
	TextView tvShotNum;
	@InjectView(R.id.tv_lost_num)
	TextView tvLostNum;
	@InjectView(R.id.tv_hit_num)
	TextView tvHitNum;
	@InjectView(R.id.tv_luck_num)
	TextView tvLuckNum;
	@InjectView(R.id.tv_airname)
	TextView tvAirname;
	@InjectView(R.id.tv_from_info)
	TextView tvFromInfo;

	/**
	 * Set once in onCreate and read by populateInfo and updateLuckButtons; ticketNo is what
	 * submitLuckHit sends as "tno".
	 */
	private CalcuNumObject ticketInfo;
	private String ticketNo = "";
	private RefundSegmentAdapter segsAdapter;
	TipsDialog dialog;
	int shotNum, lostNum;
	String shareNo = "";
	/**
	 * Set by populateInfo and reused by onClickCall, both in the prompt text and as the value
	 * handed to the confirm listener.
	 */
	private String airPhone = "";
	private String airName = "";
	/**
	 * Intent extra under which the caller must put the CalcuNumObject; onCreate reads the ticket
	 * number from it at once.
	 */
	public static final String TICKET_SEARCH_INFO_KEY = "KEY_TICKET_SEARCH_INFO";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meal_retreat);

		ButterKnife.inject(this);
		setTitleText("退改信息");

		// 获取票号信息
		ticketInfo = (CalcuNumObject) getIntent().getParcelableExtra(TICKET_SEARCH_INFO_KEY);
		ticketNo = ticketInfo.getTicketNo();
		shareNo = ticketInfo.getShareNo();
		populateInfo();

	}

	/**
	 * 显示票号及退改签信息
	 */
	private void populateInfo()
	{
		/** 更新header */
		airPhone = ticketInfo.getAirPhone();
		airName = ticketInfo.getAir();
		tvAirname.setText(airName);
		tvPhoneNum.setText(airPhone);
		tvFromInfo.setText("以上信息来源自" + airName + "官网数据,仅供参考");

		/** 更新票号信息 */
		tvTicketNum.setText("票号:" + ticketInfo.getTicketNo());
		tvTicketPrice.setText("票面价:¥" + BiquUtils.formatNumber(ticketInfo.getFare()));
		tvTicketPassenger.setText("乘机人:" + ticketInfo.getName());
		// 获取税费信息
		double taxes = ticketInfo.getTax() + ticketInfo.getFee();
		tvTicketTaxes.setText("税费:¥" + BiquUtils.formatNumber(taxes));
		// 更新退改签程状态
		segsAdapter = new RefundSegmentAdapter(this);
		List<CalcuNumSegs> segs = ticketInfo.getSegs();
		segsAdapter.setSegments(segs);
		lisvRetreatData.setAdapter(segsAdapter);
		segsAdapter.notifyDataSetChanged();
		// 设置说明
		String remark = ticketInfo.getRemark();
		// A line break is added after each ";", so "a;b" becomes "a;\nb"; an empty remark leaves
		// the view's layout text.
		if (!BiquUtils.isEmpty2(remark))
		{
			tvRemark.setText("说明:\n" + remark.replace(";", ";\n"));
		}
		/** 更新是否命中进程按钮 */
		updateLuckButtons();
		/** 如果没有任何一个航段的七项数据都不为空，则整体隐藏，显示提示界面 */
		if (!CollectionUtils.isEmpty(ticketInfo.getSegs()))
		{
			// The flag is reassigned on every pass and the loop breaks at the first segment whose
			// seven fields are all non-empty, so afterwards it is true exactly when such a segment
			// exists.
			boolean countResult = false;
			for (CalcuNumSegs dataSegs : ticketInfo.getSegs())
			{
				String Fno = dataSegs.getFno();
				boolean Fno_result = !BiquUtils.isEmpty2(Fno);
				String CabinLev = dataSegs.getCabinLev();
				boolean CabinLev_result = !BiquUtils.isEmpty2(CabinLev);
				String Cabin = dataSegs.getCabin();
				boolean Cabin_result = !BiquUtils.isEmpty2(Cabin);
				String RefundBefore = dataSegs.getRefundBefore();
				boolean RefundBefore_result = !BiquUtils.isEmpty2(RefundBefore);
				String RefundAfter = dataSegs.getRefundAfter();
				boolean RefundAfter_result = !BiquUtils.isEmpty2(RefundAfter);
				String ChangeBefore = dataSegs.getChangeBefore();
				boolean ChangeBefore_result = !BiquUtils.isEmpty2(ChangeBefore);
				String ChangeAfter = dataSegs.getChangeAfter();
				boolean ChangeAfter_result = !BiquUtils.isEmpty2(ChangeAfter);

				countResult = (Fno_result & CabinLev_result & Cabin_result);
				countResult &= (RefundBefore_result & RefundAfter_result & ChangeBefore_result & ChangeAfter_result);
				if (countResult)
				{
					break;
				}
			}
			// With a complete segment the rows are expanded; otherwise they collapse and the whole
			// detail block is swapped for the empty-state block. A null or empty segment list
			// skips both branches and keeps the layout's default visibility.
			if (countResult)
			{
				segsAdapter.setCollapsed(false);
				segsAdapter.notifyDataSetChanged();
			} else
			{
				segsAdapter.setCollapsed(true);
				segsAdapter.notifyDataSetChanged();
				linyUnEmpty.setVisibility(View.GONE);
				linyEmpty.setVisibility(View.VISIBLE);

			}
		}

	}

	/**
	 * 更新命中、进程按钮
	 */
	private void updateLuckButtons()
	{
		// luckhit needs at least two comma-separated parts: "3,5" puts 3 in the lost count and 5
		// in the shot count, and fewer parts throw ArrayIndexOutOfBoundsException.
		tvLostNum.setText(ticketInfo.getLuckhit().split(",")[0]);
		tvShotNum.setText(ticketInfo.getLuckhit().split(",")[1]);
		// Type "1" marks the lost button selected, "2" the shot button, any other value neither;
		// the tags written here are what the tap handlers parse later.
		if ("1".equals(ticketInfo.getType()))
		{
			linyShotBtn.setTag(0);
			linyLostBtn.setTag(1);
			linyShotBtn.setBackgroundResource(R.drawable.hit_nor);
			linyLostBtn.setBackgroundResource(R.drawable.luck_pre);
		} else if ("2".equals(ticketInfo.getType()))
		{
			linyShotBtn.setTag(1);
			linyLostBtn.setTag(0);
			linyShotBtn.setBackgroundResource(R.drawable.hit_pre);
			linyLostBtn.setBackgroundResource(R.drawable.luck_nor);
		} else
		{
			linyShotBtn.setTag(0);
			linyLostBtn.setTag(0);
			linyShotBtn.setBackgroundResource(R.drawable.hit_nor);
			linyLostBtn.setBackgroundResource(R.drawable.luck_nor);
		}
	}

	/**
	 * 提交marker统计（到后台服务器）
	 * 
	 */
	private void submitLuckHit(String hit, String luck)
	{
		// 发送网络请求
		EncryptedParams params = new EncryptedParams();
		params.addParam("tno", ticketNo);
		params.addParam("luck", luck);
		params.addParam("hit", hit);
		// The hit and luck strings go both into the request and to the result callback.
		ApiClient.getInstance().markTicket(params, new RetreatInfoSubmitResult(this, HttpResponse.class, hit, luck));

	}

	@OnClick(R.id.liny_right)
	void onClickShot()
	{
		// Both counts must be plain integers, or parseInt throws NumberFormatException before any
		// tag changes.
		shotNum = Integer.parseInt(tvShotNum.getText().toString());
		lostNum = Integer.parseInt(tvLostNum.getText().toString());
		// 按钮选中标记，0为未选中，1为选中
		int shotSign = Integer.parseInt(linyShotBtn.getTag().toString());
		int lostSign = Integer.parseInt(linyLostBtn.getTag().toString());
		
		ShareHelper shareHelper = new ShareHelper(this);
		// Each branch sends "1" for the side becoming selected, "-1" for a side being deselected
		// and "0" for an untouched side; switching from lost to shot sends hit "1" and luck "-1".
		// The tags are rewritten before the request goes out. If both tags are 1, no branch runs,
		// but the share record below is still posted.
		if (shotSign == 1 && lostSign == 0)
		{
			linyShotBtn.setTag(0);
			linyLostBtn.setTag(0);
			submitLuckHit("-1", "0");
		} else if (shotSign == 0 && lostSign == 0)
		{
			linyShotBtn.setTag(1);
			linyLostBtn.setTag(0);
			submitLuckHit("1", "0");
		} else if (shotSign == 0 && lostSign == 1)
		{
			// 同时更改进程key，为0
			linyShotBtn.setTag(1);
			linyLostBtn.setTag(0);
			submitLuckHit("1", "-1");
		}
		shareHelper.postShareRecord(AnalyticsEvents.EVENT_DISAGREE);
	}

	@OnClick(R.id.liny_left)
	void onClickLost()
	{
		// 按钮选中标记，0为未选中，1为选中
		int shotSign = Integer.parseInt(linyShotBtn.getTag().toString());
		int lostSign = Integer.parseInt(linyLostBtn.getTag().toString());
		shotNum = Integer.parseInt(tvShotNum.getText().toString());
		lostNum = Integer.parseInt(tvLostNum.getText().toString());
		ShareHelper shareHelper = new ShareHelper(this);
		// Mirrors onClickShot with the sides swapped: deselecting lost sends luck "-1", selecting
		// from neutral sends luck "1", and switching from shot sends hit "-1" and luck "1".
		if (lostSign == 1 && shotSign == 0)
		{
			//取消进程，恢复初始状态
			linyShotBtn.setTag(0);
			linyLostBtn.setTag(0);
			submitLuckHit("0", "-1");

		} else if (lostSign == 0 && shotSign == 0)
		{
			// 开启进程，隐藏命中
			linyShotBtn.setTag(0);
			linyLostBtn.setTag(1);
			submitLuckHit("0", "1");

		} else if (lostSign == 0 && shotSign == 1)
		{
			// 隐藏命中， 开启进程
			linyShotBtn.setTag(0);
			linyLostBtn.setTag(1);
			submitLuckHit("-1", "1");

		}
		shareHelper.postShareRecord(AnalyticsEvents.EVENT_AGREE);

	}

	/**
	 * 命中型点赞动画
	 * 
	 * @param isUp
	 * @param mTg
	 * @param mListener
	 */
	void animateOut(boolean isUp, TextView mTg, Animation.AnimationListener mListener)
	{
		
		TranslateAnimation translateOut = null;
		if (isUp)
		{
			// TranslateAnimation takes fromX, toX, fromY, toY, so isUp slides the view up from 50
			// px below its place while the else branch slides it 50 px down; both fade from 1 to 0
			// over 1000 ms and stay faded.
			translateOut = new TranslateAnimation(0.1f, 0.1f, 50.0f, 0.1f);
		} else
		{
			translateOut = new TranslateAnimation(0.1f, 0.1f, 0.1f, 50.0f);
		}
		AlphaAnimation animOut = new AlphaAnimation(1.0f, 0.0f);
		/** 创建一个AnimationSet对象，参数为true表示所有子动画共用AnimationSet的interpolator */
		AnimationSet set = new AnimationSet(true);
		if (mListener != null)
		{
			// Only the translate part carries the listener; a null listener is not attached.
			translateOut.setAnimationListener(mListener);
		}
		set.addAnimation(translateOut);
		/** 給AnimationSet添加渐变效果 */
		set.addAnimation(animOut);
		/** 保持View的状态 */
		set.setFillAfter(true);
		/** 设置动画的播放时间 */
		set.setDuration(1000);
		mTg.startAnimation(set);
	}

	/**
	 * 切换型点赞动画
	 * 
	 * @param mUp
	 * @param mDown
	 * @param mListener
	 */
	void animateSlide(TextView mUp, TextView mDown, Animation.AnimationListener mListener)
	{
		// Runs two sets at once: mUp rises from 50 px below while fading and mDown drops 50 px
		// while fading, both over 1000 ms.
		TranslateAnimation translateOutUp = new TranslateAnimation(0.1f, 0.1f, 50.0f, 0.1f);

		AlphaAnimation animOutUp = new AlphaAnimation(1.0f, 0.0f);
		/** 创建一个AnimationSet对象，参数为true表示所有子动画共用AnimationSet的interpolator */
		AnimationSet setUp = new AnimationSet(true);
		setUp.addAnimation(translateOutUp);
		/** 給AnimationSet添加渐变效果 */
		setUp.addAnimation(animOutUp);
		/** 保持View的状态 */
		setUp.setFillAfter(true);
		/** 设置动画的播放时间 */
		setUp.setDuration(1000);
		mUp.startAnimation(setUp);

		TranslateAnimation translateOutDown = new TranslateAnimation(0.1f, 0.1f, 0.1f, 50.0f);

		AlphaAnimation animOutDown = new AlphaAnimation(1.0f, 0.0f);
		/** 创建一个AnimationSet对象，参数为true表示所有子动画共用AnimationSet的interpolator */
		AnimationSet setDown = new AnimationSet(true);
		// Only the downward part carries the listener; since both sets last 1000 ms, its callbacks
		// also mark the end of the pair.
		translateOutDown.setAnimationListener(mListener);
		setDown.addAnimation(translateOutDown);
		/** 給AnimationSet添加渐变效果 */
		setDown.addAnimation(animOutDown);
		/** 保持View的状态 */
		setDown.setFillAfter(true);
		/** 设置动画的播放时间 */
		setDown.setDuration(1000);
		mDown.startAnimation(setDown);
	}

	@OnClick(R.id.tv_phone_num)
	void onClickCall()
	{
		// The width divides before multiplying: a 1080 px wide screen gives 1080 / 6 * 5 = 900.
		showConfirmDialog("确认拨打电话至" + airPhone + "？", airPhone, 17,
				BiquUtils.getScreenSize(this).x / 6 * 5, R.layout.dialog_tips_mid, R.id.tvId, 0);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// onPageStart and onResume here pair with onPageEnd and onPause below, using the class
		// name as the page name.
		MobclickAgent.onPageStart(this.getClass().getName().toString());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName().toString());
		MobclickAgent.onPause(this);
	}

	public void showConfirmDialog(String confirmMsg, String inputContent,
			int postion, int width, int layoutId, int textID, int keyboardType)
	{
		// The dialog's layout must contain textID, R.id.btnConfirm and R.id.btnCancle; if one is
		// missing, findViewById returns null and the call on it throws.
		dialog = TipsDialog.createTipsDialog(this, width, layoutId, postion,
				keyboardType);
		((TextView) dialog.findViewById(textID)).setText(confirmMsg);
		Button btnConfirm = (Button) dialog.findViewById(R.id.btnConfirm);
		Button btnCancle = (Button) dialog.findViewById(R.id.btnCancle);
		btnConfirm.setText("确定");
		btnCancle.setText("取消");
		// 取消
		btnCancle.setOnClickListener(new RetreatInfoDismissClick(this));

		// 确定
		btnConfirm.setOnClickListener(new DialogConfirmListener(this,
				inputContent));

		// Both listeners are set before the dialog is shown; the confirm listener receives
		// inputContent, which onClickCall fills with the airline phone number.
		dialog.show();
	}
}
