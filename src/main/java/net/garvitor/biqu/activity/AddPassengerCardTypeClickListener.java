/*
 * Click handler that passes a tap to AddPassengerActivity's showCardTypeSelect. It keeps no state
 * besides the activity it was built for.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

// Referenced classes of package net.garvitor.biqu.activity:
//            AddPassengerActivity

final class AddPassengerCardTypeClickListener
    implements android.view.View.OnClickListener
{

    AddPassengerCardTypeClickListener(AddPassengerActivity addpassengeractivity)
    {
        super();
        activity = addpassengeractivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        // The clicked view is ignored, so every view this is set on leads to the same call.
        activity.showCardTypeSelect();
    }

    final AddPassengerActivity activity;
}
