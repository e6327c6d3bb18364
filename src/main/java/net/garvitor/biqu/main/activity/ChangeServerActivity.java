/*
 * Registers a page with no content of its own: onCreate only calls the base, and getPageName
 * returns an empty string.
 */
package net.garvitor.biqu.main.activity;

import android.os.Bundle;

import net.garvitor.biqu.common.activity.BaseActivity;

/**
 * 服务器选择页面
 */
public class ChangeServerActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public String getPageName() {
		return "";
	}
}
