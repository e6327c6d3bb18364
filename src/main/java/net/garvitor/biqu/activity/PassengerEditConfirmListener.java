/*
 * Confirm-button handler for the prompt built by PassengerEditSwipeListener. It closes the shared
 * loadingDialog and asks the presenter to deleteAddress at the stored position, passing
 * mPassengerLv.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.PassengerAddressPresenter;

// Referenced classes of package net.garvitor.biqu.activity:
//            PassengerEditSwipeListener

class PassengerEditConfirmListener
    implements android.view.View.OnClickListener
{

    PassengerEditConfirmListener(PassengerEditSwipeListener passengeredITSwipelistener, int i)
    {
        super();
        listener = passengeredITSwipelistener;
        position = i;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        listener.activity.loadingDialog.dismiss();
        ((PassengerAddressPresenter)listener.activity.presenter).deleteAddress(position, listener.activity.mPassengerLv);
    }

    /**
     * Row index fixed when the swipe was tapped.
     */
    final int position;
    final PassengerEditSwipeListener listener;
}
