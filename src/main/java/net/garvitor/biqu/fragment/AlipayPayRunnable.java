/*
 * Runs the Alipay SDK payment for one order string and posts the raw result string back to the
 * owning fragment's handler as message code 1, which PayResultHandler parses.
 */
package net.garvitor.biqu.fragment;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
    final PayOrderFragment fragment;
    final String orderInfo;

    AlipayPayRunnable(PayOrderFragment payOrderFragment, String str) {
        this.fragment = payOrderFragment;
        this.orderInfo = str;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(fragment.getActivity());
        String str = alipay.pay(this.orderInfo);

        Message msg = new Message();
        msg.what = 1 ;
        msg.obj = str;
        fragment.handler.sendMessage(msg);
    }
}
