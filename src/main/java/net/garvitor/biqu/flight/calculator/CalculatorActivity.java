/*
 * Screen of the refund and change fee calculator. The user types a ticket number, and a button
 * guarded against repeat clicks checks it locally and then calls FlightApi.checkTicket. If the
 * reply carries data, it opens RetreatInfoActivity with that data. If it carries none, it shows a
 * reusable popup. On failure it only closes the loading dialog. Page views are reported to
 * PageTracker between onResume and onPause.
 */
package net.garvitor.biqu.flight.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.views.dialog.LoadingDialog;
import net.garvitor.biqu.flight.R;
import net.garvitor.biqu.flight.api.FlightApi;
import net.garvitor.biqu.flight.calculator.bean.CalcuNumObject;
import net.garvitor.biqu.flight.calculator.bean.CheckTicketRequest;
import net.garvitor.biqu.flight.calculator.bean.CheckTicketResponse;

import okhttp3.Response;

public class CalculatorActivity extends BaseActivity {
    // Hides the soft keyboard when enter is pressed in the ticket number field
    private View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Returning true for enter consumes that key, so no newline is inserted; other keys
            // return false and are left to the EditText.
            boolean isDone = false;
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                isDone = true;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when an input method is active, using the window
                // token of the view that got the key.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            }
            return isDone;
        }
    };
    private EditText ticketInput;
    protected LoadingDialog progressDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tab_calc);

        initViews5();

        // Must run after initViews5, because the click handler reads ticketInput.
        initQueryButton();
    }

    private void initViews5() {
        ticketInput = (EditText) findViewById(R.id.edt_calc);
        ticketInput.setOnKeyListener(enterKeyListener);

        setTitleText("退改计算器");
    }

    private void initQueryButton() {
        findViewById(R.id.btn_query_fee).setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                // The event is tracked on every accepted click before any validation, so empty or
                // invalid input is counted too.
                PageTracker.trackEvent(CalculatorActivity.this, new PageTracker.Event("ac14"));
                addLeftView();
            }
        });
    }

    void addLeftView() {

        // Trimmed first, so leading and trailing spaces neither count toward the length nor fail
        // the character check.
        final String tno = ticketInput.getText().toString().trim();
        if (TextUtils.isEmpty(tno)) {
            showToast("机票号码不能为空！");
            return;
        }
        // Length must be exactly 13 after trimming. For example, "1234567890123" passes, while a
        // 12-character number is rejected with a toast.
        if (!(13 == tno.length())) {
            showToast("请输入13位机票号码！");
            return;
        }
        // The checks run in order (empty, length, characters), and each failure shows its own
        // toast and returns before any network call.
        if (!CommonUtils.isLegalText(tno)) {
            showToast("机票号码不能有非法字符！");
            return;
        }
        // Shown before the request and dismissed in both onSuccess and onFailure.
        showDefaultProgressDialog("加载中...");
        CheckTicketRequest request = new CheckTicketRequest();
        request.tno = tno;

        FlightApi.checkTicket(this, request, new ResponseCallback<CheckTicketResponse>() {

            @Override
            public void onSuccess(Response call, CheckTicketResponse response) {
                dismissProgressDialog();
                CalcuNumObject calcuBean = response.getCalcuNumBean();
                // A successful reply can still carry no ticket data; in that case the popup is
                // shown instead of the detail screen.
                if (calcuBean != null) {
                    Intent intent = new Intent(CalculatorActivity.this, RetreatInfoActivity.class);
                    // CalcuNumObject is sent as an Intent extra, so it must be Serializable or
                    // Parcelable for putExtra to accept it.
                    intent.putExtra("KEY_TICKET_SEARCH_INFO", calcuBean);
                    startActivity(intent);
                } else {
                    showPopupDialog("抱歉，未能找到客票，请联系航空公司核实！", R.layout.tab_calcu_fragment_pop);
                }
            }

            @Override
            public void onFailure(Response call, BaseResponse errorResponse) {
                // No message is shown here; the user only sees the loading dialog close.
                dismissProgressDialog();
            }
        });
    }

    protected LoadingDialog showPopupDialog(String msg, int layout) {
        // The dialog is built once with the layout of the first call. Later calls reuse it and
        // only change the message, so a different layout argument has no effect after the first
        // call.
        if (progressDialog2 == null) {
            progressDialog2 = new LoadingDialog(this, layout);
            progressDialog2.setCancelable(false);
            progressDialog2.setCanceledOnTouchOutside(true);
        }
        progressDialog2.setMessage(msg);
        progressDialog2.show();
        return progressDialog2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period of the screen is reported under
        // the name from getPageName.
        PageTracker.onPageStart(this);
    }

    @Override
    public String getPageName() {
        return "tgl";
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this);
    }
}
