/*
 * Opens AddPassengerActivity for a tapped passenger row. It passes the presenter's passenger at
 * that position under KEY_PASSENGER and waits for a result with request code 0, which differs from
 * the address screen's code 1.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.PassengerAddressPresenter;

class PassengerItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    PassengerItemClickListener(PassengerListActivity passengerlistactivity)
    {
        super();
        activity = passengerlistactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(activity, AddPassengerActivity.class);
        // The position is used unadjusted as the presenter index.
        intent.putExtra("KEY_PASSENGER", ((PassengerAddressPresenter)activity.presenter).getPassenger(i));
        activity.startActivityForResult(intent, 0);
    }

    final PassengerListActivity activity;
}
