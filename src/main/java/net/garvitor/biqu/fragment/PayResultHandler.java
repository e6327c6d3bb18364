/*
 * Turns posted payment results into toasts on the handler's thread. Code 1 carries the Alipay
 * result string from AlipayPayRunnable, and code 2 carries a check result that is shown as it is.
 * For any code, the fragment's progress indicator is dismissed afterwards.
 */
package net.garvitor.biqu.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import net.garvitor.biqu.main.bean.pay.PayResult;

class PayResultHandler extends Handler {

    final PayOrderFragment fragment;

    PayResultHandler(PayOrderFragment payOrderFragment) {
        fragment = payOrderFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // Status "9000" counts as paid and clears the form. "8000" reports that the result
                // is still being confirmed. Any other status, null included, reports failure.
                if (TextUtils.equals(resultStatus, "9000")) { // 支付成功
                    fragment.clearForm();

                    Toast.makeText(fragment.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(fragment.getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2:
                Toast.makeText(fragment.getActivity(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }

        fragment.dismissProgress();
    }
}
