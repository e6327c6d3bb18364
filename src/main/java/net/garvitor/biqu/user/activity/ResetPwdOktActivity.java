/*
 * Collects a new password twice for the phone number passed in under
 * ResetPwdFirstActivity.KEY_PHONE_NUM and submits it through UserApi.retrievePassword. Each
 * password field has an eye view that toggles its input type on its own, tracked in pwdVisible.
 * The confirm button runs addLeftView, which validates locally before any request and opens
 * LoginActivity once the server accepts.
 */
package net.garvitor.biqu.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.user.R;
import net.garvitor.biqu.user.api.UserApi;
import net.garvitor.biqu.user.bean.request.RetrievePasswordRequest;

import okhttp3.Response;

public class ResetPwdOktActivity extends BaseActivity {

    /**
     * Index 0 is the new-password field and index 1 the confirmation. True means the next tap on
     * that eye switches the field to the visible input type and the open-eye image; false means
     * the tap switches it back.
     */
    private final boolean[] pwdVisible = new boolean[]{true, true};
    private View firstEyeView;
    private View secondEyeView;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private Button confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_ok);
        setTitleText("重置密码");
        bindViews();
        setListeners();
    }

    private void bindViews() {
        newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.et_sed_pwd);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        firstEyeView = findViewById(R.id.sel_first);
        secondEyeView = findViewById(R.id.sel_sed);
    }

    private void setListeners() {
        getIntent().getStringExtra(ResetPwdFirstActivity.KEY_PHONE_NUM);
        // 0x90: visible password input, 0x81: hidden password input
        firstEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdVisible[0]) {
                    newPwdEdit.setInputType(0x00000090);
                    pwdVisible[0] = false;
                    firstEyeView.setBackgroundResource(R.drawable.pwd_eye_open);
                } else {
                    pwdVisible[0] = true;
                    newPwdEdit.setInputType(0x00000081);
                    firstEyeView.setBackgroundResource(R.drawable.pwd_eye_close);
                }
                // Puts the caret back at the end of the text after the input type changes, so
                // typing continues after what is already entered.
                newPwdEdit.setSelection(newPwdEdit.getText().length());
            }
        });
        secondEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdVisible[1]) {
                    confirmPwdEdit.setInputType(0x00000090);
                    secondEyeView.setBackgroundResource(R.drawable.pwd_eye_open);
                    pwdVisible[1] = false;
                } else {
                    pwdVisible[1] = true;
                    confirmPwdEdit.setInputType(0x00000081);
                    secondEyeView.setBackgroundResource(R.drawable.pwd_eye_close);
                }
                confirmPwdEdit.setSelection(confirmPwdEdit.getText().length());
            }
        });
        confirmBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                addLeftView();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: both fields non-empty,
     * CommonUtils.isValidPassword on the new password, no space in either field, then exact
     * equality. For example, "abc123" and "abc124" pass the first three checks and fail the last.
     * Only the new password goes through isValidPassword, since equality makes the confirmation
     * identical.
     */
    public void addLeftView() {
        // Read at submit time from the intent; this is the number the launching screen put under
        // KEY_PHONE_NUM.
        final String phoneStr = getIntent().getStringExtra(ResetPwdFirstActivity.KEY_PHONE_NUM);
        String newPsd = newPwdEdit.getText().toString();
        String seedPsd = confirmPwdEdit.getText().toString();

        if (CommonUtils.isEmpty((Object) newPsd) || CommonUtils.isEmpty((Object) seedPsd)) {
            showToast("密码不能为空");
        } else {
            if (!CommonUtils.isValidPassword(newPsd)) {
                showToast("请输入6~20位密码！");
            } else {
                if (newPsd.contains(" ") || seedPsd.contains(" ")) {
                    showToast("不能有空格！");
                } else {
                    if (!newPsd.equals(seedPsd)) {
                        showToast("两次输入的密码不一致");
                    } else {
                        RetrievePasswordRequest retrievePasswordRequest = new RetrievePasswordRequest();
                        retrievePasswordRequest.phone = phoneStr;
                        retrievePasswordRequest.npwd = newPsd;
                        // The keyboard is hidden and a progress dialog shown before the request;
                        // both callbacks dismiss the dialog.
                        CommonUtils.hideKeyboard(ResetPwdOktActivity.this);
                        showDefaultProgressDialog("加载中...");
                        UserApi.retrievePassword(this, retrievePasswordRequest, new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(Response request, BaseResponse setPwdResponse) {
                                dismissProgressDialog();
                                showToast("设置成功!");
                                // Login opens on top while this activity stays in the back stack,
                                // since finish is not called here.
                                Intent intent = new Intent(ResetPwdOktActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure(Response request, BaseResponse baseResponse) {
                                showToast("设置失败");
                                dismissProgressDialog();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    public String getPageName() {
        return "czmm";
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }
}
