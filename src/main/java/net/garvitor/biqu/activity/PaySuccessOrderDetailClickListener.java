package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

// Referenced classes of package net.garvitor.biqu.activity:
//            PaySuccessActivity

final class PaySuccessOrderDetailClickListener
    implements android.view.View.OnClickListener
{

    /**
     * Click handler that forwards to the activity's showOrderDetail.
     */
    PaySuccessOrderDetailClickListener(PaySuccessActivity paysuccessactivity)
    {
        super();
        activity = paysuccessactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        activity.showOrderDetail();
    }

    final PaySuccessActivity activity;
}
