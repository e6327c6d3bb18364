/*
 * Runs on the UI thread to fill OrderRefundActivity's price and status views from one Refund, then
 * schedules the progress dialog to close after a delay.
 */
package net.garvitor.biqu.activity;

import android.os.Handler;
import android.os.Looper;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.Refund;

// Referenced classes of package net.garvitor.biqu.activity:
//            OrderRefundActivity

class ShowRefundRunnable
    implements Runnable
{

    ShowRefundRunnable(OrderRefundInfoCallback refundCallback, Refund refund)
    {
        super();
        callback = refundCallback;
        this.refund = refund;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void run()
    {
        callback.activity.showPriceInfo(refund);
        callback.activity.showRefundStatus(refund);
        // The dialog is closed one second later without blocking the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs on the main looper after 1000 ms. If the activity has finished by then, the
                // call still reaches it through the held reference.
                callback.activity.dismissProgressDialog();
            }
        }, 1000L);
    }

    final OrderRefundInfoCallback callback;
    final Refund refund;
}
