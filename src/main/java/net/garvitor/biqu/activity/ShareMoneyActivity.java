/*
 * Share screen for claiming a red packet. It clears the session's pending-share flag, then asks
 * the share-info API for the order number and catalog passed in the intent. If either value is
 * missing, it shows a fixed message and disables the share button instead of sending a request.
 * The response goes to ShareResponseCallback. showResult puts a message on screen and greys out
 * the button.
 */
package net.garvitor.biqu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.ShareBean;
import net.garvitor.biqu.manager.SessionManager;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.views.dialog.ShareDialog;

public class ShareMoneyActivity extends BaseActivity {

	public static String EXTRA_ORDER_NO = "KEY_ORDERNO";
	public static String EXTRA_CATALOG = "KEY_CATALOG";

	ShareDialog shareDialog;
	ShareBean shareBean;
	TextView resultText;
	TextView infoText;
	Button shareButton;

	View.OnClickListener clickListener = new ShareMoneyClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_money);
		setTitleText("分享抢红包");
		// Cleared as soon as the screen opens, before the request and regardless of its outcome.
		SessionManager.getInstance().setPendingShare(false);
		String orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
		String catalog = getIntent().getStringExtra(EXTRA_CATALOG);
		bindViews();
		// No request is sent unless both values pass BiquUtils.isEmpty.
		if (BiquUtils.isEmpty(orderNo) || BiquUtils.isEmpty(catalog)) {
			showResult("红包在来的路上迷路了！");
		} else {
			requestShare(orderNo, catalog);
		}
	}

	void showResult(String result) {
		// Disabled and recoloured, so once a result is shown the button cannot be used again on
		// this screen.
		shareButton.setEnabled(false);
		shareButton.setBackgroundColor(getResources().getColor(R.color.notice_content_col));
		resultText.setText(result);
	}

	private void bindViews() {
		resultText = (TextView) findViewById(R.id.tv_resultInfo);
		infoText = (TextView) findViewById(R.id.tv_strInfo);
		shareButton = (Button) findViewById(R.id.btn_share_money);
		resultText.setTextColor(getResources().getColor(R.color.str6_col));
		resultText.setTextSize(15);
		// Looks the button up again instead of using shareButton; both refer to the same id.
		findViewById(R.id.btn_share_money).setOnClickListener(new ShareButtonClickListener(this));
	}

	private void requestShare(String orderNo, String catalog) {
		showProgress("加载中...");
		// Both values go into EncryptedParams under the keys orderNo and catalog.
		EncryptedParams params = new EncryptedParams();
		params.addParam("orderNo", orderNo);
		params.addParam("catalog", catalog);
		ApiClient.getInstance().requestShareInfo(params, new ShareResponseCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this);
	}

	@Override
	protected View.OnClickListener createBackClickListener() {
		return new ShareButtonListener(this);
	}
	
	public String getPageId() {
		return "fxhb";
	}
}
