/*
 * Screen for editing a single named text value. The "name" extra is used as the title, the label
 * and part of the hint, and the "setname" extra pre-fills the field. The clear icon is visible
 * only while the field has text, and NameTextWatcher follows later edits. A "保存" text in the title
 * bar's right view sends its taps to SetNameConfirmListener.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import net.garvitor.biqu.R;

public class SetNameInfoActivity extends BaseActivity {

	@InjectView(R.id.nameShow)
	TextView nameShow;
	@InjectView(R.id.editName)
	EditText restName;
	@InjectView(R.id.btn_editName_clear)
	ImageView editNameClear;
	String name;
	private String setName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_name_info);
		ButterKnife.inject(this);
		Intent intent = getIntent();
		Bundle data=intent.getExtras();
		// Requires the Intent to carry extras, or getString is called on null.
		name = data.getString("name");
		setName = data.getString("setname");
		setTitleText(name);
		nameShow.setText(name);
		initNameField();
	}

	/**
	 * Fills the field first and only then attaches the watcher, so pre-filling does not trigger
	 * NameTextWatcher.
	 */
	private void initNameField() {
		restName.setText(setName);
		restName.setHint("请输入" + name);
		// Sets the icon's starting visibility from the pre-filled text; an absent or empty
		// "setname" leaves it gone.
		if (!TextUtils.isEmpty(restName.getText())) {
			editNameClear.setVisibility(View.VISIBLE);
		} else {
			editNameClear.setVisibility(View.GONE);
		}
		restName.addTextChangedListener(new NameTextWatcher(this));
	}
	
	/**
	 * 清空输入框
	 */
	@OnClick(R.id.btn_editName_clear)
	void clickClearName() {
		// Does nothing when the field is already empty. Otherwise it clears the text and hides the
		// icon.
		if (!TextUtils.isEmpty(restName.getText())) {
			restName.setText("");
			editNameClear.setVisibility(View.GONE);
		}
	}

	/**
	 * 重写标题栏右边文字框
	 */
	@Override
	protected View createRightView() {
		LinearLayout rightView = new LinearLayout(this);
		rightView.setGravity(Gravity.CENTER);
		rightView.setLayoutParams(new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Horizontal padding of 16 scaled by density; at a density of 2 this gives 32 pixels on
		// each side.
		rightView.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
		// Lets the right view take its pressed state from the title bar that contains it.
		rightView.setDuplicateParentStateEnabled(true);
		TextView tv = new TextView(this);
		tv.setTextColor(Color.rgb(255, 255, 255));
		tv.setText("保存");
		rightView.setOnClickListener(new SetNameConfirmListener(this));// 点击事件
		rightView.addView(tv);
		return rightView;
	}

}
