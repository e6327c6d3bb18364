/*
 * Lets the user set a new password for the phone number passed as KEY_PHONE_NUM. It validates two
 * password fields and posts the new password to the "retrieve" auth call, with SetPasswordCallback
 * handling the result. Each field has an eye toggle that shows or hides the password. The title
 * bar's left button goes through SetPwdGoMainListener, and the back key opens MainActivity.
 * onResume and onPause report page time to MobclickAgent.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import net.garvitor.biqu.R;
import net.garvitor.biqu.http.response.ChangePasswordResponse;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.et_new_pwd)
    EditText etNewPwd;
    @InjectView(R.id.et_sed_pwd)
    EditText etSedPwd;
    @InjectView(R.id.sel_first)
    View selFirst;
    @InjectView(R.id.sel_sed)
    View selSed;
    @InjectView(R.id.btn_confirm)
    Button setNext;

    /**
     * Index 0 belongs to etNewPwd and index 1 to etSedPwd. True means the next tap reveals the
     * password, so the first tap on either toggle shows the text and the open-eye icon.
     */
    private boolean[] visibilityStates = new boolean[]{true, true};

    /**
     * 初始化activity_reset_pwd_ok.xml
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_ok);
        ButterKnife.inject(this);

        setTitleText("设置密码");
        // Replaces the layout's label on the shared confirm button.
        setNext.setText("完成");
        selFirst.setOnClickListener(this);
        selSed.setOnClickListener(this);

        setLeftButtonListener(new SetPwdGoMainListener(this));
    }

    // 捕获返回键，跳转到主界面
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 现在跳转页面
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // super.onKeyUp is not called for back, so the default back handling does not run and
            // this activity is not finished here.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @OnClick(R.id.btn_confirm)
    public void resetPwd() {
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and that value would be added as the
        // phone parameter.
        String phone = intent.getStringExtra("KEY_PHONE_NUM");

        String newPwd = etNewPwd.getText().toString();
        String sedPwd = etSedPwd.getText().toString();

        // Checks run in a fixed order, each with its own toast: empty, then spaces, then length of
        // the new password, then a match. For example, a non-empty "ab cd" is rejected for its
        // space before its length is checked.
        if (!BiquUtils.isEmpty2(newPwd) && !BiquUtils.isEmpty2(sedPwd)) {
            if (!newPwd.contains(" ") && !sedPwd.contains(" ")) {
                if (BiquUtils.isSixToTwentyChars(newPwd) && !BiquUtils.isEmpty2(newPwd) && !BiquUtils.isEmpty2(sedPwd)) {
                    if (newPwd.equals(sedPwd)) {
                        EncryptedParams mEncryptedParams = new EncryptedParams();
                        mEncryptedParams.addParam("phone",phone);
                        mEncryptedParams.addParam("npwd",newPwd);
                        //隐藏软键盘
                        BiquUtils.hideKeyboard(SetPwdActivity.this);
                        showProgress("处理中...");
                        // Uses the "retrieve" action with the phone number and the new password;
                        // the second entry is only compared, never sent.
                        ApiClient.getInstance().postAuth(
                                "retrieve", mEncryptedParams, new SetPasswordCallback(this,ChangePasswordResponse.class));
                    } else {
                        showShortToast("两次输入的密码不一致");
                    }
                } else {
                    showShortToast("请输入6~20位密码！");
                }
            } else {
                showShortToast("不能有空格！");
            }
        } else {
            showShortToast("密码不能为空");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName().toString()); // 统计页面
        MobclickAgent.onResume(this); // 友盟统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName().toString()); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this); // 友盟统计时长
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sel_first:
                // Flips the flag, the field's visibility and the eye icon together, so the three
                // stay in step on every tap.
                if (visibilityStates[0]) {
                    BiquUtils.setPasswordVisible(etNewPwd, true);
                    visibilityStates[0] = false;
                    selFirst.setBackgroundResource(R.drawable.pwd_eye_open);
                } else {
                    visibilityStates[0] = true;
                    BiquUtils.setPasswordVisible(etNewPwd, false);
                    selFirst.setBackgroundResource(R.drawable.pwd_eye_close);
                }
                break;

            case R.id.sel_sed:
                // Same toggle as above for the confirmation field, using index 1.
                if (visibilityStates[1]) {
                    BiquUtils.setPasswordVisible(etSedPwd, true);
                    selSed.setBackgroundResource(R.drawable.pwd_eye_open);
                    visibilityStates[1] = false;
                } else {
                    visibilityStates[1] = true;
                    BiquUtils.setPasswordVisible(etSedPwd, false);
                    selSed.setBackgroundResource(R.drawable.pwd_eye_close);
                }
                break;
        }
    }
}
