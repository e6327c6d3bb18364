package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

// Referenced classes of package net.garvitor.biqu.activity:
//            PersonInfoActivity

final class PersonInfoBirthdayClickListener
    implements android.view.View.OnClickListener
{

    /**
     * Click handler that forwards to the activity's showBirthdayPicker.
     */
    PersonInfoBirthdayClickListener(PersonInfoActivity personinfoactivity)
    {
        super();
        activity = personinfoactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        activity.showBirthdayPicker();
    }

    final PersonInfoActivity activity;
}
