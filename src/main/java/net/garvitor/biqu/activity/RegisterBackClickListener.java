/*
 * Click handler that calls RegisterActivity's AgreeProyocol for any view it is attached to. No
 * navigation happens here.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

// Referenced classes of package net.garvitor.biqu.activity:
//            RegisterActivity

final class RegisterBackClickListener
    implements android.view.View.OnClickListener
{

    RegisterBackClickListener(RegisterActivity registeractivity)
    {
        super();
        activity = registeractivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        activity.AgreeProyocol();
    }

    final RegisterActivity activity;
}
