/*
 * Click handler that calls RegisterActivity's sendValify for any click on its view.
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

// Referenced classes of package net.garvitor.biqu.activity:
//            RegisterActivity

final class RegisterClickListener
    implements android.view.View.OnClickListener
{

    RegisterClickListener(RegisterActivity registeractivity)
    {
        super();
        activity = registeractivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        activity.sendValify();
    }

    final RegisterActivity activity;
}
