/*
 * Account tab whose rows and buttons depend on whether UserCache reports a logged-in user.
 * refreshViewState runs on each onCreateView and onResume and sets the debug server switch, login
 * and exit buttons, account and password boxes, password label and a masked phone number. Click
 * handlers open other activities. Orders, passengers and notices require login; otherwise they
 * show a PromptDialog whose confirm callback gets the fragment and dialog. onResume also requests
 * the user's unread message count from the message DAO. Exit needs network and uses a reused
 * confirm dialog.
 */
package net.garvitor.biqu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.BQInfoActivity;
import net.garvitor.biqu.activity.ChangeServerActivity;
import net.garvitor.biqu.activity.LoginActivity;
import net.garvitor.biqu.activity.ModifyPwdActivity;
import net.garvitor.biqu.activity.NoticeListActivity;
import net.garvitor.biqu.activity.OrderListActivity;
import net.garvitor.biqu.activity.PassengerListActivity;
import net.garvitor.biqu.activity.WebActivity;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.views.PromptDialog;

public class TabMineFragment extends BaseFragment {
   @InjectView(R.id.iv_nav_leftbtn)
   ImageView leftView;
   @InjectView(R.id.iv_nav_rightbtn)
   ImageView rightView;
   @InjectView(R.id.view_used_product)
   RelativeLayout prodyctSwitch;//使用机种或测试机种开关
   @InjectView(R.id.tv_phone)
   TextView tvPhone;//用户账号（手机号码，邮箱）
   @InjectView(R.id.tv_updatepwd)
   TextView tvUpdatepwd;//修改密码，自设密码
   @InjectView(R.id.box_is_login)
   LinearLayout boxIsLogin;//登录状态显示
   @InjectView(R.id.box_change_pwd)
   LinearLayout boxChangPwd;//登录状态显示
   @InjectView(R.id.btn_login)
   TextView btnLogin;
   @InjectView(R.id.btn_exit)
   Button btnExit;
   @InjectView(R.id.tv_new_notice_count)
   TextView mNewNoticeNumTv;

   /**
    * Static, so shared by every instance; used only as the request code for the info screen
    * started in onInfoClick.
    */
   private static int requestCode = 10;
   /**
    * Created on the first exit click that finds a network, then reused; null until then.
    */
   PromptDialog confirmDialog;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_tab_mine, container,
         false);
      ButterKnife.inject(this, rootView);
      /**
       * 刷新界面的数据
       */
      refreshViewState();
      return rootView;
   }

   /**
    * 刷新界面的数据
    */
   private void refreshViewState() {
      // The server switch row is visible only in debuggable builds.
      if (BiquUtils.isDebuggable()) {
         prodyctSwitch.setVisibility(View.VISIBLE);
      } else {
         prodyctSwitch.setVisibility(View.GONE);
      }
      // This branch sets all four views for both states; the two later blocks repeat only the
      // logged-in settings and add text.
      if (UserCache.getInstance().isLoggedIn()) {
         //如果登录了就显示退出，登录不可见
         btnLogin.setVisibility(View.GONE);
         btnExit.setVisibility(View.VISIBLE);
         boxChangPwd.setVisibility(View.VISIBLE);
         boxIsLogin.setVisibility(View.VISIBLE);
      } else {
         //否则登录可见，退出不可见
         btnLogin.setVisibility(View.VISIBLE);
         btnExit.setVisibility(View.GONE);
         boxChangPwd.setVisibility(View.GONE);
         boxIsLogin.setVisibility(View.GONE);
      }

      if (UserCache.getInstance().isLoggedIn()) {
         boxChangPwd.setVisibility(View.VISIBLE);
         // Relies on getLoginBean being non-null whenever isLoggedIn is true.
         String pwd = UserCache.getInstance().getLoginBean().getPwd();
         // An empty saved password labels the row "set your own password"; otherwise it reads
         // "change password".
         if (BiquUtils.isEmpty2(pwd)) {
            tvUpdatepwd.setText("自设密码");
         } else {
            tvUpdatepwd.setText("修改密码");
         }
      }

      if (UserCache.getInstance().isLoggedIn()) {
         boxIsLogin.setVisibility(View.VISIBLE);
         //用户账户设置
         String phone = UserCache.getInstance().getLoginBean().getPhone();
         // Numbers shorter than 11 characters leave tvPhone with whatever text it already had.
         if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            StringBuilder result = new StringBuilder();
            // Keeps the first three characters and everything from index 8 on. For "12345678901"
            // this gives "123*****901", with characters 3 to 7 replaced by five asterisks.
            result.append(phone.substring(0, 3)).append("*****").append(phone.substring(8));
            tvPhone.setText(result.toString());
         }
      }
   }

   /**
    * 登录事件
    */
   @OnClick(R.id.btn_login)
   void onLoginClick() {
      startActivity(new Intent(getActivity(), LoginActivity.class));
   }

   @OnClick(R.id.imb_update_pwd)
   void onChangePwdClick() {
      // Checks the login bean rather than isLoggedIn, and does nothing when it is null.
      if (UserCache.getInstance().getLoginBean() == null) {
         return;
      }
      Intent intent = new Intent(getActivity(), ModifyPwdActivity.class);
      String pwd = UserCache.getInstance().getLoginBean().getPwd();
      // The extra is added only when a password already exists, so ModifyPwdActivity receives
      // KEY_MOD_PWD_TYPE true for a change and no extra for first-time setting.
      if (!BiquUtils.isEmpty2(pwd)) {
         intent.putExtra("KEY_MOD_PWD_TYPE", true);
      }
      startActivity(intent);
   }


   @OnClick(R.id.view_my_orders)
   void onOrderListClick() {
      if (!UserCache.getInstance().isLoggedIn()) {
         // A new dialog is built on each click; its callback gets both the fragment and this
         // dialog.
         PromptDialog dialog = new PromptDialog(getActivity());
         dialog.setContentText("您还未登录，登录后才能继续操作，是否登录？");
         dialog.setConfirmListener(new LoginConfirmCallback(TabMineFragment.this, dialog));
         dialog.show();
      } else {
         startActivity(new Intent(getActivity(), OrderListActivity.class));
      }
   }

   // 航班动态
   @OnClick(R.id.view_flight_status)
   void onFlightStatusClick() {
      Intent intent = new Intent(getActivity(), WebActivity.class);
      // No login is needed here; the web screen gets its address and title through extras.
      intent.putExtra("KEY_URL", "http://flifo.tripapp.example/");
      intent.putExtra("KEY_TITLE", "航班动态");
      startActivity(intent);
   }

   //常用乘机人
   @OnClick(R.id.view_general_information)
   void onPassengerClick() {
      if (!UserCache.getInstance().isLoggedIn()) {
         PromptDialog dialog = new PromptDialog(getActivity());
         dialog.setContentText("您还未登录，登录后才能继续操作，是否登录？");
         dialog.setConfirmListener(new PassengerLoginCallback(TabMineFragment.this, dialog));
         dialog.show();
      } else {
         startActivity(new Intent(getActivity(), PassengerListActivity.class));
      }
   }

   @OnClick(R.id.view_about)
   void onInfoClick() {
      Intent intent = new Intent(getActivity(), BQInfoActivity.class);
      // Started from the fragment, not the activity, so the result is delivered to this fragment's
      // onActivityResult.
      this.startActivityForResult(intent, requestCode);
   }

   @OnClick(R.id.view_used_product)
   void onChangeServerClick() {
      startActivity(new Intent(getActivity(), ChangeServerActivity.class));
   }

   @OnClick(R.id.btn_exit)
   void onExitClick() {
      if (!BiquUtils.checkNetwork(getActivity(), false)) {
         // With no network only a toast appears and no dialog is shown.
         showToast2(getString(R.string.network_Unavailable));
      } else {
         if (confirmDialog == null) {
            confirmDialog = new PromptDialog(getActivity());
            confirmDialog.setContentText("确定要退出么?");
         }
         confirmDialog.show();
         // Set after show and again on every click, replacing the listener left on the reused
         // dialog by an earlier click.
         confirmDialog.setConfirmListener(new LogoutConfirmCallback(TabMineFragment.this));
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      MobclickAgent.onPageEnd(this.getClass().getName().toString());
   }

   @Override
   public void onResume() {
      super.onResume();
      MobclickAgent.onPageStart(this.getClass().getName().toString());
      // Re-reads login state each time the tab resumes, so a login or logout done in another
      // screen shows on return.
      refreshViewState();
      if (UserCache.getInstance().isLoggedIn()) {
         // Queried only when logged in; the count is passed to MineNoticeCountCallback, which
         // holds this fragment.
         DbManager.getInstance().getMessageDao().countUnread(UserCache.getInstance().getLoginBean().getId(), new MineNoticeCountCallback(TabMineFragment.this));
      }
   }


   @Override
   public void onDestroy() {
      super.onDestroy();
      ButterKnife.reset(this);
   }

   @OnClick(R.id.iv_nav_rightbtn)
   void onNoticeClick() {
      // Same login gate as orders and passengers, with NoticeLoginCallback as the confirm handler.
      if (!UserCache.getInstance().isLoggedIn()) {
         PromptDialog dialog = new PromptDialog(getActivity());
         dialog.setContentText("您还未登录，登录后才能继续操作，是否登录？");
         dialog.setConfirmListener(new NoticeLoginCallback(TabMineFragment.this, dialog));
         dialog.show();
      } else {
         startActivity(new Intent(getActivity(), NoticeListActivity.class));
      }
   }

}
