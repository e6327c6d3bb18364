/*
 * Lets the user either set a password or change an existing one. The boolean extra
 * MOD_PWD_TYPE_KEY chooses change mode, which shows and requires the old-password row, or set
 * mode, which hides it. The title bar's right-hand save view triggers submitPassword.
 * submitPassword validates the fields in a fixed order, then posts an "update" request whose
 * result goes to ChangePasswordCallback. Each of the three sel views gets its own listener to
 * toggle one field's password visibility.
 */
package net.garvitor.biqu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.response.ChangePasswordResponse;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;

public class ModifyPwdActivity extends BaseActivity {

	public static final boolean ENABLED = true;

	public static final String MOD_PWD_TYPE_KEY = "KEY_MOD_PWD_TYPE";
	@InjectView(R.id.ly_oldPwd_box)
	LinearLayout llOldPwdBox;
	@InjectView(R.id.et_old_pwd)
	EditText mOldPwdEt;
	@InjectView(R.id.et_new_pwd)
	EditText mNewPwdEt;
	@InjectView(R.id.et_confirm_pwd)
	EditText mConfirmPwdEt;

	@InjectView(R.id.sel_first)
	View selFirst;
	@InjectView(R.id.sel_sed)
	View selSed;
	@InjectView(R.id.sel_thr)
	View selThr;

    /**
     * 这个标记位用于标记当前密码的显示和隐藏
     */
    boolean selections[] = {true, true, true};

	/**
	 * Read once in onCreate from MOD_PWD_TYPE_KEY, defaulting to false. It decides whether
	 * submitPassword requires the old password.
	 */
	private boolean isModify;

	public ModifyPwdActivity() {
		// 引用 Nuwa 热修复的 Hack 类
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		ButterKnife.inject(this);
		isModify = getIntent().getBooleanExtra(MOD_PWD_TYPE_KEY, false);
		if (isModify) {
			setTitleText("修改密码");
			llOldPwdBox.setVisibility(View.VISIBLE);
		} else {
			setTitleText("设置密码");
			llOldPwdBox.setVisibility(View.GONE);
		}
		bindSelectListeners();
	}

	/**
	 * Builds the right-hand "save" button. Padding is 16 times density on each side; at density
	 * 2.0 that is 32 px. The click listener sits on the padded container, not the text, so the
	 * whole padded area is tappable.
	 */
	@Override
	protected View createRightView() {
		LinearLayout leftLl = new LinearLayout(this);
		leftLl.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		leftLl.setLayoutParams(lp);
		leftLl.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
		leftLl.setDuplicateParentStateEnabled(true);

		TextView leftTv = new TextView(this);
		leftTv.setTextColor(Color.rgb(255, 255, 255));
		leftTv.setText("保存");
		leftLl.setOnClickListener(new ModifyPwdSaveClickListener(this));

		leftLl.addView(leftTv);
		return leftLl;
	}

	/**
	 * Each check shows one toast and returns at the first failure. The order is: old password
	 * (change mode only), emptiness, spaces, length, then match. In set mode an empty old password
	 * passes, and it is still sent as "opwd". The mismatch check runs last, so it only reports
	 * pairs that already passed the length rule.
	 */
	final void submitPassword() {
		String oldPwd = mOldPwdEt.getText().toString();
		String newPwd = mNewPwdEt.getText().toString();
		String confirmPwd = mConfirmPwdEt.getText().toString();

		if (BiquUtils.isEmpty2(oldPwd) && isModify) {
			showShortToast("请输入当前密码");
			return;
		}

		if (BiquUtils.isEmpty2(newPwd) || BiquUtils.isEmpty2(confirmPwd)) {
			showShortToast("密码不能为空");
			return;
		}

		if (oldPwd.contains(" ") || newPwd.contains(" ") || confirmPwd.contains(" ")) {
			showShortToast("不能有空格！");
			return;
		}

		if (!BiquUtils.isSixToTwentyChars(newPwd) || !BiquUtils.isSixToTwentyChars(confirmPwd)) {
			showShortToast("请输入6~20位密码！");
			return;
		}

		if (!newPwd.equals(confirmPwd)) {
			showShortToast("两次输入的密码不一致");
			return;
		}

		EncryptedParams params = new EncryptedParams();
		// Values containing a space were rejected above, so trim() can only strip other leading or
		// trailing whitespace or control characters.
		params.addParam("opwd", oldPwd.trim());
		params.addParam("npwd", newPwd.trim());
		BiquUtils.hideKeyboard(this);
		// The progress indicator is shown just before the request is posted; the request's outcome
		// is handled by ChangePasswordCallback.
		showProgress("处理中...");
		ApiClient.getInstance().postAuth("update", params, new ChangePasswordCallback(this, ChangePasswordResponse.class));
	}

	private void bindSelectListeners() {
		selFirst.setOnClickListener(new OldPwdVisibilityClickListener(this));
		selSed.setOnClickListener(new NewPwdVisibilityClickListener(this));
		selThr.setOnClickListener(new ConfirmPwdVisibilityClickListener(this));
	}

}
