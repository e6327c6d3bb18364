/*
 * Lets the user choose a new password for the phone number passed in the launching intent, then
 * submits both to the "retrieve" endpoint. onCreate binds the views, sends taps on the two eye
 * toggles to this activity's onClick and gives the phone number to the back-button handler.
 * resetPwd checks the inputs in a fixed order, stops at the first failure with a toast, and only
 * then sends the request with ResetPwdSetResult as its callback.
 */
package net.garvitor.biqu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import net.garvitor.biqu.R;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;

public class ResetPwdOktActivity extends BaseActivity implements View.OnClickListener
{
	@InjectView(R.id.et_new_pwd)
	EditText etNewPwd;
	@InjectView(R.id.et_sed_pwd)
	EditText etSedPwd;
	@InjectView(R.id.btn_confirm)
	Button btnConfirm;
	@InjectView(R.id.sel_first)
	View selFirst;
	@InjectView(R.id.sel_sed)
	View selSed;
	// 两个密码框的显示切换状态，0、新密码；1、确认密码
	private boolean[] passwordVisible =
	{ true, true };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd_ok);

		// Must follow setContentView, since the lookups search the inflated layout, and every
		// field access below depends on it.
		ButterKnife.inject(this);
		setTitleText("重置密码");

		String key_phone_num = getIntent().getStringExtra("KEY_PHONE_NUM");
		selFirst.setOnClickListener(this);
		selSed.setOnClickListener(this);
		setLeftButtonListener(new ResetPwdOktRestartClick(this, key_phone_num));
	}

	@OnClick(R.id.btn_confirm)
	public void resetPwd()
	{
		String key_phone_num = getIntent().getStringExtra("KEY_PHONE_NUM");
		String strPwd1 = etNewPwd.getText().toString();
		String strPwd2 = etSedPwd.getText().toString();
		if (BiquUtils.isEmpty2(strPwd1) || BiquUtils.isEmpty2(strPwd2))
		{
			showShortToast("密码不能为空");
			return;
		}
		// Only the first entry is length-checked, but the equality test below forces the second
		// entry to be identical.
		if (!BiquUtils.isSixToTwentyChars(strPwd1))
		{
			showShortToast("请输入6~20位密码！");
			return;
		}
		if (strPwd1.contains(" ") || strPwd2.contains(" "))
		{
			showShortToast("不能有空格！");
			return;
		}
		// Equality is checked last, so "abc 123" typed twice is rejected for its space and never
		// reaches this test.
		if (!strPwd1.equals(strPwd2))
		{
			showShortToast("两次输入的密码不一致");
			return;
		}
		EncryptedParams params = new EncryptedParams();
		params.addParam("phone", key_phone_num);
		params.addParam("npwd", strPwd1);
		
		BiquUtils.hideKeyboard(this);
		showProgress("处理中...");
		ApiClient.getInstance().postAuth("retrieve", params, new ResetPwdSetResult(this, HttpResponse.class));

	}

	@Override
	public void onResume()
	{
		super.onResume();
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

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.sel_first:
			// Tapping while masked unmasks the text and shows the open-eye icon; the else branch
			// masks it again and restores the closed icon.
			if (passwordVisible[0] == true)
			{
				BiquUtils.setPasswordVisible(etNewPwd, true);
				passwordVisible[0] = false;
				selFirst.setBackgroundResource(R.drawable.pwd_eye_open);
			} else
			{
				passwordVisible[0] = true;
				BiquUtils.setPasswordVisible(etNewPwd, false);
				selFirst.setBackgroundResource(R.drawable.pwd_eye_close);
			}
			break;
		case R.id.sel_sed:
			if (passwordVisible[1] == true)
			{
				BiquUtils.setPasswordVisible(etSedPwd, true);
				selSed.setBackgroundResource(R.drawable.pwd_eye_open);
				passwordVisible[1] = false;
			} else
			{
				passwordVisible[1] = true;
				BiquUtils.setPasswordVisible(etSedPwd, false);
				selSed.setBackgroundResource(R.drawable.pwd_eye_close);
			}
			break;
		default:
			break;
		}
	}
}
