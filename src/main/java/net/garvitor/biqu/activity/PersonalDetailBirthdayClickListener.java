/*
 * Click handler that forwards any click on its view to PersonalDetailActivity's click_birthday.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

// Referenced classes of package net.garvitor.biqu.activity:
//            PersonalDetailActivity

final class PersonalDetailBirthdayClickListener
    implements android.view.View.OnClickListener
{

    PersonalDetailBirthdayClickListener(PersonalDetailActivity personaldetailactivity)
    {
        super();
        activity = personaldetailactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        activity.click_birthday();
    }

    final PersonalDetailActivity activity;
}
