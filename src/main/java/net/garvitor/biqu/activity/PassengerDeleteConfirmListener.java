/*
 * Confirm-button handler for the prompt built by PassengerDeleteSwipeListener. It closes the
 * shared loadingDialog, then asks the presenter to delete the passenger at the stored position,
 * passing the list view.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.mvp.presenter.PassengerAddressPresenter;

// Referenced classes of package net.garvitor.biqu.activity:
//            PassengerDeleteSwipeListener

class PassengerDeleteConfirmListener
    implements android.view.View.OnClickListener
{

    PassengerDeleteConfirmListener(PassengerDeleteSwipeListener passengerdeleteswipelistener, int i)
    {
        super();
        listener = passengerdeleteswipelistener;
        position = i;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        listener.activity.loadingDialog.dismiss();
        ((PassengerAddressPresenter)listener.activity.presenter).deletePassenger(position, listener.activity.mPassengerLv);
    }

    /**
     * Row index captured when the swipe menu was tapped. It is not checked again, so a list change
     * before confirming can point it at a different row.
     */
    final int position;
    final PassengerDeleteSwipeListener listener;
}
