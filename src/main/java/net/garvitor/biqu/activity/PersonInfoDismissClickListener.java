/*
 * Click handler that closes PersonInfoActivity's sex popup without applying anything, unlike
 * PersonInfoSexConfirmClickListener, which also saves.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class PersonInfoDismissClickListener
    implements android.view.View.OnClickListener
{

    PersonInfoDismissClickListener(PersonInfoActivity personinfoactivity)
    {
        super();
        activity = personinfoactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        activity.sexPopup.dismiss();
    }

    final PersonInfoActivity activity;
}
