/*
 * Screen that reads a ticket number from a text field, checks it locally, and then asks the server
 * about the fee through ApiClient.checkTicket. The key listener and the query button's click
 * listener are separate classes given this activity, and they reach queryFee, which is
 * package-private for them. The request is sent with EncryptedParams under the key "tno" and a
 * FeeQueryCallback that also holds this activity. onResume and onPause report page start and end
 * to PageTracker, using the page id "tgl".
 */
package net.garvitor.biqu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.garvitor.biqu.R;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.views.BQProgressDialog;

public class CalculatorAcitvity extends BaseActivity {

    protected BQProgressDialog loadingDialog;
    private EditText ticketInput;

    private View.OnKeyListener keyListener = new CalculatorKeyListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tab_calc);
        initInput();
        initQueryButton();
    }

    private void initInput() {
        ticketInput = (EditText) findViewById(R.id.edt_calc);
        ticketInput.setOnKeyListener(keyListener);
        setTitleText("退改计算器");
    }

    private void initQueryButton() {
        findViewById(R.id.btn_query_fee).setOnClickListener(new QueryFeeClickListener(this));
    }

    void queryFee() {

        // Trimmed so that leading or trailing spaces do not count toward the required length.
        String no = ticketInput.getText().toString().trim();
        if (TextUtils.isEmpty(no)) {
            showShortToast("机票号码不能为空！");
            return;
        }

        // The checks run in order (empty, then exactly 13 characters, then alphanumeric), and each
        // failure shows its own toast and stops. For example, a 12-character entry never reaches
        // the character check.
        if (13 != no.length()) {
            showShortToast("请输入13位机票号码！");
            return;
        }

        if (!BiquUtils.isAlphanumeric(no)) {
            showShortToast("机票号码不能有非法字符！");
            return;
        }

        // The progress dialog is shown before the request is sent, so it is already visible
        // whenever the callback runs.
        showProgress("正在查询...");
        EncryptedParams params = new EncryptedParams();
        params.addParam("tno", no);
        ApiClient.getInstance().checkTicket(params, new FeeQueryCallback(this));

    }

    protected BQProgressDialog showLoadingDialog(String message, int style) {
        // Only the first call creates the dialog, with that call's style. Later calls reuse it and
        // change only the message, so their style argument has no effect.
        if (loadingDialog == null) {
            loadingDialog = new BQProgressDialog(this, style);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(true);
        }
        loadingDialog.setMessage(message);

        loadingDialog.show();
        return loadingDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(this);
    }

    public String getPageId() {
        return "tgl";
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this);
    }

}
