/*
 * Click handler that forwards any click on its view to PersonInfoActivity's onNicknameClick and
 * holds only the activity reference.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

// Referenced classes of package net.garvitor.biqu.activity:
//            PersonInfoActivity

final class PersonInfoNicknameClickListener
    implements android.view.View.OnClickListener
{

    PersonInfoNicknameClickListener(PersonInfoActivity personinfoactivity)
    {
        super();
        activity = personinfoactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        activity.onNicknameClick();
    }

    final PersonInfoActivity activity;
}
