/*
 * Confirm button of the sex popup. It closes the popup and, if checkNetwork passes, shows the
 * chosen text. If a choice is pending, it then sends a one-letter code through updateUserField
 * under fieldNames[2].
 */
package net.garvitor.biqu.activity;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.util.BiquUtils;

class PersonInfoSexConfirmClickListener
    implements android.view.View.OnClickListener
{

    PersonInfoSexConfirmClickListener(PersonInfoActivity personinfoactivity)
    {
        super();
        activity = personinfoactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        activity.sexPopup.dismiss();
        if (BiquUtils.checkNetwork(activity.getApplication(), true))
        {
            activity.sexShow.setText(activity.sexText);
            // The flag is cleared before the save, so a second confirm sends nothing. It stays set
            // when the network check fails or the text is empty. Text equal to the label checked
            // next sends "m"; any other non-empty text sends "f".
            if (activity.pendingSexUpdate && !activity.sexText.isEmpty())
            {
                activity.pendingSexUpdate = false;
                if ("\u7537".equals(activity.sexText))
                {
                    activity.updateUserField("m", activity.fieldNames[2]);
                    return;
                }
                activity.updateUserField("f", activity.fieldNames[2]);
                return;
            }
        }
    }

    final PersonInfoActivity activity;
}
