/*
 * One option of the sex popup. A tap marks a sex change as pending, colours this option checked
 * and the other option normal, and stores this option's text as the activity's sexText for the
 * confirm button.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

/**
 * Like SexOptionMaleClickListener but with colours in normal, checked order, so a swap at the call
 * site would colour it wrongly.
 */
class SexOptionFemaleClickListener
    implements android.view.View.OnClickListener
{

    SexOptionFemaleClickListener(PersonInfoActivity personinfoactivity, TextView textview, TextView textview1, int i, int j)
    {
        super();
        activity = personinfoactivity;
        textView = textview;
        textView1 = textview1;
        normalColor = i;
        checkedColor = j;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view)
    {
        activity.pendingSexUpdate = true;
        String s = textView.getText().toString();
        textView1.setTextColor(normalColor);
        textView.setTextColor(checkedColor);
        // sexText is what the confirm handler shows and turns into a code.
        activity.sexText = s;
    }

    final int checkedColor;
    final PersonInfoActivity activity;
    final int normalColor;
    final TextView textView;
    final TextView textView1;
}
