/*
 * Opens AddAdressActivity for a tapped address row. It passes the presenter's address at that
 * position and waits for a result with request code 1.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.PassengerAddressPresenter;

class AddressItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    AddressItemClickListener(PassengerListActivity passengerlistactivity)
    {
        super();
        activity = passengerlistactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(activity.context, AddAdressActivity.class);
        // The list position i is used directly as the presenter's index, so rows must map
        // one-to-one onto the presenter's address list.
        intent.putExtra("KEY_ADDRESS_BEAN_KEY", ((PassengerAddressPresenter)activity.presenter).getAddress(i));
        activity.startActivityForResult(intent, 1);
    }

    final PassengerListActivity activity;
}
