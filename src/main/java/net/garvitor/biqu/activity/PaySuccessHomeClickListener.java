/*
 * Click handler on the payment-success screen that starts MainActivity. It neither finishes
 * PaySuccessActivity nor sets any intent flags.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

// Referenced classes of package net.garvitor.biqu.activity:
//            PaySuccessActivity

class PaySuccessHomeClickListener
    implements android.view.View.OnClickListener
{

    PaySuccessHomeClickListener(PaySuccessActivity paysuccessactivity)
    {
        super();
        activity = paysuccessactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    final PaySuccessActivity activity;
}
