/*
 * Click handler that calls PassengerListActivity's onAddClick for any view it is attached to. It
 * does no navigation of its own.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

// Referenced classes of package net.garvitor.biqu.activity:
//            PassengerListActivity

final class PassengerBackClickListener
    implements android.view.View.OnClickListener
{

    PassengerBackClickListener(PassengerListActivity passengerlistactivity)
    {
        super();
        activity = passengerlistactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        activity.onAddClick();
    }

    final PassengerListActivity activity;
}
