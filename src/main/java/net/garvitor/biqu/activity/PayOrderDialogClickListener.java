/*
 * Handles the buttons of PayOrderActivity's unpaid dialog. The negative button only closes the
 * dialog. The positive button closes it and finishes the activity, depending on which caller extra
 * the starting intent carries.
 */
package net.garvitor.biqu.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.util.BiquUtils;

class PayOrderDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    PayOrderDialogClickListener(PayOrderActivity payorderactivity)
    {
        super();
        activity = payorderactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
        // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
        case -2:
            activity.unpaidDialog.dismiss();
            break;

        case -1:
            String s = activity.getIntent().getStringExtra("FROM_TICKET_PAYMENT");
            String s1 = activity.getIntent().getStringExtra("FROM_ORDERLIST");
            String s2 = activity.getIntent().getStringExtra("FROM_ORDERDETAIL");
            // Extras are checked in order. A ticket-payment caller also starts MainActivity, and
            // an order-list or order-detail caller just finishes. If none of the three extras is
            // set, the positive button does nothing and the dialog stays open.
            if (!BiquUtils.isEmpty(s))
            {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.unpaidDialog.dismiss();
                activity.finish();
            } else
            if (!BiquUtils.isEmpty(s1))
            {
                activity.unpaidDialog.dismiss();
                activity.finish();
            } else
            if (!BiquUtils.isEmpty(s2))
            {
                activity.unpaidDialog.dismiss();
                activity.finish();
            }
            break;

        default:
            break;
        }
    }

    final PayOrderActivity activity;
}
