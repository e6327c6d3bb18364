/*
 * Shows the logged-in user's notification inbox, and finishes at once when nobody is logged in. It
 * uses a presenter built by newPresenter. onCreate sets the adapter, asks the presenter for all
 * messages using TabIndexFragment.lastClickTime, and wires the swipe-delete menu, load-more,
 * menu-click and item-click listeners. dismissDialog reloads the user's messages from the local
 * DAO into NoticeListCallback. onResume parses a push-click payload and loads the message it
 * names, and both back paths lead to MainActivity.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jiajixin.nuwa.Hack;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.NoticeAdapter;
import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.fragment.TabIndexFragment;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.manager.PushManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.mvp.presenter.MessagePresenter;
import net.garvitor.biqu.mvp.presenter.MessagePresenterContract;
import net.garvitor.biqu.mvp.presenter.Presenter;
import net.garvitor.biqu.mvp.views.DialogView;
import net.garvitor.biqu.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.views.BQFooterSwipeRefreshListView;
import net.garvitor.biqu.views.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListActivity extends MvpBaseActivity implements DialogView {
	@InjectView(R.id.lv_notice)
	BQFooterSwipeRefreshListView mNoticeLv;

	@InjectView(R.id.iv_notice)
	ImageView iv_notice;
	@InjectView(R.id.tv_notice)
	TextView tv_notice;
	NoticeAdapter adapter;

	private static final int PAGE_SIZE = 10;
	List<Message> messages;

	PromptDialog loadingDialog = null;
	/**
	 * Holds the "id" taken from the last push payload parsed in onResume.
	 */
	String lastMessageId;

	public NoticeListActivity() {
		// 引用 Nuwa 热修复的 Hack 类
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected Presenter createPresenter() {
		// The presenter comes from newPresenter, so a subclass can swap in a different
		// MessagePresenterContract.
		return newPresenter();
	}

	/**
	 * By default this returns a MessagePresenter. onCreate and onResume cast the presenter to
	 * MessagePresenterContract, so an override must return that type.
	 */
	protected MessagePresenterContract newPresenter() {
		return new MessagePresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A logged-out user never sees the layout. onCreate finishes before inflating, so the
		// injected views and adapter stay null.
		if (!UserCache.getInstance().isLoggedIn()) {
			finish();
		} else {
			setContentView(R.layout.activity_notice_list);
			setTitleText("通知信箱");
			ButterKnife.inject(this);
			adapter = new NoticeAdapter(this);
			mNoticeLv.setAdapter(adapter);
			((MessagePresenterContract) presenter).loadAllMessages(TabIndexFragment.lastClickTime);

			NoticeDeleteSwipeMenuCreator noticeDeleteSwipeMenuCreator = new NoticeDeleteSwipeMenuCreator(this);
			// 为ListView设置创建者
			mNoticeLv.setMenuCreator(noticeDeleteSwipeMenuCreator);
			mNoticeLv.setOnLoadMoreListener(new NoticeLoadMoreListener(this));
			// 菜单项点击监听
			mNoticeLv.setOnMenuItemClickListener(new NoticeSwipeMenuListener(this));

			mNoticeLv.setOnItemClickListener(new NoticeItemClickListener(this));
		}
	}

	@Override
	public void dismissDialog() {
		List<Message> datas = new ArrayList<Message>();
		// Each call passes a new empty list for the DAO to fill with the current login id's
		// messages, and NoticeListCallback receives the result.
		DbManager.getInstance().getMessageDao().queryByUid(UserCache.getInstance().getLoginBean().getId(), datas, new NoticeListCallback(this));
	}

	@Override
	protected View.OnClickListener createBackClickListener() {
		return new ToMainClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent replaces the stored intent, so later getIntent() calls return the intent that
		// reopened this activity rather than the first launch intent.
		setIntent(intent);
	}

	/**
	 * 点击推送进来的处理策略
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageEnd(getClass().getName().toString());

		XGPushClickedResult result = XGPushManager.onActivityStarted(this);

		if (result != null) {
			// 获取自定义的content
			String customContent = result.getCustomContent();
			// Only a non-empty custom content string is parsed as JSON. A malformed payload, or
			// one with no "id" key, makes the JSON calls throw, and the catch only prints the
			// stack trace.
			if (customContent != null && customContent.length() != 0) {
				try {
					JSONObject obj = new JSONObject(customContent);
					// 获取自定义key-value
					lastMessageId = obj.getString("id");
					if (lastMessageId != null) {
						((MessagePresenterContract) presenter).loadMessage(lastMessageId);
					} else {
						((MessagePresenterContract) presenter).loadMoreMessages();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PushManager.getInstance().onActivityStopped(this);
		MobclickAgent.onPageEnd(getClass().getName().toString());
	}

	@Override
	protected void onStop() {
		super.onStop();
		PushManager.getInstance().onActivityStarted(this);
		MobclickAgent.onPageStart(getClass().getName().toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isRet = true;
		// Back always starts MainActivity and finishes this screen. ToMainClickListener from
		// createBackClickListener handles the title-bar back button. Every other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			isRet = false;
			finish();
		} else {
			isRet = super.onKeyDown(keyCode, event);
		}
		return isRet;
	}
}
