/*
 * Shows the account tab: a masked phone number, a set-or-modify password entry, links to
 * passengers, orders, addresses, feedback and the update check, and a logout button. Debuggable
 * builds also get a switch between the production and test API hosts. onCreateView inflates the
 * layout, binds views through ButterKnife, reads the login from UserCache and installs a Umeng
 * update listener. onResume reapplies the password-button state from UserCache. The server switch
 * writes Constants.HTTP_HOST_URL directly, so the choice holds for the whole process until it is
 * switched again.
 */
package net.garvitor.biqu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.AddressListActivity;
import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.activity.LoginActivity;
import net.garvitor.biqu.activity.MainActivity;
import net.garvitor.biqu.activity.ModifyPwdActivity;
import net.garvitor.biqu.activity.OrderListActivity;
import net.garvitor.biqu.activity.PassengerListActivity;
import net.garvitor.biqu.constants.Constants;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.views.PromptDialog;

public class TabMyFragment extends BaseFragment {

    /**
     * Bound fields are package-private because TabMyFragment$$ViewInjector assigns them directly
     * from the same package.
     */
    @InjectView(R.id.tv_mod_pwd)
    TextView mModPwdTv;
    @InjectView(R.id.btn_modify_pwd)
    ImageButton mModPwdBtn;
    @InjectView(R.id.tv_my_phone_no)
    TextView mPhoneTv;
    /**
     * Cast from getActivity in onCreateView, so hosting this fragment in any other activity throws
     * ClassCastException there.
     */
    MainActivity mainActivity;
    // 修改服务器
    @InjectView(R.id.view_used_product)
    RelativeLayout prodyctSwitch;
    @InjectView(R.id.biqu_switch_1)
    Switch pSwitch;
    @InjectView(R.id.biqu_switch_1_view)
    View prodyctSwitchView;
    BQApplication application;
    /**
     * Built lazily on the first exit tap and reused afterwards.
     */
    PromptDialog dialog;

    public static TabMyFragment newInstance() {
        TabMyFragment fragment = new TabMyFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_my, container, false);
        ButterKnife.inject(this, view);
        view.setClickable(false);
        mainActivity = (MainActivity) getActivity();
        application = (BQApplication) getActivity().getApplication();
        String phoneNo = UserCache.getInstance().getLoginBean().getPhone();
        if (!TextUtils.isEmpty(phoneNo) && phoneNo.length() >= 11) {
            // 手机号中间几位用星号遮住
            String maskedPhone = phoneNo.substring(0, 3) + "*****" + phoneNo.substring(8);
            mPhoneTv.setText(maskedPhone);
        }
        initBtns();
        // The listener is set here and cleared in onDestroy, so update results stop reaching this
        // fragment once it is gone.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Any status other than 0 to 3 matches no case and shows nothing.
                switch (updateStatus) {
                case 0: // has update
                    break;
                case 1: // has no update
                    Toast.makeText(getActivity(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    break;
                case 2: // none wifi
                    Toast.makeText(getActivity(), "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                    break;
                case 3: // time out
                    Toast.makeText(getActivity(), "超时", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        });
        // 管理员权限查看 (guess: no admin list is in the app; the build that may switch servers is
        // the debuggable one, as on the other mine tab)
        if (BiquUtils.isDebuggable()) {
            prodyctSwitch.setVisibility(View.VISIBLE);
            prodyctSwitchView.setVisibility(View.VISIBLE);
            // The switch mirrors the current host. When this changes the checked state, the
            // listener bound in inject calls usedProduct, which writes the same host back.
            if (Constants.HTTP_HOST_URL.equals(Constants.HTTP_HOST_URL_P)) {
                pSwitch.setChecked(true);
            } else {
                pSwitch.setChecked(false);
            }
        } else {
            prodyctSwitch.setVisibility(View.GONE);
            prodyctSwitchView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initBtns();
    }

    /**
     * Handlers are package-private so the injector's listeners can call them.
     */
    @OnClick(R.id.view_user_info)
    void showUserList() {
        Intent in = new Intent(getActivity(), PassengerListActivity.class);
        startActivity(in);
    }

    @OnClick(R.id.view_my_orders)
    void showMyOrders() {
        Intent in = new Intent(getActivity(), OrderListActivity.class);
        startActivity(in);
    }

    @OnClick(R.id.view_mail_address)
    void showAddress() {
        Intent in = new Intent(getActivity(), AddressListActivity.class);
        startActivity(in);
    }

    @OnClick(R.id.view_umeng_fb)
    void showUmengFb() {
        FeedbackAgent agent = new FeedbackAgent(getActivity());
        agent.startFeedbackActivity();
    }

    @OnClick(R.id.view_check_update)
    void checkUpdate() {
        // The result arrives in the update listener set in onCreateView, which shows a toast for
        // no update, no Wi-Fi and timeout.
        UmengUpdateAgent.forceUpdate(getActivity());
    }

    @OnCheckedChanged(R.id.biqu_switch_1)
    void usedProduct(CompoundButton buttonView, boolean isChecked) {
        // Every request built after this point uses the chosen host.
        if (isChecked) {
            Constants.HTTP_HOST_URL = Constants.HTTP_HOST_URL_P;
            Log.i("服务器切换", "开始使用生产环境服务器");
        } else {
            Constants.HTTP_HOST_URL = Constants.HTTP_HOST_URL_T;
            Log.i("服务器切换", "开始使用测试环境服务器");
        }
    }

    @OnClick(R.id.btn_exit)
    void exit() {
        if (dialog == null) {
            dialog = new PromptDialog(getActivity());
            dialog.setContentText("确定要退出么?");
        }
        // The confirm listener is set again on every tap, while the dialog and its text are built
        // only once.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout post's default handler ignores the response. The local logout below
                // runs whether or not the network check passes.
                AsyncHttpClient httpClient = new AsyncHttpClient();
                if (BiquUtils.checkNetwork(getActivity(), false))
                    httpClient.post(getActivity(), Constants.HTTP_HOST_URL + "/auth/1.0/logout", null,
                            new JsonHttpResponseHandler());
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("KEY_SHOW_MAIN_ACTIVITY", true);
                UserCache.getInstance().clearLogin();
                startActivity(intent);
                getActivity().finish();
                // Logged after finish; getActivity still returns the activity here because finish
                // only schedules its destruction.
                MobclickAgent.onEvent(getActivity(), "logout");
            }
        });
        dialog.show();

    }

    @OnClick(R.id.btn_modify_pwd)
    void modifyPwd() {
        Intent in = new Intent(mainActivity, ModifyPwdActivity.class);
        // Passes 1 when logged in with a non-empty stored password and 0 otherwise. initBtns uses
        // the same test for the button image and label, so the label and the passed type agree.
        if (UserCache.getInstance().isLoggedIn()
                && !TextUtils.isEmpty(UserCache.getInstance().getLoginBean().getPwd())) {
            in.putExtra("KEY_MOD_PWD_TYPE", 1);
        } else {
            in.putExtra("KEY_MOD_PWD_TYPE", 0);
        }
        startActivity(in);
    }

    /**
     * Dereferences the injected views, so it is valid only after ButterKnife.inject in
     * onCreateView.
     */
    private void initBtns() {
        if (UserCache.getInstance().isLoggedIn()
                && !TextUtils.isEmpty(UserCache.getInstance().getLoginBean().getPwd())) {
            mModPwdBtn.setImageResource(R.drawable.btn_mod_pwd_sel);
            mModPwdTv.setText("修改密码");
        } else {
            mModPwdBtn.setImageResource(R.drawable.btn_set_pwd_sel);
            mModPwdTv.setText("自设密码");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After reset the six bound fields are null, so initBtns or the switch code would throw if
        // called later.
        ButterKnife.reset(this);
        UmengUpdateAgent.setUpdateListener(null);
    }

}
