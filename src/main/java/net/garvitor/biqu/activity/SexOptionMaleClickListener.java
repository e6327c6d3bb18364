/*
 * The other option of the sex popup. On a tap it colours its own view checked and the other
 * normal, marks a change as pending and stores its own text in sexText for the confirm handler to
 * send.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

class SexOptionMaleClickListener
    implements android.view.View.OnClickListener
{

    /**
     * The argument order differs from SexOptionFemaleClickListener: here the checked colour comes
     * before the other view.
     */
    SexOptionMaleClickListener(PersonInfoActivity personinfoactivity, TextView textview, int i, TextView textview1, int j)
    {
        super();
        activity = personinfoactivity;
        textView = textview;
        checkedColor = i;
        textView1 = textview1;
        normalColor = j;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        String s = textView.getText().toString();
        activity.pendingSexUpdate = true;
        // Both colours are set on every tap, so only one option stays highlighted however often
        // the user switches.
        textView.setTextColor(checkedColor);
        textView1.setTextColor(normalColor);
        activity.sexText = s;
    }

    final PersonInfoActivity activity;
    final int checkedColor;
    final int normalColor;
    final TextView textView;
    final TextView textView1;
}
