/*
 * Click handler that calls PassengerListActivity's showVisitorsTab, ignoring which view was
 * clicked.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

// Referenced classes of package net.garvitor.biqu.activity:
//            PassengerListActivity

final class PassengerAddClickListener
    implements android.view.View.OnClickListener
{

    PassengerAddClickListener(PassengerListActivity passengerlistactivity)
    {
        super();
        activity = passengerlistactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        activity.showVisitorsTab();
    }

    final PassengerListActivity activity;
}
