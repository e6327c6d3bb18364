package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.Refund;

// Referenced classes of package net.garvitor.biqu.activity:
//            OrderRefundActivity

class ShowRefundRunnable
    implements Runnable
{

    /**
     * Carries one refund from the callback to the UI thread.
     */
    ShowRefundRunnable(RefundInfoCallback2 paramRefundInfoCallback2, Refund paramRefund)
    {
        super();
        callback = paramRefundInfoCallback2;
        refund = paramRefund;
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Runs on the UI thread; both refund views are filled before the dialog is closed.
     */
    @Override
    public void run()
    {
        callback.activity.showPriceInfo(refund);
        callback.activity.showRefundStatus(refund);
        try
        {
            // Sleeping here blocks the UI thread for one second; if interrupted, the dialog stays
            // open.
            Thread.sleep(1000L);
            callback.activity.dismissProgressDialog();
            return;
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    final RefundInfoCallback2 callback;
    final Refund refund;
}
