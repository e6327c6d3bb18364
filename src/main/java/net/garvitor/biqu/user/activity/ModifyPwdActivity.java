/*
 * Lets the user change or set a password. The KEY_MOD_PWD_TYPE extra picks the mode: true shows
 * the current-password box and the change title, false hides that box. Three eye buttons toggle
 * their fields between masked and visible text, and the confirm button runs submitPassword, which
 * checks the input in a fixed order before sending it through ApiClient.changePassword. On success
 * the returned password replaces the one in the cached LoginBean, which is saved again before the
 * screen closes.
 */
package net.garvitor.biqu.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.common.manager.AddressCache;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.user.R;
import net.garvitor.biqu.user.bean.request.ChangePasswordRequest;
import net.garvitor.biqu.user.bean.response.ChangePasswordResponse;
import net.garvitor.biqu.user.api.ApiClient;

import okhttp3.Response;

public class ModifyPwdActivity extends BaseActivity {
    private boolean isModifyMode;

    private LinearLayout boxOldPwd;
    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etConfirmPwd;
    private View eyeOld;
    private View eyeNew;
    private View eyeConfirm;
    private Button btnConfirm;

    /**
     * Mask state per field, in the order old, new, confirm: true means the text is masked now, so
     * the next tap reveals it.
     */
    private boolean[] eyeVisible = {true,true,true};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        isModifyMode = getIntent().getBooleanExtra("KEY_MOD_PWD_TYPE", false);
        // Must run after the mode is read, since it picks the title and the old-password box
        // visibility from isModifyMode; it also looks up every view the listeners use.
        addLeftView();
        initListeners();
    }

    private void addLeftView() {
        boxOldPwd = (LinearLayout)findViewById(R.id.ly_oldPwd_box);
        etOldPwd = (EditText)findViewById(R.id.et_old_pwd);
        etNewPwd = (EditText)findViewById(R.id.et_new_pwd);
        etConfirmPwd = (EditText)findViewById(R.id.et_confirm_pwd);

        eyeOld = findViewById(R.id.sel_first);
        eyeNew = findViewById(R.id.sel_sed);
        eyeConfirm = findViewById(R.id.sel_thr);

        btnConfirm = (Button)findViewById(R.id.btn_confirm);

        if (isModifyMode) {
            setTitleText("修改密码");
            boxOldPwd.setVisibility(View.VISIBLE);
        } else {
            setTitleText("设置密码");
            boxOldPwd.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        eyeOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Revealing sets the visible-password type and the open-eye image; masking
                // restores password text and the closed-eye image. Either way the cursor is then
                // put at the end of the text.
                if (eyeVisible[0]) {
                    etOldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    eyeVisible[0] = false;
                    eyeOld.setBackgroundResource(R.drawable.pwd_eye_open);
                } else {
                    eyeVisible[0] = true;
                    etOldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    eyeOld.setBackgroundResource(R.drawable.pwd_eye_close);
                }
                etOldPwd.setSelection(etOldPwd.getText().length());
            }
        });

        // Same toggle for the new-password field, using slot 1.
        eyeNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eyeVisible[1]) {
                    etNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    eyeNew.setBackgroundResource(R.drawable.pwd_eye_open);
                    eyeVisible[1] = false;
                } else {
                    eyeVisible[1] = true;
                    etNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    eyeNew.setBackgroundResource(R.drawable.pwd_eye_close);
                }
                etNewPwd.setSelection(etNewPwd.getText().length());
            }
        });

        // Same toggle for the confirm field, using slot 2.
        eyeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eyeVisible[2]) {
                    etConfirmPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    eyeConfirm.setBackgroundResource(R.drawable.pwd_eye_open);
                    eyeVisible[2] = false;
                } else {
                    eyeVisible[2] = true;
                    etConfirmPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    eyeConfirm.setBackgroundResource(R.drawable.pwd_eye_close);
                }
                etConfirmPwd.setSelection(etConfirmPwd.getText().length());
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword();
            }
        });
    }

    @Override
    public String getPageName() {
        return "xgmm";
    }

    private void submitPassword() {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String confirmPwd = etConfirmPwd.getText().toString();

        // Checks run in this order and stop at the first failure: the current password (only in
        // modify mode), emptiness of both new fields, spaces in any field, isValidPassword on both
        // new fields (its toast asks for 6 to 20 characters), then equality.
        if (CommonUtils.isEmpty((Object) oldPwd) && isModifyMode) {
            showToast("请输入当前密码");
        } else if (CommonUtils.isEmpty((Object) newPwd) || CommonUtils.isEmpty((Object) confirmPwd)) {
            showToast("密码不能为空");
        } else if(oldPwd.contains(" ") || newPwd.contains(" ") ||confirmPwd.contains(" ") ){
            showToast("不能有空格！");
        } else if (!CommonUtils.isValidPassword(newPwd)||!CommonUtils.isValidPassword(confirmPwd)){
            showToast("请输入6~20位密码！");
        } else if (!newPwd.equals(confirmPwd)) {
            showToast("两次输入的密码不一致");
        } else {
            // In set mode the hidden old field is still sent as opwd after trimming.
            ChangePasswordRequest request = new ChangePasswordRequest();
            request.opwd = oldPwd.trim();
            request.npwd = newPwd.trim();
            CommonUtils.hideSoftInput((Context) this);
            showDefaultProgressDialog("加载中...");
            ApiClient.changePassword(this, request, new ResponseCallback<ChangePasswordResponse>() {
                @Override
                public void onSuccess(Response call, ChangePasswordResponse response) {
                    dismissProgressDialog();
                    showToast("设置成功!");
                    // The cached LoginBean keeps its old password unless the response carries an
                    // object, in which case that object's password is copied over; the bean is
                    // saved either way before closing.
                    LoginBean result = response.getObject();
                    LoginBean bean = AddressCache.getInstance().getLoginBean();
                    if (result!=null){
                        String json = result.getPwd();
                        bean.setPwd(json);
                    }
                    AddressCache.getInstance().saveLoginBean(bean);
                    finish();
                }

                @Override
                public void onFailure(Response call, BaseResponse error) {
                    // On failure only the dialog is dismissed, and the screen stays open with the
                    // input intact.
                    dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }
}
