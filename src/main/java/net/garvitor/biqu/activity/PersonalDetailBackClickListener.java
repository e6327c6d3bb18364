package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

// Referenced classes of package net.garvitor.biqu.activity:
//            PersonalDetailActivity

final class PersonalDetailBackClickListener
    implements android.view.View.OnClickListener
{

    /**
     * Click handler that forwards to the activity's changeFace.
     */
    PersonalDetailBackClickListener(PersonalDetailActivity personaldetailactivity)
    {
        super();
        activity = personaldetailactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        activity.changeFace();
    }

    final PersonalDetailActivity activity;
}
